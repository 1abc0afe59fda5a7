/*
 * Builds RemoteDataSourceImpl objects from the ApiService supplied by
 * ApiModule_ProvideApiServiceFactory. No scope is recorded here, and get fetches the service and
 * calls the constructor through newInstance on every call, so each result is a new data source,
 * while the ApiService binding itself carries Singleton scope metadata.
 */
package ai.taldatec.app.data.remote.datasource;

import ai.taldatec.app.data.remote.api.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteDataSourceImpl_Factory implements Factory<RemoteDataSourceImpl> {
    private final Provider<ApiService> apiServiceProvider;

    public RemoteDataSourceImpl_Factory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public RemoteDataSourceImpl get() {
        return newInstance(apiServiceProvider.get());
    }

    public static RemoteDataSourceImpl_Factory create(
            javax.inject.Provider<ApiService> apiServiceProvider) {
        return new RemoteDataSourceImpl_Factory(Providers.asDaggerProvider(apiServiceProvider));
    }

    public static RemoteDataSourceImpl_Factory create(Provider<ApiService> apiServiceProvider) {
        return new RemoteDataSourceImpl_Factory(apiServiceProvider);
    }

    /**
     * Calls the constructor directly; a constructor cannot return null, so no
     * checkNotNullFromProvides is needed here.
     */
    public static RemoteDataSourceImpl newInstance(ApiService apiService) {
        return new RemoteDataSourceImpl(apiService);
    }
}
