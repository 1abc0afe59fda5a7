package app.sysmonitor

/**
 * How much an unmet check matters: BLOCKING stops jobs from running, RELIABILITY lets them run late
 * or not at all at times, OPTIONAL_ALERT only takes away the on-screen alert.
 */
enum class IssueSeverity {
    BLOCKING,
    RELIABILITY,
    OPTIONAL_ALERT,
}
