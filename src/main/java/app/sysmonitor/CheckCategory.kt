package app.sysmonitor

/** The checks of the system monitor, one chip each. */
enum class CheckCategory {
    ACCESSIBILITY,
    NOTIFICATIONS,
    BATTERY_MONITOR,
    BACKGROUND_RESTRICTIONS,
    POWER_MANAGEMENT,
    AUTO_START,
    RUNTIME_SPECIAL_PERMISSIONS,
    UNLOCK_KEYGUARD,
    SCHEDULE_ALARMS,
    DRAW_OVERLAYS,
}
