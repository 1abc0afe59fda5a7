/*
 * Dagger factory for SettingStore. A get call resolves a Context from the provider, which the
 * qualifier metadata marks as the application context, passes it to
 * StoreModule.provideSettingStore and throws if the result is null. No instance is held here, so
 * each get call runs the module. The singleton scope is recorded only as metadata.
 * SettingsManager's factory also depends on a SettingStore provider.
 */
package ai.taldatec.app.data.cache.di;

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
public final class StoreModule_ProvideSettingStoreFactory implements Factory<SettingStore> {
   // Provider field: the Context is looked up per get call.
   private final Provider<Context> contextProvider;
   private final StoreModule module;

   public StoreModule_ProvideSettingStoreFactory(StoreModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   // Adapts a javax.inject.Provider through Providers.asDaggerProvider before building the
   // factory.
   public static StoreModule_ProvideSettingStoreFactory create(StoreModule module, javax.inject.Provider<Context> contextProvider) {
      return new StoreModule_ProvideSettingStoreFactory(module, Providers.asDaggerProvider(contextProvider));
   }

   public static StoreModule_ProvideSettingStoreFactory create(StoreModule module, Provider<Context> contextProvider) {
      return new StoreModule_ProvideSettingStoreFactory(module, contextProvider);
   }

   // checkNotNullFromProvides makes a null SettingStore from the module fail here rather than
   // reach callers.
   public static SettingStore provideSettingStore(StoreModule module, Context context) {
      return Preconditions.checkNotNullFromProvides(module.provideSettingStore(context));
   }

   // Delegates to the static method with a freshly obtained Context.
   public SettingStore get() {
      return provideSettingStore(this.module, this.contextProvider.get());
   }
}
