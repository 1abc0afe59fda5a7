/*
 * Stores and reads job pass tokens keyed by job id. Each method is one call to the main database's
 * jobPassTokenDao, with arguments passed through and the DAO's result or exception returned
 * unchanged.
 */
package ai.taldatec.app.module.premium.data

import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase
import ai.taldatec.app.data.local.entities.job.JobPassTokenEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class JobPassLocalDataSource @Inject constructor(
    @MainDatabase private val mainDatabase: AppDatabase,
    @BackupDatabase private val backupDatabase: AppDatabase
) {
    suspend fun upsert(entity: JobPassTokenEntity) {
        mainDatabase.jobPassTokenDao().upsert(entity)
    }

    suspend fun getByJobId(jobId: Long): JobPassTokenEntity? = mainDatabase.jobPassTokenDao().getByJobId(jobId)

    suspend fun consumeIfUnused(jobId: Long, consumedAt: Long): Int = mainDatabase.jobPassTokenDao().consumeIfUnused(jobId, consumedAt)

    suspend fun deleteByJobId(jobId: Long): Int = mainDatabase.jobPassTokenDao().deleteByJobId(jobId)
}
