package app.sysmonitor

/** The readiness of a job's run as AppHelpers.buildPermissionReport gives it. */
enum class PreflightState {
    READY,
    AT_RISK,
    NEEDS_FIX,
}
