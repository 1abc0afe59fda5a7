/*
 * Marks this worker's execution as finished in the execution repository, keyed by its id string.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.markFinished(worker: CoreWorker) {
    worker.executionRepository.markFinished(worker.id.toString())
}
