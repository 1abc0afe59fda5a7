package app.sysmonitor

import ai.taldatec.app.data.cache.manager.SettingsManager
import android.Manifest
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * The summary the system monitor shows, read from the device each time: the screen's chips, the
 * home badges and the job preflight take it from here.
 */
object SysMonitorChecks {

    /** The accessibility service that carries out the jobs, as the manifest names it. */
    const val AUTOMATE_SERVICE = "ai.taldatec.core.services.AutomateService"

    @JvmStatic
    fun summary(context: Context, settingsManager: SettingsManager): SysMonitorSummary {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return SysMonitorSummary(
            arrayListOf(
                issue(CheckCategory.ACCESSIBILITY, IssueSeverity.BLOCKING, isAccessibilityEnabled(context)),
                issue(CheckCategory.NOTIFICATIONS, IssueSeverity.BLOCKING, NotificationManagerCompat.from(context).areNotificationsEnabled()),
                issue(CheckCategory.BATTERY_MONITOR, IssueSeverity.RELIABILITY, PowerSaveUtils.isIgnoringBatteryOptimizations(context)),
                issue(CheckCategory.BACKGROUND_RESTRICTIONS, IssueSeverity.RELIABILITY, !isBackgroundRestricted(context)),
                issue(CheckCategory.POWER_MANAGEMENT, IssueSeverity.RELIABILITY, !powerManager.isPowerSaveMode),
                // No device setting tells whether the maker lets the app start by itself: the boot
                // probe (AutoStartProbeWorker) or the user confirms it, until then it is a warning.
                SysMonitorIssue(
                    CheckCategory.AUTO_START, IssueSeverity.RELIABILITY,
                    if (settingsManager.getSysMonitorAutoStartEnableConfirmed()) CheckStatus.ONLINE else CheckStatus.WARNING,
                    true,
                ),
                issue(CheckCategory.RUNTIME_SPECIAL_PERMISSIONS, IssueSeverity.RELIABILITY, hasRuntimeAndSpecialPermissions(context)),
                // A locked device is unlocked with the PIN the settings keep.
                issue(
                    CheckCategory.UNLOCK_KEYGUARD, IssueSeverity.RELIABILITY,
                    !keyguardManager.isDeviceSecure || !settingsManager.getKeyguardPassword().isNullOrEmpty(),
                ),
                issue(CheckCategory.SCHEDULE_ALARMS, IssueSeverity.RELIABILITY, canScheduleExactAlarms(context)),
                issue(CheckCategory.DRAW_OVERLAYS, IssueSeverity.OPTIONAL_ALERT, Settings.canDrawOverlays(context)),
            )
        )
    }

    private fun issue(key: CheckCategory, severity: IssueSeverity, met: Boolean) =
        SysMonitorIssue(key, severity, if (met) CheckStatus.ONLINE else CheckStatus.OFFLINE, true)

    fun isAccessibilityEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            ?: return false
        val service = ComponentName(context.packageName, AUTOMATE_SERVICE)
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == service }
    }

    private fun isBackgroundRestricted(context: Context): Boolean =
        Build.VERSION.SDK_INT >= 28 &&
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted

    /** The contacts permission of the recipient picker, and from Android 14 the full-screen alerts of a run. */
    private fun hasRuntimeAndSpecialPermissions(context: Context): Boolean {
        val contacts = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
        val fullScreen = Build.VERSION.SDK_INT < 34 ||
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent()
        return contacts && fullScreen
    }

    private fun canScheduleExactAlarms(context: Context): Boolean =
        Build.VERSION.SDK_INT < 31 ||
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
}
