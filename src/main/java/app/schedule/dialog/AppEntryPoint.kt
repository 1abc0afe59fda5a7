package app.schedule.dialog

import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.repository.DataRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point for the data repository and the setting store
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    /**
     * Installed in SingletonComponent, so these are reachable from any application context.
     */
    fun dataRepository(): DataRepository
    fun settingStore(): SettingStore
}
