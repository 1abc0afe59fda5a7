package ai.taldatec.app.ui.sysmonitor

import analytics.AnalyticsTracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Gives the permission fixer, which is not injected, the app's analytics tracker. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SysMonitorEntryPoint {
    fun appEventLogger(): AnalyticsTracker
}
