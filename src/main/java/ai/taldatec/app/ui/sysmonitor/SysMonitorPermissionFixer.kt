package ai.taldatec.app.ui.sysmonitor

import ai.taldatec.app.R
import ai.taldatec.app.data.utils.intent.Extra
import ai.taldatec.app.module.appevent.data.AppEvent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.dialog.showToast
import app.sysmonitor.CheckCategory
import app.sysmonitor.PowerSaveUtils
import dagger.hilt.android.EntryPointAccessors

/**
 * Opens the system settings screen that fixes a check of the system monitor. The battery and
 * overlay screens answer to the monitor's onActivityResult (request codes 4000 and 5000); the
 * makers' screens whose outcome the device can't read back leave a confirmation to ask on return.
 */
class SysMonitorPermissionFixer(val context: SysMonitorActivity) {

    private val appEventLogger by lazy {
        EntryPointAccessors.fromApplication(context.applicationContext, SysMonitorEntryPoint::class.java).appEventLogger()
    }

    /** Opens the check's settings screen, or tells the user to find it when the device has none. */
    fun fixOrShowInfo(category: CheckCategory) {
        if (!fix(category)) {
            showToast(context, context.getString(R.string.system_monitor_fix_manually))
        }
    }

    /** Opens the check's settings screen; false when no screen of the device takes the intent. */
    fun fix(category: CheckCategory): Boolean {
        appEventLogger.logEvent(clickEvent(category), "key" to category.name)
        val packageUri = Uri.parse("package:" + context.packageName)
        try {
            when (category) {
                CheckCategory.ACCESSIBILITY ->
                    context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                CheckCategory.NOTIFICATIONS ->
                    context.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    )
                CheckCategory.BATTERY_MONITOR ->
                    PowerSaveUtils.requestIgnoreBatteryOptimizations(context)
                CheckCategory.BACKGROUND_RESTRICTIONS -> {
                    context.viewModel.statusText = Extra.SYS_MONITOR_BACKGROUND_RESTRICTIONS_CONFIRMATION
                    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
                }
                CheckCategory.POWER_MANAGEMENT ->
                    context.startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
                CheckCategory.AUTO_START -> {
                    context.viewModel.statusText = Extra.SYS_MONITOR_AUTO_START_SERVICE_CONFIRMATION
                    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
                }
                CheckCategory.RUNTIME_SPECIAL_PERMISSIONS ->
                    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
                CheckCategory.UNLOCK_KEYGUARD ->
                    context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                CheckCategory.SCHEDULE_ALARMS ->
                    context.startActivity(
                        if (Build.VERSION.SDK_INT >= 31) Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri)
                        else Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
                    )
                CheckCategory.DRAW_OVERLAYS ->
                    context.startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri), 5000)
            }
        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    }

    private fun clickEvent(category: CheckCategory): AppEvent = when (category) {
        CheckCategory.ACCESSIBILITY -> AppEvent.SysMonitorAccessibilityServiceClick
        CheckCategory.NOTIFICATIONS -> AppEvent.SysMonitorNotificationsServiceClick
        CheckCategory.BATTERY_MONITOR -> AppEvent.SysMonitorBatteryMonitorClick
        CheckCategory.BACKGROUND_RESTRICTIONS -> AppEvent.SysMonitorBackgroundRestrictionsClick
        CheckCategory.AUTO_START -> AppEvent.SysMonitorAutoStartServiceClick
        CheckCategory.RUNTIME_SPECIAL_PERMISSIONS -> AppEvent.SysMonitorRuntimeServiceClick
        CheckCategory.UNLOCK_KEYGUARD -> AppEvent.SysMonitorUnlockServiceClick
        CheckCategory.SCHEDULE_ALARMS -> AppEvent.SysMonitorScheduleAlarmServiceClick
        CheckCategory.DRAW_OVERLAYS -> AppEvent.SysMonitorDrawOverlaysClick
        CheckCategory.POWER_MANAGEMENT -> AppEvent.PermissionFixOpened
    }
}
