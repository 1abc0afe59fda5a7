package ai.taldatec.app.module.backup.data

import android.content.Context
import androidx.work.ListenableWorker.Result
import app.backup.errors.LocalizedBackupException
import app.backup.errors.ServerBackupException

sealed class SyncResult {
    data object Success : SyncResult()

    data class Failed(val exception: Throwable? = null) : SyncResult()

    /**
     * Resolves to a failure flagged with EXTRA_PROMPT_VERSION_MISMATCH and both versions. Without a
     * context, the message is null.
     */
    data class PromptVersionMismatch(val exception: ServerBackupException? = null) : SyncResult()

    /**
     * Resolves the sync result to the worker's result; a failure carries its message as output data.
     * @param context Optional context for localizing error messages.
     */
    fun resolveResult(context: Context?): Result =
        when (this) {
            is Success -> Result.success()
            is PromptVersionMismatch ->
                Result.failure(
                    androidx.work.workDataOf(
                        "EXTRA_BACKUP_VERSION" to exception?.backupVersion,
                        "EXTRA_APP_VERSION" to exception?.appVersion,
                        "EXTRA_ERROR_MESSAGE" to context?.let { exception?.toMessage(it) },
                        "EXTRA_PROMPT_VERSION_MISMATCH" to true,
                    ),
                )
            is Failed -> {
                // Only LocalizedBackupException needs a context to build its message. Other
                // exceptions use localizedMessage, and a null exception gives a null message.
                val errorMessage =
                    when (exception) {
                        is LocalizedBackupException -> context?.let { exception.toMessage(it) }
                        else -> exception?.localizedMessage
                    }
                Result.failure(
                    androidx.work.workDataOf(
                        "EXTRA_ERROR_MESSAGE" to errorMessage,
                    ),
                )
            }
        }
}
