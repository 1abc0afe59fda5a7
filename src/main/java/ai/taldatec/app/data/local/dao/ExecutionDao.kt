/*
 * Declares suspending reads and writes of ExecutionEntity records, looked up by execution id or
 * selected by a numeric state.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.execution.ExecutionEntity

interface ExecutionDao {
    suspend fun upsert(entity: ExecutionEntity)

    suspend fun update(entity: ExecutionEntity)
    suspend fun getById(executionId: String): ExecutionEntity?

    suspend fun markFinished(
        executionId: String,
        state: Int = 2,
        finishedAt: Long = System.currentTimeMillis()
    )
    /**
     * olderThan has no default, so callers that leave state at 2 must pass it as a named argument.
     */
    suspend fun deleteOldFinished(
        state: Int = 2,
        olderThan: Long
    )

    suspend fun getByState(state: Int = 1): List<ExecutionEntity>
}
