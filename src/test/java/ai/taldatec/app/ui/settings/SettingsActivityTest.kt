package ai.taldatec.app.ui.settings

import ai.taldatec.app.R
import ai.taldatec.app.ui.settings.fragments.BackupSettingsFragment
import ai.taldatec.app.ui.settings.fragments.SettingsAppConfigFragment
import ai.taldatec.app.ui.settings.fragments.SettingsGeneralFragment
import ai.taldatec.app.ui.settings.fragments.SettingsJobConfigFragment
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import ai.taldatec.app.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private fun open(action: String? = null): SettingsActivity {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e3a7b8")
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java).setAction(action)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    private inline fun <reified T : Fragment> SettingsActivity.tab(position: Int): T {
        binding.viewPager.setCurrentItem(position, false)
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun eachTabKeepsItsSettingsAcrossARestart() {
        var activity = open()
        assertEquals(4, activity.binding.tabLayout.tabCount)

        // general: the unlock PIN and the maximum delay are saved as typed
        val general = activity.tab<SettingsGeneralFragment>(0)
        general.binding.keyguardPasswordInput.setText("4821")
        general.binding.maxDelayInput.setText("90")
        assertEquals("4821", general.settingsManager.getKeyguardPassword())
        assertEquals(90L, general.settingStore.maximumDelayInSeconds)

        // app: the 24 h clock
        val app = activity.tab<SettingsAppConfigFragment>(1)
        app.binding!!.timeFormatToggleGroup.check(R.id.timeButton)
        assertTrue(app.persistentStore.timeDisplay24hrs)

        // job defaults: the speed is locked for an unpaid user, and a tap shows the premium gate
        val job = activity.tab<SettingsJobConfigFragment>(2)
        val speed = job.binding!!.speedSection.speedToggleGroup
        assertFalse(speed.getChildAt(0).isClickable)
        speed.performClick()
        assertEquals("ai.taldatec.app.ui.premium.PremiumActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        job.binding!!.intervalInput.setText("120")
        assertEquals(120L, job.settingStore.alertTimerInSeconds)
        activity.finish()

        // a new start shows what was saved; the backup action opens the backup tab
        activity = open("ACTION_CONFIGURE_BACKUP_RESTORE_SETTINGS")
        assertEquals(3, activity.binding.viewPager.currentItem)
        assertEquals("4821", activity.tab<SettingsGeneralFragment>(0).binding.keyguardPasswordInput.text.toString())
        assertEquals("90", activity.tab<SettingsGeneralFragment>(0).binding.maxDelayInput.text.toString())
        assertEquals(R.id.timeButton, activity.tab<SettingsAppConfigFragment>(1).binding!!.timeFormatToggleGroup.checkedButtonId)
        assertEquals("120", activity.tab<SettingsJobConfigFragment>(2).binding!!.intervalInput.text.toString())
        val backup = activity.tab<BackupSettingsFragment>(3)
        assertEquals(activity.getString(R.string.settings_backup_last_status_message, activity.getString(R.string.app_generic_never)),
            backup.binding!!.lastBackupText.text.toString())
    }

    @Test
    fun switchingTheLanguageRestartsTheAppAtTheSplash() {
        val activity = open()
        val app = activity.tab<SettingsAppConfigFragment>(1)
        app.binding!!.languageInput.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun find(view: View): View? = when {
            view is TextView && view.text.endsWith("Español") -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var item = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the confirmation sheet tells of the reload; closing it restarts the app
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("es", app.settingsManager.getLanguage()?.androidCode)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
