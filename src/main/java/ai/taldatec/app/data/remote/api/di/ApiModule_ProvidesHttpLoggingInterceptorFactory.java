/*
 * Supplies the HttpLoggingInterceptor used by the OkHttpClient factory; it needs nothing but the
 * ApiModule, so get just forwards to the module's method.
 */
package ai.taldatec.app.data.remote.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApiModule_ProvidesHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    private final ApiModule module;

    public ApiModule_ProvidesHttpLoggingInterceptorFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return providesHttpLoggingInterceptor(module);
    }

    public static ApiModule_ProvidesHttpLoggingInterceptorFactory create(ApiModule module) {
        return new ApiModule_ProvidesHttpLoggingInterceptorFactory(module);
    }

    public static HttpLoggingInterceptor providesHttpLoggingInterceptor(ApiModule instance) {
        // Rejects a null return with a NullPointerException; any configuration of the interceptor
        // happens inside the module method.
        return Preconditions.checkNotNullFromProvides(instance.providesHttpLoggingInterceptor());
    }
}
