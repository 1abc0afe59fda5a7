package scheduler

import ai.taldatec.app.data.local.entities.scheduler.SchedulerBuildEntity

/**
 * The state of each job's chunked daily-schedule build: which run owns it, how many chunks it has
 * and the next one to write.
 */
interface SchedulerBuildRepository {

    /** Runs [block] in one database transaction. */
    suspend fun <T> inTx(block: suspend () -> T): T

    suspend fun upsertBuildState(state: SchedulerBuildEntity)

    suspend fun getBuildState(jobId: Long): SchedulerBuildEntity?

    /** Closes the job's build if [runId] still owns it; returns the rows changed. */
    suspend fun completeBuild(jobId: Long, runId: String): Int

    /** Moves the job's build to [nextChunkIndex] if [runId] still owns it. */
    suspend fun updateBuildCheckpoint(jobId: Long, runId: String, nextChunkIndex: Int): Boolean
}
