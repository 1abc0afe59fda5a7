/*
 * Supplies the okhttp3 Interceptor that ApiModule_ProvidesOkHttpClientFactory takes as its
 * authorization header interceptor. get pulls an application Context, a UserManager, a
 * SettingStore and a PersistentStore from their providers, in that order, and passes all four to
 * the module method. What the interceptor does with them is decided inside ApiModule. The result
 * is typed as plain Interceptor, the same type the OkHttpClient factory asks for in its second
 * parameter.
 */
package ai.taldatec.app.data.remote.api.di;

import okhttp3.Interceptor;

import ai.taldatec.app.data.cache.manager.UserManager;
import ai.taldatec.app.data.cache.store.PersistentStore;
import ai.taldatec.app.data.cache.store.SettingStore;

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
public final class ApiModule_ProvidesAuthorizationHeaderInterceptorFactory implements Factory<Interceptor> {
    private final ApiModule module;

    private final Provider<Context> contextProvider;

    private final Provider<UserManager> userManagerProvider;

    private final Provider<SettingStore> settingStoreProvider;

    private final Provider<PersistentStore> persistentStoreProvider;

    public ApiModule_ProvidesAuthorizationHeaderInterceptorFactory(ApiModule module,
            Provider<Context> contextProvider, Provider<UserManager> userManagerProvider,
            Provider<SettingStore> settingStoreProvider,
            Provider<PersistentStore> persistentStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.userManagerProvider = userManagerProvider;
        this.settingStoreProvider = settingStoreProvider;
        this.persistentStoreProvider = persistentStoreProvider;
    }

    @Override
    public Interceptor get() {
        // Each provider's get runs on every call, so all four dependencies are resolved again each
        // time; any reuse depends on how those providers were built.
        return providesAuthorizationHeaderInterceptor(module, contextProvider.get(), userManagerProvider.get(), settingStoreProvider.get(), persistentStoreProvider.get());
    }

    public static ApiModule_ProvidesAuthorizationHeaderInterceptorFactory create(
            ApiModule module, javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<UserManager> userManagerProvider,
            javax.inject.Provider<SettingStore> settingStoreProvider,
            javax.inject.Provider<PersistentStore> persistentStoreProvider) {
        // Each javax.inject provider is wrapped with asDaggerProvider so the constructor can store
        // it, and the argument order must match the constructor's parameter order.
        return new ApiModule_ProvidesAuthorizationHeaderInterceptorFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(userManagerProvider), Providers.asDaggerProvider(settingStoreProvider), Providers.asDaggerProvider(persistentStoreProvider));
    }

    public static ApiModule_ProvidesAuthorizationHeaderInterceptorFactory create(ApiModule module,
            Provider<Context> contextProvider, Provider<UserManager> userManagerProvider,
            Provider<SettingStore> settingStoreProvider,
            Provider<PersistentStore> persistentStoreProvider) {
        return new ApiModule_ProvidesAuthorizationHeaderInterceptorFactory(module, contextProvider, userManagerProvider, settingStoreProvider, persistentStoreProvider);
    }

    public static Interceptor providesAuthorizationHeaderInterceptor(
            ApiModule instance, Context context, UserManager userManager,
            SettingStore settingStore, PersistentStore persistentStore) {
        // A null from the module method fails here with a NullPointerException, before any
        // OkHttpClient is built around it.
        return Preconditions.checkNotNullFromProvides(instance.providesAuthorizationHeaderInterceptor(context, userManager, settingStore, persistentStore));
    }
}
