package app.sysmonitor

/**
 * Rolled‑up view of every check plus helpers that filter them by
 * severity.
 */
data class SysMonitorSummary(
    val issues: ArrayList<SysMonitorIssue>
) {
    /**
     * With duplicate keys, the first matching issue wins.
     */
    fun findIssue(key: CheckCategory): SysMonitorIssue? =
        issues.firstOrNull { it.key == key }

    /**
     * Builds a new list of visible issues that are not ONLINE. Each count helper below filters
     * again on every call.
     */
    fun getActiveIssues(): ArrayList<SysMonitorIssue> =
        ArrayList(
            issues.filter { it.isVisible }.filter { it.status != CheckStatus.ONLINE }
        )

    fun getBlockingCount(): Int =
        getActiveIssues().count { it.severity == IssueSeverity.BLOCKING }

    fun getReliabilityCount(): Int =
        getActiveIssues().count { it.severity == IssueSeverity.RELIABILITY }

    fun getOptionalAlertCount(): Int =
        getActiveIssues().count { it.severity == IssueSeverity.OPTIONAL_ALERT }
}
