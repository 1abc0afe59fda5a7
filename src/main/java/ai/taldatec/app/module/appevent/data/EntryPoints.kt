/*
 * Entry point values rather than parameter keys; "sysmonitor" here has no underscore, unlike the
 * "sys_monitor" key strings.
 */
package ai.taldatec.app.module.appevent.data

internal object EntryPoints {
    const val SYS_MONITOR = "sysmonitor"
    const val HOME_SYS_MONITOR_CARD = "home_sysmonitor_card"
    const val SETTINGS = "settings"
    const val NOTIFICATION = "notification"
    const val SCHEDULE = "schedule"
    const val PAYWALL = "paywall"
    const val PAYWALL_PROMO = "paywall_promo"
    const val RECIPIENT_PICKER = "recipient_picker"
}
