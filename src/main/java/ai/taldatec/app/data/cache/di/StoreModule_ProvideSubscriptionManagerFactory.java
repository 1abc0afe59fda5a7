/*
 * Dagger factory for SubscriptionManager. Each get call resolves an application Context and a
 * SubscriptionStore from their providers, hands both to StoreModule.provideSubscriptionManager,
 * and throws if the module returns null. No manager is cached in this class, so the module runs on
 * every get call; the singleton scope is only metadata on the type.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.manager.SubscriptionManager;
import ai.taldatec.app.data.cache.store.SubscriptionStore;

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
public final class StoreModule_ProvideSubscriptionManagerFactory implements Factory<SubscriptionManager> {
   private final Provider<Context> contextProvider;
   private final StoreModule module;
   // Supplies the SubscriptionStore argument, resolved on each get call after the Context.
   private final Provider<SubscriptionStore> subscriptionStoreProvider;

   public StoreModule_ProvideSubscriptionManagerFactory(StoreModule module, Provider<Context> contextProvider, Provider<SubscriptionStore> subscriptionStoreProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.subscriptionStoreProvider = subscriptionStoreProvider;
   }

   // Both javax.inject providers are adapted with Providers.asDaggerProvider before the factory is
   // built.
   public static StoreModule_ProvideSubscriptionManagerFactory create(StoreModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<SubscriptionStore> subscriptionStoreProvider) {
      return new StoreModule_ProvideSubscriptionManagerFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(subscriptionStoreProvider));
   }

   // Stores the Dagger providers directly, in the order context, then subscription store.
   public static StoreModule_ProvideSubscriptionManagerFactory create(StoreModule module, Provider<Context> contextProvider, Provider<SubscriptionStore> subscriptionStoreProvider) {
      return new StoreModule_ProvideSubscriptionManagerFactory(module, contextProvider, subscriptionStoreProvider);
   }

   // Static path usable without a factory instance; checkNotNullFromProvides turns a null manager
   // into an exception.
   public static SubscriptionManager provideSubscriptionManager(StoreModule module, Context context, SubscriptionStore subscriptionStore) {
      return Preconditions.checkNotNullFromProvides(module.provideSubscriptionManager(context, subscriptionStore));
   }

   // The arguments are evaluated left to right, so the Context is fetched before the
   // SubscriptionStore; both then go through the static method's null check.
   public SubscriptionManager get() {
      return provideSubscriptionManager(this.module, this.contextProvider.get(), this.subscriptionStoreProvider.get());
   }
}
