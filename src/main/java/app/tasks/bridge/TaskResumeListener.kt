/*
 * Bridges Play services task and credential manager callbacks into one suspended coroutine, which
 * receives a value, an exception or a cancellation depending on the callback.
 */
package app.tasks.bridge

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException

class TaskResumeListener(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int
) : OnCompleteListener<Any>, OnFailureListener, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    /**
     * Credential callbacks resume only while the continuation is still active, so a late answer
     * after cancellation is dropped.
     */
    override fun onResult(result: GetCredentialResponse) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun onError(e: GetCredentialException) {
        if (continuation.isActive) {
            continuation. resumeWith (Result.failure (e))
        }
    }

    override fun onFailure(exception: Exception) {
        // Kind 1 surfaces the exception at the suspension point.
        when (kind) {
            1 -> {
                continuation. resumeWith (Result.failure (exception))
            }

            // Any other kind swallows the failure and resumes with null
            else -> {
                continuation. resume (null, null)
            }
        }
    }

    override fun onComplete(task: Task<Any>) {
        // An exception takes precedence over cancellation, so a failed task never reaches the
        // isCanceled check.
        task.exception?.let { exception ->
            continuation. resumeWith (Result.failure (exception))
            return
        }
        if (task.isCanceled) {
            continuation.cancel(null)
        } else {
            // The task result is read only after both error cases are excluded.
            continuation. resumeWith (Result.success (task.result))
        }
    }
}
