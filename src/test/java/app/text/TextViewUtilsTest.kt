package app.text

import ai.taldatec.app.R
import android.text.InputType
import android.view.ContextThemeWrapper
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextViewUtilsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TaldaTec)

    @Test
    fun aPhoneFieldGetsSixLinesAndTheAllowlistThenItsOwnSettingsBack() {
        val field = TextInputEditText(context)
        field.inputType = InputType.TYPE_CLASS_PHONE
        field.setSingleLine(true)
        field.setText("+1 555")

        TextViewUtils.setPhoneInputMode(field, true, false, 0)
        assertEquals(6, field.maxLines)
        assertTrue(field.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE != 0)
        // a phone field filters its input even when no allowlist was asked for
        assertEquals(1, field.filters.count { it is CharAllowlistFilter })

        TextViewUtils.setPhoneInputMode(field, false, false, 0)
        assertEquals(InputType.TYPE_CLASS_PHONE, field.inputType)
        assertEquals(1, field.maxLines)
        assertFalse(field.filters.any { it is CharAllowlistFilter })
        assertEquals("+1 555", field.text.toString())
    }
}
