package app.di

import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.data.cache.store.SettingStore
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * EntryPoint for accessing dependencies that Hilt cannot automatically inject.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {

    /**
     * Both stores are resolved from SingletonComponent bindings, for callers that cannot receive
     * them by injection.
     */
    fun persistentStore(): PersistentStore

    fun settingStore(): SettingStore

}
