/*
 * Dagger factory for SettingsManager, which needs three inputs: an application Context, a
 * SettingStore and a PersistentStore. On each get call it resolves all three from their providers
 * and passes them to StoreModule.provideSettingsManager, then rejects a null result. The factory
 * keeps no built manager, so the module runs on every get call. The singleton scope is metadata
 * only. Whether the two stores are shared instances depends on the providers passed in.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.manager.SettingsManager;
import ai.taldatec.app.data.cache.store.PersistentStore;
import ai.taldatec.app.data.cache.store.SettingStore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class StoreModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
   private final Provider<Context> contextProvider;
   private final StoreModule module;
   // Supplies the PersistentStore argument; resolved at each get call, after the Context and the
   // SettingStore.
   private final Provider<PersistentStore> persistentStoreProvider;
   // Supplies the SettingStore argument; each get call resolves it again.
   private final Provider<SettingStore> settingStoreProvider;

   public StoreModule_ProvideSettingsManagerFactory(StoreModule module, Provider<Context> contextProvider, Provider<SettingStore> settingStoreProvider, Provider<PersistentStore> persistentStoreProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.settingStoreProvider = settingStoreProvider;
      this.persistentStoreProvider = persistentStoreProvider;
   }

   // Wraps each of the three javax.inject providers with Providers.asDaggerProvider, keeping their
   // order: context, setting store, persistent store.
   public static StoreModule_ProvideSettingsManagerFactory create(StoreModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<SettingStore> settingStoreProvider, javax.inject.Provider<PersistentStore> persistentStoreProvider) {
      return new StoreModule_ProvideSettingsManagerFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(settingStoreProvider), Providers.asDaggerProvider(persistentStoreProvider));
   }

   // Arguments are stored as given; constructor order must match the parameter order, since
   // SettingStore and PersistentStore providers are different types and a swap would not compile.
   public static StoreModule_ProvideSettingsManagerFactory create(StoreModule module, Provider<Context> contextProvider, Provider<SettingStore> settingStoreProvider, Provider<PersistentStore> persistentStoreProvider) {
      return new StoreModule_ProvideSettingsManagerFactory(module, contextProvider, settingStoreProvider, persistentStoreProvider);
   }

   // Forwards the three values to the module in the same order and throws through
   // checkNotNullFromProvides if the module returns null.
   public static SettingsManager provideSettingsManager(StoreModule module, Context context, SettingStore settingStore, PersistentStore persistentStore) {
      return Preconditions.checkNotNullFromProvides(module.provideSettingsManager(context, settingStore, persistentStore));
   }

   // Java evaluates the arguments left to right, so the providers are queried in this order:
   // Context, then SettingStore, then PersistentStore. The results then go through the static
   // method's null check.
   public SettingsManager get() {
      return provideSettingsManager(this.module, this.contextProvider.get(), this.settingStoreProvider.get(), this.persistentStoreProvider.get());
   }
}
