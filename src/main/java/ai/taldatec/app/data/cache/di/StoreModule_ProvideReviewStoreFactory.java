/*
 * Dagger factory for ReviewStore. Its get method takes a Context from the provider, which the
 * qualifier metadata marks as the application context, passes it to StoreModule.provideReviewStore
 * and returns the store only if it is non-null. The factory keeps no instance, so every get call
 * reaches the module; the singleton scope is only metadata on the type.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.store.ReviewStore;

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
public final class StoreModule_ProvideReviewStoreFactory implements Factory<ReviewStore> {
   // The Context comes from this provider anew on every get call, not once at construction.
   private final Provider<Context> contextProvider;
   private final StoreModule module;

   public StoreModule_ProvideReviewStoreFactory(StoreModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   // Overload taking javax.inject.Provider; Providers.asDaggerProvider adapts it to the field's
   // type.
   public static StoreModule_ProvideReviewStoreFactory create(StoreModule module, javax.inject.Provider<Context> contextProvider) {
      return new StoreModule_ProvideReviewStoreFactory(module, Providers.asDaggerProvider(contextProvider));
   }

   public static StoreModule_ProvideReviewStoreFactory create(StoreModule module, Provider<Context> contextProvider) {
      return new StoreModule_ProvideReviewStoreFactory(module, contextProvider);
   }

   // Null results from the module are turned into an exception by checkNotNullFromProvides.
   public static ReviewStore provideReviewStore(StoreModule module, Context context) {
      return Preconditions.checkNotNullFromProvides(module.provideReviewStore(context));
   }

   // Resolves the Context and calls the static method, so both routes share the null check.
   public ReviewStore get() {
      return provideReviewStore(this.module, this.contextProvider.get());
   }
}
