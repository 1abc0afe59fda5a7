package zalvelio.coroutine

import ai.taldatec.app.data.local.entities.execution.ExecutionEntity
import ai.taldatec.app.module.zalvelio.work.CoreWorker

/**
 * Saves an execution entity to the worker's execution repository.
 */
internal suspend fun CoreWorker.saveExecution(entity: ExecutionEntity) {
    // Upsert means saving an entity that is already stored updates it instead of adding a second
    // copy.
    executionRepository.upsert(entity)
}
