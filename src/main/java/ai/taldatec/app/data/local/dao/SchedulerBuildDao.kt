/*
 * Declares suspending access to scheduler build records keyed by job id; the checkpoint and
 * completion writes also take a run id and return an Int.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.scheduler.SchedulerBuildEntity

interface SchedulerBuildDao {
    suspend fun upsert(entity: SchedulerBuildEntity)

    suspend fun get(jobId: Long): SchedulerBuildEntity?

    suspend fun complete(jobId: Long, updatedAt: Long, runId: String): Int

    suspend fun updateCheckpoint(jobId: Long, nextIndex: Int, updatedAt: Long, runId: String): Int

    suspend fun getAllInProgress(): List<SchedulerBuildEntity>

    suspend fun delete(jobId: Long): Int
}
