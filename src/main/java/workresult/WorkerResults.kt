package workresult

import androidx.work.Data
import androidx.work.ListenableWorker
import app.failure.Failure

/**
 * A failed run as a worker result: the failure's id and a message (the exception's, else the
 * failure's name) go into the output data under EXTRA_FAILURE_ID and EXTRA_FAILURE_MESSAGE.
 */
class WorkerFailure(val failure: Failure, val exception: Throwable? = null) {
    fun A(): ListenableWorker.Result = ListenableWorker.Result.failure(
        Data.Builder()
            .putInt("EXTRA_FAILURE_ID", failure.id)
            .putString("EXTRA_FAILURE_MESSAGE", exception?.message ?: failure.name)
            .build()
    )
}

/** A successful run: no output data, so every success result equals every other. */
object WorkerSuccess {
    fun A(): ListenableWorker.Result = ListenableWorker.Result.success()
}
