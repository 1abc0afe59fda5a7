/*
 * Dagger factory for ConfigStore. Its get method obtains a Context from the provider, which the
 * qualifier metadata marks as the application context, calls StoreModule.provideConfigStore with
 * it and null-checks the result. The class holds no built instance, so every get call reaches the
 * module; the singleton scope is recorded only as metadata.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.store.ConfigStore;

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
public final class StoreModule_ProvideConfigStoreFactory implements Factory<ConfigStore> {
   // A provider, not a value: the Context is asked for again on each get call.
   private final Provider<Context> contextProvider;
   private final StoreModule module;

   public StoreModule_ProvideConfigStoreFactory(StoreModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   // Wraps a javax.inject.Provider with Providers.asDaggerProvider so it can be stored in the
   // Dagger-typed field.
   public static StoreModule_ProvideConfigStoreFactory create(StoreModule module, javax.inject.Provider<Context> contextProvider) {
      return new StoreModule_ProvideConfigStoreFactory(module, Providers.asDaggerProvider(contextProvider));
   }

   public static StoreModule_ProvideConfigStoreFactory create(StoreModule module, Provider<Context> contextProvider) {
      return new StoreModule_ProvideConfigStoreFactory(module, contextProvider);
   }

   // Throws via checkNotNullFromProvides when the module yields null, instead of returning it.
   public static ConfigStore provideConfigStore(StoreModule module, Context context) {
      return Preconditions.checkNotNullFromProvides(module.provideConfigStore(context));
   }

   // Pulls a fresh Context and routes through the static method so the null check applies.
   public ConfigStore get() {
      return provideConfigStore(this.module, this.contextProvider.get());
   }
}
