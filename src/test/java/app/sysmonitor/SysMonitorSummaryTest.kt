package app.sysmonitor

import org.junit.Assert.assertEquals
import org.junit.Test

class SysMonitorSummaryTest {

    @Test
    fun onlyVisibleChecksThatAreNotMetCountAndEachCountsUnderItsSeverity() {
        val summary = SysMonitorSummary(
            arrayListOf(
                SysMonitorIssue(CheckCategory.ACCESSIBILITY, IssueSeverity.BLOCKING, CheckStatus.OFFLINE, true),
                SysMonitorIssue(CheckCategory.NOTIFICATIONS, IssueSeverity.BLOCKING, CheckStatus.ONLINE, true),
                SysMonitorIssue(CheckCategory.AUTO_START, IssueSeverity.RELIABILITY, CheckStatus.WARNING, true),
                SysMonitorIssue(CheckCategory.POWER_MANAGEMENT, IssueSeverity.RELIABILITY, CheckStatus.OFFLINE, false),
                SysMonitorIssue(CheckCategory.DRAW_OVERLAYS, IssueSeverity.OPTIONAL_ALERT, CheckStatus.OFFLINE, true),
            )
        )

        assertEquals(listOf(CheckCategory.ACCESSIBILITY, CheckCategory.AUTO_START, CheckCategory.DRAW_OVERLAYS), summary.activeIssues.map { it.key })
        assertEquals(1, summary.blockingCount)
        assertEquals(1, summary.reliabilityCount)
        assertEquals(1, summary.optionalAlertCount)
        assertEquals(CheckStatus.ONLINE, summary.findIssue(CheckCategory.NOTIFICATIONS)?.status)
    }
}
