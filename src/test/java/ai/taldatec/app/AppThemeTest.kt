package ai.taldatec.app

import android.util.TypedValue
import android.view.ContextThemeWrapper
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {

    @Test
    fun materialWidgetsInflateUnderTheAppThemeAndTakeItsColours() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TaldaTec)
        val enabled = intArrayOf(android.R.attr.state_enabled)

        val button = MaterialButton(context)
        val chip = Chip(context).apply { isCheckable = true }

        assertEquals(context.getColor(R.color.colorPrimary), button.backgroundTintList!!.getColorForState(enabled, 0))
        assertTrue(chip.isCheckable)
        // SysMonitorActivity resolves its success colour by the number 2130968850
        val success = TypedValue()
        assertTrue(context.theme.resolveAttribute(2130968850, success, true))
        assertEquals(context.getColor(R.color.status_active), success.data)
    }
}
