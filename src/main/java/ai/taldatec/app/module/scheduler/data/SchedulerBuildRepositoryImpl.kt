/*
 * Persists the progress of scheduler build jobs in the main Room database, one record per job id.
 * Callers can wrap several steps in inTx, save or read the build state, advance a chunk checkpoint
 * tagged with a run id, and finally mark the build complete. The checkpoint and completion calls
 * stamp the current wall-clock time.
 */
package ai.taldatec.app.module.scheduler.data

import scheduler.SchedulerBuildRepository
import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase
import ai.taldatec.app.data.local.entities.scheduler.SchedulerBuildEntity
import androidx.room.withTransaction
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SchedulerBuildRepositoryImpl @Inject constructor(
    @MainDatabase private val mainDatabase: AppDatabase,
    @BackupDatabase private val backupDatabase: AppDatabase,
) :
    SchedulerBuildRepository {
    /**
     * Runs the block inside a Room transaction on the main database only, so the calls below
     * commit or roll back together when made inside it.
     */
    override suspend fun <T> inTx(block: suspend () -> T): T =
        mainDatabase.withTransaction { block() }

    override suspend fun upsertBuildState(state: SchedulerBuildEntity) {
        mainDatabase.schedulerBuildDao().upsert(state)
    }

    override suspend fun getBuildState(jobId: Long): SchedulerBuildEntity? =
        mainDatabase.schedulerBuildDao().get(jobId)

    override suspend fun completeBuild(jobId: Long, runId: String): Int =
        mainDatabase.schedulerBuildDao().complete(jobId, System.currentTimeMillis(), runId)

    /**
     * Returns true only when the DAO reports a count above zero for this job id and run id;
     * otherwise the checkpoint did not take effect.
     */
    override suspend fun updateBuildCheckpoint(jobId: Long, runId: String, nextChunkIndex: Int) =
        mainDatabase.schedulerBuildDao()
            .updateCheckpoint(jobId, nextChunkIndex, System.currentTimeMillis(), runId) > 0

    /**
     * Not part of the interface, so it is reachable only through this concrete type.
     */
    suspend fun clearBuildState(jobId: Long) = mainDatabase.schedulerBuildDao().delete(jobId)

    suspend fun getAllInProgressBuilds() = mainDatabase.schedulerBuildDao().getAllInProgress()

}
