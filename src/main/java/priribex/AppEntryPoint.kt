/*
 * Exposes the premium gate, the setting store and the data repository from the singleton Hilt
 * component, so code outside injection can fetch them.
 */
package priribex

import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.repository.DataRepository
import app.premium.PremiumGate
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    fun premiumAccessManager(): PremiumGate
    fun settingStore(): SettingStore
    fun dataRepository(): DataRepository
}
