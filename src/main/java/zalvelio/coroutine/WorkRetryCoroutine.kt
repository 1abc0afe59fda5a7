/*
 * Finishes the worker's execution with the given state, passing true as the second argument.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker
import kotlinx.coroutines.CoroutineScope
import workstate.WorkerState

private suspend fun CoroutineScope.workRetry(worker: CoreWorker, state: WorkerState) {
    worker.finishExecution(state, true)
}
