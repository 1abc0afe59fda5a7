package app.sysmonitor

import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.cache.manager.SettingsManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import app.di.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The checks read from the device (Robolectric's shadows), each time the summary is asked for. */
@RunWith(RobolectricTestRunner::class)
class SysMonitorChecksTest {

    private val app = RuntimeEnvironment.getApplication() as TaldaTecApp
    private val settings = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java)
        .let { SettingsManager(app, it.settingStore(), it.persistentStore()) }

    private fun status(category: CheckCategory) = SysMonitorChecks.summary(app, settings).findIssue(category)!!.status

    @Test
    fun accessibilityIsOnOnlyForTheAppsOwnService() {
        val services = Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        Settings.Secure.putString(app.contentResolver, services, "other.app/${SysMonitorChecks.AUTOMATE_SERVICE}")
        assertEquals(CheckStatus.OFFLINE, status(CheckCategory.ACCESSIBILITY))
        Settings.Secure.putString(app.contentResolver, services, "other.app/.Reader:${app.packageName}/${SysMonitorChecks.AUTOMATE_SERVICE}")
        assertEquals(CheckStatus.ONLINE, status(CheckCategory.ACCESSIBILITY))
    }

    @Test
    fun aSecureLockIsMetOnlyWithAStoredPinAndNotificationsOffBlock() {
        assertEquals(CheckStatus.ONLINE, status(CheckCategory.UNLOCK_KEYGUARD))
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        assertEquals(CheckStatus.OFFLINE, status(CheckCategory.UNLOCK_KEYGUARD))
        settings.setKeyguardPassword("2468")
        assertEquals(CheckStatus.ONLINE, status(CheckCategory.UNLOCK_KEYGUARD))

        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val summary = SysMonitorChecks.summary(app, settings)
        assertEquals(CheckStatus.OFFLINE, summary.findIssue(CheckCategory.NOTIFICATIONS)!!.status)
        // accessibility (off on Robolectric's device) and notifications
        assertEquals(2, summary.blockingCount)
    }
}
