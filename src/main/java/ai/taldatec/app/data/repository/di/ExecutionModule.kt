/*
 * Supplies one app-wide ExecutionRepository built from two AppDatabase instances, which Hilt tells
 * apart only by their MainDatabase and BackupDatabase qualifiers.
 */
package ai.taldatec.app.data.repository.di

import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase
import ai.taldatec.app.data.repository.ExecutionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ExecutionModule {

    @Provides
    @Singleton
    fun provideExecutionRepository(
        @MainDatabase mainDatabase: AppDatabase,
        @BackupDatabase backupDatabase: AppDatabase
    ): ExecutionRepository {
        // Both arguments have the same type, so only position separates them: main first, backup
        // second.
        return ExecutionRepository(mainDatabase, backupDatabase)
    }
}
