package ai.taldatec.app.di.qualifiers

import javax.inject.Qualifier

/**
 * Marks the base URL of the app's server, which ApiModule.provideRetrofit takes.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApiBaseUrl
