/*
 * Declares a Hilt entry point on the singleton component, so classes that Hilt does not inject can
 * pull app-wide singletons out of the component through these accessors.
 */
package app.importsheet

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.core.data.CoreDataPort
import app.premium.PremiumGate
import com.google.i18n.phonenumbers.PhoneNumberUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    fun remoteRepository(): RemoteRepository
    fun premiumAccessManager(): PremiumGate
    fun settingStore(): SettingStore
    fun dataRepository(): DataRepository
    fun catalogRepository(): CoreCatalogRepository
    fun userManager(): UserManager
    fun phoneNumberUtil(): PhoneNumberUtil

    /**
     * Each accessor returns the singleton component's binding for its type, so a new accessor
     * needs a matching binding or the Hilt build fails.
     */
    fun coreDataPort(): CoreDataPort
}
