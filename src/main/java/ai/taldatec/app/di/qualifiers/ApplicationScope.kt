package ai.taldatec.app.di.qualifiers

import javax.inject.Qualifier

/**
 * Marks the coroutine scope that lives as long as the app, which CoreCatalogRepository takes.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
