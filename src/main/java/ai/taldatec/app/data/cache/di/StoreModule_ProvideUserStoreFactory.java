/*
 * Supplies UserStore instances by taking a Context from its provider and passing it to
 * StoreModule.provideUserStore. The Singleton scope and the application-context qualifier are only
 * recorded in annotations. This class holds no instance, so repeated get() calls reach the module
 * each time.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.store.UserStore;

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
public final class StoreModule_ProvideUserStoreFactory implements Factory<UserStore> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  public StoreModule_ProvideUserStoreFactory(StoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserStore get() {
    return provideUserStore(module, contextProvider.get());
  }

  public static StoreModule_ProvideUserStoreFactory create(StoreModule module,
      javax.inject.Provider<Context> contextProvider) {
    // Adapts the javax.inject.Provider to a dagger Provider before sharing the constructor with
    // the other overload.
    return new StoreModule_ProvideUserStoreFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static StoreModule_ProvideUserStoreFactory create(StoreModule module,
      Provider<Context> contextProvider) {
    return new StoreModule_ProvideUserStoreFactory(module, contextProvider);
  }

  public static UserStore provideUserStore(StoreModule instance, Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserStore(context));
  }
}
