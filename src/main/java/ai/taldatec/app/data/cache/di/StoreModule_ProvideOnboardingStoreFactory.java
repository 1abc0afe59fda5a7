/*
 * Dagger factory for OnboardingStore. A get call takes a Context from the provider, marked by the
 * qualifier metadata as the application context, and asks StoreModule.provideOnboardingStore for
 * the store. A null result is rejected with an exception. Because this class stores no instance,
 * each get call invokes the module; the singleton scope sits on the type only as metadata.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.store.OnboardingStore;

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
public final class StoreModule_ProvideOnboardingStoreFactory implements Factory<OnboardingStore> {
   // Kept as a provider so each get call performs its own Context lookup.
   private final Provider<Context> contextProvider;
   private final StoreModule module;

   public StoreModule_ProvideOnboardingStoreFactory(StoreModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   // For callers holding a javax.inject.Provider: the argument is adapted with
   // Providers.asDaggerProvider before construction.
   public static StoreModule_ProvideOnboardingStoreFactory create(StoreModule module, javax.inject.Provider<Context> contextProvider) {
      return new StoreModule_ProvideOnboardingStoreFactory(module, Providers.asDaggerProvider(contextProvider));
   }

   public static StoreModule_ProvideOnboardingStoreFactory create(StoreModule module, Provider<Context> contextProvider) {
      return new StoreModule_ProvideOnboardingStoreFactory(module, contextProvider);
   }

   // Static entry that needs no factory object; checkNotNullFromProvides turns a null from the
   // module into an exception.
   public static OnboardingStore provideOnboardingStore(StoreModule module, Context context) {
      return Preconditions.checkNotNullFromProvides(module.provideOnboardingStore(context));
   }

   // Supplies the current Context to the static method, so the two paths behave the same.
   public OnboardingStore get() {
      return provideOnboardingStore(this.module, this.contextProvider.get());
   }
}
