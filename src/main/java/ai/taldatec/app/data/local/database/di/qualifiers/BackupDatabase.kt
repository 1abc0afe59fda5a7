package ai.taldatec.app.data.local.database.di.qualifiers

import javax.inject.Qualifier

/**
 * Marks the backup database ("backup-db") where both AppDatabase instances are injected.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BackupDatabase
