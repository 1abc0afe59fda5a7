/*
 * Stores, looks up, lists running, marks finished and purges execution records through the main
 * database's execution DAO, taking finish and cutoff times from the system clock in epoch
 * milliseconds.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase
import ai.taldatec.app.data.local.entities.execution.ExecutionEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExecutionRepository @Inject constructor(
    @param:MainDatabase
    private val mainDatabase: AppDatabase,
    @param:BackupDatabase
    private val backupDatabase: AppDatabase
) {
    suspend fun upsert(entity: ExecutionEntity) {
        mainDatabase.executionDao().upsert(entity)
    }

    suspend fun executionById(executionId: String): ExecutionEntity? {
        return mainDatabase.executionDao().getById(executionId)
    }

    // State 1 marks a running execution
    suspend fun runningExecutions(): List<ExecutionEntity> {
        return mainDatabase.executionDao().getByState(1)
    }

    suspend fun markFinished(executionId: String) {
        // The finish time is wall-clock epoch milliseconds, the same scale the cutoff in
        // deleteOldFinished is measured in.
        mainDatabase.executionDao().markFinished(executionId, finishedAt = System.currentTimeMillis())
    }

    /**
     * Cleanup: delete finished executions older than [days]
     */
    suspend fun deleteOldFinished(days: Int = 14) {
        // The cutoff is now minus the window in milliseconds; with the default 14 days it is 14 ×
        // 86,400,000 = 1,209,600,000 ms before now.
        val cutoff = System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L
        mainDatabase.executionDao().deleteOldFinished(olderThan = cutoff)
    }
}
