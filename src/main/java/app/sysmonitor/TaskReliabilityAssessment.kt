package app.sysmonitor

/**
 * Readiness state together with the blocking and warning issues
 * behind it.
 */
data class TaskReliabilityAssessment(
    val readiness: PreflightState,
    val blockingIssues: ArrayList<SysMonitorIssue>,
    val warningIssues: ArrayList<SysMonitorIssue>
)
