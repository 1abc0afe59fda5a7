package app.sysmonitor

/**
 * The state of one check: ONLINE when it is met, OFFLINE when the device says it is not, WARNING
 * when the device can't tell and the user has not confirmed it.
 */
enum class CheckStatus {
    ONLINE,
    OFFLINE,
    WARNING,
}
