package app.sysmonitor

/** How ready the device is to run a job: a blocking issue needs a fix, other open issues put it at risk. */
enum class PreflightState {
    READY,
    AT_RISK,
    NEEDS_FIX
}
