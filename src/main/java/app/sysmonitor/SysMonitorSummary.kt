/*
 * Filters the issue list on every read, with no caching: active issues are those visible and not
 * ONLINE, and each severity count re-filters from them.
 */
package app.sysmonitor

/**
 * Rolled‑up view of every check plus helpers that filter them by
 * severity.
 */
data class SysMonitorSummary(
    val issues: ArrayList<SysMonitorIssue>
) {
    /**
     * Returns the first match, so later duplicates of a key are ignored; returns null when none
     * matches.
     */
    fun findIssue(key: CheckCategory): SysMonitorIssue? =
        issues.firstOrNull { it.key == key }

    /**
     * Builds a new list each time, so changes made to it never reach issues.
     */
    val activeIssues: ArrayList<SysMonitorIssue> get() =
        ArrayList(
            issues.filter { it.isVisible }.filter { it.status != CheckStatus.ONLINE }
        )

    val blockingCount: Int get() =
        activeIssues.count { it.severity == IssueSeverity.BLOCKING }

    val reliabilityCount: Int get() =
        activeIssues.count { it.severity == IssueSeverity.RELIABILITY }

    /**
     * The three counts need not add up to the active total if other severities exist.
     */
    val optionalAlertCount: Int get() =
        activeIssues.count { it.severity == IssueSeverity.OPTIONAL_ALERT }
}
