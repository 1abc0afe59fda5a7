/*
 * Parameter key strings for system monitor events. ENTRY_POINT and DURATION_MS repeat strings also
 * defined in PaywallEventKeys and AppEventKeys.
 */
package ai.taldatec.app.module.appevent.data

internal object SysMonitorEventKeys {
    const val ENTRY_POINT = "entry_point"

    const val BLOCKING_COUNT = "blocking_count"
    const val RELIABILITY_COUNT = "reliability_count"
    const val OPTIONAL_COUNT = "optional_count"

    const val ISSUE_KEY = "issue_key"

    const val FIXED_COUNT = "fixed_count"
    const val FIXED_KEYS = "fixed_keys"

    const val DURATION_MS = "duration_ms"
}
