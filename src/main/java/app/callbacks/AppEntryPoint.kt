/*
 * Hilt entry point on the singleton component that lets EntryPointFetcher pull the analytics
 * tracker and the setting store.
 */
package app.callbacks

import ai.taldatec.app.data.cache.store.SettingStore
import analytics.AnalyticsTracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    fun appEventLogger(): AnalyticsTracker
    fun settingStore(): SettingStore
}
