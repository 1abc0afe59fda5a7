/*
 * Builds UserManager objects by calling the constructor directly with a Context, a UserStore and
 * an AuthStore supplied by three providers. Its empty ScopeMetadata marks this binding unscoped,
 * so each get() returns a new UserManager. StoreModule_ProvideUserManagerFactory offers a
 * Singleton-scoped route to the same type through StoreModule instead. The Context argument
 * carries the application-context qualifier.
 */
package ai.taldatec.app.data.cache.manager;

import ai.taldatec.app.data.cache.store.AuthStore;
import ai.taldatec.app.data.cache.store.UserStore;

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
public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<AuthStore> authStoreProvider;

  public UserManager_Factory(Provider<Context> contextProvider,
      Provider<UserStore> userStoreProvider, Provider<AuthStore> authStoreProvider) {
    this.contextProvider = contextProvider;
    this.userStoreProvider = userStoreProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public UserManager get() {
    // Providers are read on every call, in the order context, user store, auth store.
    return newInstance(contextProvider.get(), userStoreProvider.get(), authStoreProvider.get());
  }

  public static UserManager_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserStore> userStoreProvider,
      javax.inject.Provider<AuthStore> authStoreProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider so both create
    // overloads feed the same constructor.
    return new UserManager_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(userStoreProvider), Providers.asDaggerProvider(authStoreProvider));
  }

  public static UserManager_Factory create(Provider<Context> contextProvider,
      Provider<UserStore> userStoreProvider, Provider<AuthStore> authStoreProvider) {
    return new UserManager_Factory(contextProvider, userStoreProvider, authStoreProvider);
  }

  public static UserManager newInstance(Context context, UserStore userStore,
      AuthStore authStore) {
    return new UserManager(context, userStore, authStore);
  }
}
