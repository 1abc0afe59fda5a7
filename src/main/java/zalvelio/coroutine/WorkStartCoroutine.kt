/*
 * Has the same body as the retry path: it finishes execution with the given state and true.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker
import kotlinx.coroutines.CoroutineScope
import workstate.WorkerState

private suspend fun CoroutineScope.workStart(worker: CoreWorker, state: WorkerState) {
    worker.finishExecution(state, true)
}
