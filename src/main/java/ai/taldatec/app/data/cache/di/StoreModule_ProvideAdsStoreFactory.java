/*
 * Dagger factory for AdsStore. Each get call fetches a Context from the provider, which the
 * qualifier metadata marks as the application context, and passes it to
 * StoreModule.provideAdsStore. The result is null-checked before it is returned. The factory
 * itself keeps no instance, so every get call asks the module again; the singleton scope is only
 * recorded as metadata here.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.store.AdsStore;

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
public final class StoreModule_ProvideAdsStoreFactory implements Factory<AdsStore> {
   // Read lazily: the Context is fetched on each get call, not when the factory is constructed.
   private final Provider<Context> contextProvider;
   private final StoreModule module;

   public StoreModule_ProvideAdsStoreFactory(StoreModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   // Accepts a plain javax.inject.Provider and adapts it to Dagger's Provider type before building
   // the factory.
   public static StoreModule_ProvideAdsStoreFactory create(StoreModule module, javax.inject.Provider<Context> contextProvider) {
      return new StoreModule_ProvideAdsStoreFactory(module, Providers.asDaggerProvider(contextProvider));
   }

   public static StoreModule_ProvideAdsStoreFactory create(StoreModule module, Provider<Context> contextProvider) {
      return new StoreModule_ProvideAdsStoreFactory(module, contextProvider);
   }

   // Static path that callers can use without a factory instance; if the module returns null,
   // checkNotNullFromProvides throws instead of passing the null on.
   public static AdsStore provideAdsStore(StoreModule module, Context context) {
      return Preconditions.checkNotNullFromProvides(module.provideAdsStore(context));
   }

   // Delegates to the static method, so both paths get the same null check.
   public AdsStore get() {
      return provideAdsStore(this.module, this.contextProvider.get());
   }
}
