package ai.taldatec.app.data.local.database.di.qualifiers

import javax.inject.Qualifier

/**
 * Marks the main database ("main-db") where both AppDatabase instances are injected.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDatabase
