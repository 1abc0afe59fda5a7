package ai.taldatec.app.ui.sysmonitor

import ai.taldatec.app.R
import ai.taldatec.app.ui.home.components.InfoChipView
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class SysMonitorActivityTest {

    @Test
    fun eachChipShowsItsCheckAsTheDeviceHasItAndOpensItsSettingsScreen() {
        // as Robolectric's device has them: accessibility off, notifications on, contacts not
        // granted; drawing over other apps granted here
        ShadowSettings.setCanDrawOverlays(true)
        val activity = Robolectric.buildActivity(SysMonitorActivity::class.java).setup().get()
        fun chip(id: Int) = activity.requireViewById<InfoChipView>(id)

        assertEquals(InfoChipView.Status.OFFLINE, chip(R.id.required_accessibility).status)
        assertEquals(InfoChipView.Status.ONLINE, chip(R.id.required_notifications).status)
        assertEquals(InfoChipView.Status.OFFLINE, chip(R.id.reliability_runtime).status)
        assertEquals(InfoChipView.Status.ONLINE, chip(R.id.optional_overlays).status)
        // the counts that the home badges read: accessibility is the one blocking issue
        assertEquals(1, activity.settingsManager.getSysMonitorBlockingCount())

        chip(R.id.required_accessibility).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun onReturnFromTheAutostartScreenTheUsersYesConfirmsAutostart() {
        val controller = Robolectric.buildActivity(SysMonitorActivity::class.java).setup()
        val activity = controller.get()
        val chip = activity.requireViewById<InfoChipView>(R.id.reliability_auto_start)
        // no device setting tells it
        assertEquals(InfoChipView.Status.WARNING, chip.status)

        chip.performClick()
        val settingsScreen = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsScreen.action)
        assertEquals("package:" + activity.packageName, settingsScreen.dataString)

        controller.pause().resume()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).requireViewById<View>(R.id.first_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(InfoChipView.Status.ONLINE, chip.status)
        assertTrue(activity.settingsManager.getSysMonitorAutoStartEnableConfirmed())
    }
}
