/*
 * Supplies the Retrofit instance that ApiModule_ProvideApiServiceFactory turns into an ApiService.
 * get reads a base URL string and an OkHttpClient from their providers, in that order, and passes
 * both to the module's provideRetrofit. The OkHttpClient is the one
 * ApiModule_ProvidesOkHttpClientFactory builds around the logging and authorization interceptors.
 */
package ai.taldatec.app.data.remote.api.di;

import okhttp3.OkHttpClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("ai.taldatec.app.di.qualifiers.ApiBaseUrl")
@DaggerGenerated
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final ApiModule module;

    private final Provider<String> baseUrlProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<String> baseUrlProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(module, baseUrlProvider.get(), okHttpClientProvider.get());
    }

    public static ApiModule_ProvideRetrofitFactory create(ApiModule module,
            javax.inject.Provider<String> baseUrlProvider,
            javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
        // This overload takes javax.inject providers and wraps each with asDaggerProvider; the
        // overload below stores dagger providers as they are.
        return new ApiModule_ProvideRetrofitFactory(module, Providers.asDaggerProvider(baseUrlProvider), Providers.asDaggerProvider(okHttpClientProvider));
    }

    public static ApiModule_ProvideRetrofitFactory create(ApiModule module,
            Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new ApiModule_ProvideRetrofitFactory(module, baseUrlProvider, okHttpClientProvider);
    }

    public static Retrofit provideRetrofit(ApiModule instance, String baseUrl,
            OkHttpClient okHttpClient) {
        // A null Retrofit from the module fails here with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(baseUrl, okHttpClient));
    }
}
