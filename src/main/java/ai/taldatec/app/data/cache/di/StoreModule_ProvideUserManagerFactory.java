/*
 * Supplies UserManager instances through StoreModule.provideUserManager. On each get() it pulls a
 * Context, a UserStore and an AuthStore from their providers and hands all three to the module
 * method. The binding is recorded as Singleton-scoped with an application-context qualifier, but
 * nothing is cached here, so every get() resolves the three dependencies afresh and calls the
 * module again. This is a second route to a UserManager beside UserManager_Factory, which calls
 * the constructor directly.
 */
package ai.taldatec.app.data.cache.di;

import ai.taldatec.app.data.cache.manager.UserManager;
import ai.taldatec.app.data.cache.store.AuthStore;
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
public final class StoreModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<AuthStore> authStoreProvider;

  public StoreModule_ProvideUserManagerFactory(StoreModule module,
      Provider<Context> contextProvider, Provider<UserStore> userStoreProvider,
      Provider<AuthStore> authStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userStoreProvider = userStoreProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public UserManager get() {
    // Java evaluates the arguments left to right, so the providers are queried in the order
    // context, user store, auth store.
    return provideUserManager(module, contextProvider.get(), userStoreProvider.get(), authStoreProvider.get());
  }

  public static StoreModule_ProvideUserManagerFactory create(StoreModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserStore> userStoreProvider,
      javax.inject.Provider<AuthStore> authStoreProvider) {
    return new StoreModule_ProvideUserManagerFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(userStoreProvider), Providers.asDaggerProvider(authStoreProvider));
  }

  public static StoreModule_ProvideUserManagerFactory create(StoreModule module,
      Provider<Context> contextProvider, Provider<UserStore> userStoreProvider,
      Provider<AuthStore> authStoreProvider) {
    return new StoreModule_ProvideUserManagerFactory(module, contextProvider, userStoreProvider, authStoreProvider);
  }

  public static UserManager provideUserManager(StoreModule instance, Context context,
      UserStore userStore, AuthStore authStore) {
    // A null returned by the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUserManager(context, userStore, authStore));
  }
}
