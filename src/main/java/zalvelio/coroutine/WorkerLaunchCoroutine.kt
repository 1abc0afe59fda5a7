/*
 * Runs the worker's job on the default dispatcher and races it against a cancel signal registered
 * under the worker's id.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.selects.select
import sessions.SessionRegistry
import workstate.WorkerState

private suspend fun CoroutineScope.workerLaunch(
    worker: CoreWorker
): WorkerState {
    val sessions = SessionRegistry.sessions
    // Removing the entry first stops a signal left over from an earlier run with this id from
    // cancelling this one.
    sessions.remove(worker.id)

    val execution = async(Dispatchers.Default) {
        jobRun(worker)
    }

    val cancelSignal = sessions.getOrPut(worker.id) { CompletableDeferred() }

    // Either the execution finishes or a cancel request arrives first
    return select<WorkerState> {
        execution.onAwait { it }
        cancelSignal.onAwait { cancelExecution(execution) }
    }
}
