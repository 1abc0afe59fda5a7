package zalvelio.coroutine

import app.failure.Failures
import app.result.types.FailureResult
import kotlinx.coroutines.Deferred
import workstate.WorkerState
import java.util.concurrent.CancellationException

internal suspend fun cancelExecution(coreJob: Deferred<*>): WorkerState {
    // Cancellation is cooperative; the join below waits for the job to stop.
    coreJob.cancel(CancellationException("User canceled during execution"))
    // Wait for the execution to stop; a failure while waiting is ignored
    runCatching { coreJob.join() }
    // Reports a user cancel whatever state the job reached.
    return FailureResult(Failures.coreWorkerUserCancelled, null).toResult()
}
