package capabilities

import ai.taldatec.app.R
import android.content.Context
import app.sysmonitor.CheckCategory

/** The names the system monitor gives its checks, for lists of a job's missing capabilities. */
object CapabilityLabels {
    fun labelFor(key: CheckCategory, context: Context): String = context.getString(
        when (key) {
            CheckCategory.ACCESSIBILITY -> R.string.system_monitor_check_accessibility
            CheckCategory.NOTIFICATIONS -> R.string.system_monitor_check_notifications
            CheckCategory.BATTERY_MONITOR -> R.string.system_monitor_check_battery
            CheckCategory.BACKGROUND_RESTRICTIONS -> R.string.system_monitor_check_background
            CheckCategory.POWER_MANAGEMENT -> R.string.system_monitor_check_power
            CheckCategory.AUTO_START -> R.string.system_monitor_check_auto_start
            CheckCategory.RUNTIME_SPECIAL_PERMISSIONS -> R.string.system_monitor_check_runtime
            CheckCategory.UNLOCK_KEYGUARD -> R.string.system_monitor_check_keyguard
            CheckCategory.SCHEDULE_ALARMS -> R.string.system_monitor_check_alarms
            CheckCategory.DRAW_OVERLAYS -> R.string.system_monitor_check_overlays
        }
    )
}
