/*
 * Dagger factory for AuthStore. On every get it pulls a Context from the application-context
 * provider and hands it to StoreModule.provideAuthStore, then rejects a null result. No instance
 * is cached inside this class, so repeated get calls reach the module each time; the singleton
 * scope appears only as metadata on the type.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.store.AuthStore;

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
public final class StoreModule_ProvideAuthStoreFactory implements Factory<AuthStore> {
   // Held as a provider rather than a Context, so the lookup happens per get call.
   private final Provider<Context> contextProvider;
   private final StoreModule module;

   public StoreModule_ProvideAuthStoreFactory(StoreModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   // Overload for javax.inject providers; Providers.asDaggerProvider wraps the argument so both
   // overloads store the same field type.
   public static StoreModule_ProvideAuthStoreFactory create(StoreModule module, javax.inject.Provider<Context> contextProvider) {
      return new StoreModule_ProvideAuthStoreFactory(module, Providers.asDaggerProvider(contextProvider));
   }

   public static StoreModule_ProvideAuthStoreFactory create(StoreModule module, Provider<Context> contextProvider) {
      return new StoreModule_ProvideAuthStoreFactory(module, contextProvider);
   }

   // A module that returns null makes checkNotNullFromProvides throw here, so no null AuthStore
   // ever leaves this method.
   public static AuthStore provideAuthStore(StoreModule module, Context context) {
      return Preconditions.checkNotNullFromProvides(module.provideAuthStore(context));
   }

   // Fetches the context first, then reuses the static provide method and its null check.
   public AuthStore get() {
      return provideAuthStore(this.module, this.contextProvider.get());
   }
}
