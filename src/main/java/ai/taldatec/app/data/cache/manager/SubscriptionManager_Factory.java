/*
 * Builds SubscriptionManager objects by calling its constructor with a Context and a
 * SubscriptionStore drawn from two providers. The empty ScopeMetadata leaves the binding unscoped,
 * so each get() yields a new manager. Whether the store it receives is shared depends on the
 * provider wired in.
 */
package ai.taldatec.app.data.cache.manager;

import ai.taldatec.app.data.cache.store.SubscriptionStore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SubscriptionManager_Factory implements Factory<SubscriptionManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionStore> subscriptionStoreProvider;

  public SubscriptionManager_Factory(Provider<Context> contextProvider,
      Provider<SubscriptionStore> subscriptionStoreProvider) {
    this.contextProvider = contextProvider;
    this.subscriptionStoreProvider = subscriptionStoreProvider;
  }

  @Override
  public SubscriptionManager get() {
    // The Context is resolved before the store, following argument order.
    return newInstance(contextProvider.get(), subscriptionStoreProvider.get());
  }

  public static SubscriptionManager_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SubscriptionStore> subscriptionStoreProvider) {
    // Converts both javax.inject providers with Providers.asDaggerProvider so this overload shares
    // the constructor with the one below.
    return new SubscriptionManager_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(subscriptionStoreProvider));
  }

  public static SubscriptionManager_Factory create(Provider<Context> contextProvider,
      Provider<SubscriptionStore> subscriptionStoreProvider) {
    return new SubscriptionManager_Factory(contextProvider, subscriptionStoreProvider);
  }

  public static SubscriptionManager newInstance(Context context,
      SubscriptionStore subscriptionStore) {
    return new SubscriptionManager(context, subscriptionStore);
  }
}
