/*
 * Supplies the OkHttpClient that ApiModule_ProvideRetrofitFactory passes to Retrofit. get first
 * obtains the logging interceptor and then the authorization interceptor from their providers and
 * passes both to the module's providesOkHttpClient, which decides how they are attached. With no
 * qualifier listed, the two dependencies are told apart only by their declared types,
 * HttpLoggingInterceptor and Interceptor.
 */
package ai.taldatec.app.data.remote.api.di;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
    private final ApiModule module;

    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    /**
     * Declared as the general Interceptor type, matching what
     * ApiModule_ProvidesAuthorizationHeaderInterceptorFactory produces.
     */
    private final Provider<Interceptor> authorizationHeaderInterceptorProvider;

    public ApiModule_ProvidesOkHttpClientFactory(ApiModule module,
            Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
            Provider<Interceptor> authorizationHeaderInterceptorProvider) {
        this.module = module;
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
        this.authorizationHeaderInterceptorProvider = authorizationHeaderInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Building the client resolves the whole chain beneath it, including the Context and
        // stores that the authorization interceptor needs.
        return providesOkHttpClient(module, httpLoggingInterceptorProvider.get(), authorizationHeaderInterceptorProvider.get());
    }

    public static ApiModule_ProvidesOkHttpClientFactory create(ApiModule module,
            javax.inject.Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
            javax.inject.Provider<Interceptor> authorizationHeaderInterceptorProvider) {
        // Wraps both javax.inject providers with asDaggerProvider; the logging provider must come
        // first, as in the constructor.
        return new ApiModule_ProvidesOkHttpClientFactory(module, Providers.asDaggerProvider(httpLoggingInterceptorProvider), Providers.asDaggerProvider(authorizationHeaderInterceptorProvider));
    }

    public static ApiModule_ProvidesOkHttpClientFactory create(ApiModule module,
            Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
            Provider<Interceptor> authorizationHeaderInterceptorProvider) {
        return new ApiModule_ProvidesOkHttpClientFactory(module, httpLoggingInterceptorProvider, authorizationHeaderInterceptorProvider);
    }

    public static OkHttpClient providesOkHttpClient(ApiModule instance,
            HttpLoggingInterceptor httpLoggingInterceptor,
            Interceptor authorizationHeaderInterceptor) {
        // A null client from the module fails fast with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(httpLoggingInterceptor, authorizationHeaderInterceptor));
    }
}
