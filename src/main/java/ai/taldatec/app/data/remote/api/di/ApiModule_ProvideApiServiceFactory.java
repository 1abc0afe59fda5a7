/*
 * Supplies the ApiService by asking ApiModule to build it from a Retrofit instance taken from a
 * provider. get fetches the Retrofit first and then calls the static provideApiService, which can
 * also be called directly with a module and a Retrofit already in hand.
 */
package ai.taldatec.app.data.remote.api.di;

import ai.taldatec.app.data.remote.api.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

/**
 * The Singleton scope is only recorded as metadata; get does no caching of its own, so every call
 * reaches the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApiModule_ProvideApiServiceFactory implements Factory<ApiService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideApiServiceFactory(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ApiService get() {
        return provideApiService(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideApiServiceFactory create(ApiModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideApiServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
    }

    public static ApiModule_ProvideApiServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideApiServiceFactory(module, retrofitProvider);
    }

    public static ApiService provideApiService(ApiModule instance, Retrofit retrofit) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a missing service fails here rather than at first use.
        return Preconditions.checkNotNullFromProvides(instance.provideApiService(retrofit));
    }
}
