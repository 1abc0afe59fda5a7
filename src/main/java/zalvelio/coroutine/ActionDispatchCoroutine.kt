/*
 * Suspends until the worker's signal channel yields one string and maps it to a workflow step:
 * cancel becomes a user-cancelled failure, and expand or execute become the matching actions.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker
import app.failure.Failures
import app.result.types.FailureResult
import kotlinx.coroutines.CoroutineScope
import workflow.ActionResult
import workflow.ExecuteAction
import workflow.ExpandAction

private suspend fun CoroutineScope.actionDispatch(worker: CoreWorker, expedited: Boolean) =
    when (worker.signalChannel.receive()) {
        "CORE_WORKER_ACTION_CANCEL" -> ActionResult(FailureResult(Failures.notificationTimerUserCancelled, null))
        "CORE_WORKER_ACTION_EXPAND" -> ExpandAction
        "CORE_WORKER_ACTION_EXECUTE" -> ExecuteAction
        else -> {
            // Any other signal fails as a manual-launch timeout for expedited work; otherwise it
            // still executes.
            if (expedited) ActionResult(FailureResult(Failures.manualLaunchTimeout, null))
            else ExecuteAction
        }
    }
