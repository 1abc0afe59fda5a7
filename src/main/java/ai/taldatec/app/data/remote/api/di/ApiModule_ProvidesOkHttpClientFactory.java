package ai.taldatec.app.data.remote.api.di;

import R9.t_2;
import R9.z_2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ea.c;

/**
 * The client depends on both interceptor bindings. Each is resolved fresh per get() unless its own
 * provider caches it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApiModule_ProvidesOkHttpClientFactory implements Factory<z_2> {
    private final ApiModule module;

    private final Provider<c> httpLoggingInterceptorProvider;

    private final Provider<t_2> authorizationHeaderInterceptorProvider;

    public ApiModule_ProvidesOkHttpClientFactory(ApiModule module,
            Provider<c> httpLoggingInterceptorProvider,
            Provider<t_2> authorizationHeaderInterceptorProvider) {
        this.module = module;
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
        this.authorizationHeaderInterceptorProvider = authorizationHeaderInterceptorProvider;
    }

    @Override
    public z_2 get() {
        // The logging interceptor is passed first and the authorization interceptor second,
        // matching the module method's parameter order.
        return providesOkHttpClient(module, httpLoggingInterceptorProvider.get(), authorizationHeaderInterceptorProvider.get());
    }

    /**
     * This overload adapts javax.inject providers with Providers.asDaggerProvider. Behaviour is
     * the same as the overload below.
     */
    public static ApiModule_ProvidesOkHttpClientFactory create(ApiModule module,
            javax.inject.Provider<c> httpLoggingInterceptorProvider,
            javax.inject.Provider<t_2> authorizationHeaderInterceptorProvider) {
        return new ApiModule_ProvidesOkHttpClientFactory(module, Providers.asDaggerProvider(httpLoggingInterceptorProvider), Providers.asDaggerProvider(authorizationHeaderInterceptorProvider));
    }

    public static ApiModule_ProvidesOkHttpClientFactory create(ApiModule module,
            Provider<c> httpLoggingInterceptorProvider,
            Provider<t_2> authorizationHeaderInterceptorProvider) {
        return new ApiModule_ProvidesOkHttpClientFactory(module, httpLoggingInterceptorProvider, authorizationHeaderInterceptorProvider);
    }

    /**
     * Changing the module method's parameters requires the same change here, or the call will not
     * compile. A null return throws NullPointerException.
     */
    public static z_2 providesOkHttpClient(ApiModule instance,
            c httpLoggingInterceptor,
            t_2 authorizationHeaderInterceptor) {
        return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(httpLoggingInterceptor, authorizationHeaderInterceptor));
    }
}
