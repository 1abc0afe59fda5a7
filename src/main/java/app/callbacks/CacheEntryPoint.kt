/*
 * Hilt entry point on the singleton component, giving code outside injection the settings store
 * and user manager.
 */
package app.callbacks

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.cache.store.SettingStore
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CacheEntryPoint {
    fun settingStore(): SettingStore
    fun userManager(): UserManager
}
