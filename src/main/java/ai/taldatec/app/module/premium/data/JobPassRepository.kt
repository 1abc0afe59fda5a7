/*
 * Gives callers the job pass token operations by forwarding each suspend call unchanged to
 * JobPassLocalDataSource. Nullable lookups, Int results and thrown errors all come straight from
 * that source.
 */
package ai.taldatec.app.module.premium.data

import ai.taldatec.app.data.local.entities.job.JobPassTokenEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class JobPassRepository @Inject constructor(
    private val localDataSource: JobPassLocalDataSource
) {
    suspend fun upsert(entity: JobPassTokenEntity): Unit = localDataSource.upsert(entity)

    suspend fun getByJobId(jobId: Long): JobPassTokenEntity? = localDataSource.getByJobId(jobId)

    suspend fun consumeIfUnused(jobId: Long, consumedAt: Long): Int = localDataSource.consumeIfUnused(jobId, consumedAt)

    suspend fun deleteByJobId(jobId: Long): Int = localDataSource.deleteByJobId(jobId)
}
