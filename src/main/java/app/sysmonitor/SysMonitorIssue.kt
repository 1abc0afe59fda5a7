package app.sysmonitor

/**
 * A single logical issue that needs user attention. [isVisible] is
 * consumed in [SysMonitorSummary.activeIssues] to filter out
 * hidden issues.
 */
data class SysMonitorIssue(
    val key: CheckCategory,
    val severity: IssueSeverity,
    val status: CheckStatus,
    val isVisible: Boolean
)
