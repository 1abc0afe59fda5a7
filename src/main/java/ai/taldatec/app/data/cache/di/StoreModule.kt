/*
 * Declares how Hilt builds the app's cache layer. Every store is created from the application
 * context, and the three managers get their stores from the same graph. All provide methods are
 * singleton-scoped in the singleton component, so each store has one instance per app component. A
 * manager therefore shares its stores with anything else that injects them. The order of the
 * methods does not matter, since Dagger resolves dependencies by type, not by position.
 */
package ai.taldatec.app.data.cache.di

import ai.taldatec.app.data.cache.manager.SettingsManager
import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.cache.store.AdsStore
import ai.taldatec.app.data.cache.store.AuthStore
import ai.taldatec.app.data.cache.store.ConfigStore
import ai.taldatec.app.data.cache.store.OnboardingStore
import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.data.cache.store.ReviewStore
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.cache.store.SubscriptionStore
import ai.taldatec.app.data.cache.store.UserStore
import ai.taldatec.app.data.cache.store.VariableStore

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class StoreModule {

    @Provides
    @Singleton
    fun provideAdsStore(@ApplicationContext context: Context) = AdsStore(context)

    @Provides
    @Singleton
    fun provideAuthStore(@ApplicationContext context: Context) = AuthStore(context)

    @Provides
    @Singleton
    fun provideConfigStore(@ApplicationContext context: Context) = ConfigStore(context)

    @Provides
    @Singleton
    fun provideOnboardingStore(@ApplicationContext context: Context) = OnboardingStore(context)

    @Provides
    @Singleton
    fun providePersistentStore(@ApplicationContext context: Context) = PersistentStore(context)

    @Provides
    @Singleton
    fun provideReviewStore(@ApplicationContext context: Context) = ReviewStore(context)

    @Provides
    @Singleton
    fun provideSettingStore(@ApplicationContext context: Context) = SettingStore(context)

    /**
     * SettingsManager runs its store migration in the constructor, so Dagger must create
     * SettingStore and PersistentStore first. The migration happens when the manager is first
     * injected.
     */
    @Provides
    @Singleton
    fun provideSettingsManager(
        @ApplicationContext context: Context,
        settingStore: SettingStore,
        persistentStore: PersistentStore
    ) = SettingsManager(context, settingStore, persistentStore)

    /**
     * SubscriptionManager reads any cached status while it is being constructed, and it may send a
     * local broadcast at that point.
     */
    @Provides
    @Singleton
    fun provideSubscriptionManager(
        @ApplicationContext context: Context,
        subscriptionStore: SubscriptionStore
    ) = SubscriptionManager(context, subscriptionStore)

    @Provides
    @Singleton
    fun provideSubscriptionStore(@ApplicationContext context: Context) = SubscriptionStore(context)

    /**
     * The AuthStore passed here is the same singleton that other injection points receive, so
     * token changes made through UserManager are visible to them.
     */
    @Provides
    @Singleton
    fun provideUserManager(
        @ApplicationContext context: Context,
        userStore: UserStore,
        authStore: AuthStore
    ) = UserManager(context, userStore, authStore)

    @Provides
    @Singleton
    fun provideUserStore(@ApplicationContext context: Context) = UserStore(context)

    @Provides
    @Singleton
    fun provideVariableStore(@ApplicationContext context: Context) = VariableStore(context)
}
