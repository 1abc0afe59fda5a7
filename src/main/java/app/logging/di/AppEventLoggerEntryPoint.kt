/*
 * Lets code outside Hilt injection obtain the app-wide AnalyticsTracker from the singleton
 * component.
 */
package app.logging.di

import analytics.AnalyticsTracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEventLoggerEntryPoint {
    fun appEventLogger(): AnalyticsTracker
}
