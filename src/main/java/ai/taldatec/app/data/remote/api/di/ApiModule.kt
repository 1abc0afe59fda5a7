/*
 * Builds the singleton networking stack for Hilt: an OkHttpClient with a logging interceptor and a
 * header interceptor, a Retrofit on the injected base URL using Gson, and the ApiService proxy
 * built from that Retrofit. Dagger resolves the chain backward: ApiService needs Retrofit, which
 * needs the client, which needs both interceptors.
 */
package ai.taldatec.app.data.remote.api.di

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.remote.api.ApiService
import ai.taldatec.app.di.qualifiers.ApiBaseUrl
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.locale

@Module
@InstallIn(SingletonComponent::class)
class ApiModule {

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideRetrofit(@ApiBaseUrl baseUrl: String, okHttpClient: OkHttpClient): Retrofit {
        // Only fields annotated with @Expose are read or written, so any request or response field
        // without it is silently dropped from JSON.
        val gson: Gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()

        // Retrofit rejects a base URL whose path does not end in '/', so the value bound to
        // @ApiBaseUrl must end with one.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    /**
     * The lambda runs for every request, so the token and push token are read fresh each time;
     * after sign-in or sign-out, the next request picks up the change.
     */
    @Singleton
    @Provides
    fun providesAuthorizationHeaderInterceptor(
        @ApplicationContext context: Context,
        userManager: UserManager,
        settingStore: SettingStore,
        persistentStore: PersistentStore
    ) = Interceptor { chain ->
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val osVersion = Build.VERSION.RELEASE

        val newRequest = chain.request().newBuilder()
            .addHeader("X-Debug", "0")
            .addHeader("X-Android-ID", androidId)
            .addHeader("X-Platform-ID", "1")
            .addHeader("X-Locale", context.locale)
            .addHeader("X-OS-Version", osVersion)
            .addHeader("X-App-Version", "1.0.20")
            .addHeader("X-Manufacturer", Build.MANUFACTURER)
            .addHeader("X-Model", Build.MODEL)
            .addHeader("X-Brand", Build.BRAND)
            .also { builder ->
                persistentStore.pushToken?.let { builder.addHeader("X-Fcm-Token", it) }
                // When UserManager has no token, no Authorization header is sent at all.
                userManager.token?.let { builder.addHeader("Authorization", "Bearer $it") }
            }
            .addHeader("Accept-Language", context.locale)
            .addHeader("Accept", "application/json")
            .build()

        // The logging interceptor runs before this one, so its output lacks these added headers;
        // this loop logs the final set instead.
        newRequest.headers.forEach { (name, value) ->
            // Keep the bearer token out of the log
            val shown = if (name.equals("Authorization", ignoreCase = true)) "<redacted>" else value
            Log.d("okhttp-header", "$name: $shown")
        }

        chain.proceed(newRequest)
    }

    @Singleton
    @Provides
    fun providesHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // Checked once, because the interceptor is a singleton; the level stays fixed for the
            // life of the process.
            level = if (Log.isLoggable("OkHttp", Log.DEBUG)) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }
    }

    @Singleton
    @Provides
    fun providesOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authorizationHeaderInterceptor: Interceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            // Application interceptors run in the order they are added, so the logger sees each
            // request before the headers are attached.
            addInterceptor(httpLoggingInterceptor)
            addInterceptor(authorizationHeaderInterceptor)
            // A request body may take up to 3 minutes to send, while connecting and each read wait
            // at most 30 seconds.
            readTimeout(30000L, TimeUnit.MILLISECONDS)

            writeTimeout(180000L, TimeUnit.MILLISECONDS)

            connectTimeout(30000L, TimeUnit.MILLISECONDS)
        }
        return builder.build()
    }
}
