/*
 * Supplies SubscriptionStore instances to the dependency graph by taking a Context from its
 * provider and passing it to StoreModule.provideSubscriptionStore. The annotations record that the
 * binding is Singleton-scoped and that the Context is qualified as the application context. The
 * factory itself keeps no instance, so each get() calls the module again.
 */
package ai.taldatec.app.data.cache.di;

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
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class StoreModule_ProvideSubscriptionStoreFactory implements Factory<SubscriptionStore> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  public StoreModule_ProvideSubscriptionStoreFactory(StoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionStore get() {
    return provideSubscriptionStore(module, contextProvider.get());
  }

  public static StoreModule_ProvideSubscriptionStoreFactory create(StoreModule module,
      javax.inject.Provider<Context> contextProvider) {
    // Wraps the javax.inject.Provider as a dagger Provider so both create overloads end up in the
    // same constructor.
    return new StoreModule_ProvideSubscriptionStoreFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static StoreModule_ProvideSubscriptionStoreFactory create(StoreModule module,
      Provider<Context> contextProvider) {
    return new StoreModule_ProvideSubscriptionStoreFactory(module, contextProvider);
  }

  public static SubscriptionStore provideSubscriptionStore(StoreModule instance, Context context) {
    // Turns a null return from the module method into a NullPointerException rather than letting
    // null into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionStore(context));
  }
}
