/*
 * Runs one Drive backup attempt for DriveBackupWorker. It reports loading, checks login and the
 * user id, sets up the Drive account through the coordinator, creates the backup and maps each
 * outcome to a WorkManager Result. Sync state goes out through SharedFlowHolder, while progress
 * goes to WorkManager as 0, then 80, then 100. Most failures are emitted as ErrorState and then
 * turned into a Result by resolveResult.
 */
package app.backup.restore

import ai.taldatec.app.R
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.backup.data.BackupResult
import ai.taldatec.app.module.backup.data.SetupResult
import ai.taldatec.app.module.backup.data.SyncResult
import ai.taldatec.app.module.backup.work.DriveBackupWorker
import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import app.state.ErrorState
import app.state.SharedFlowHolder
import app.state.SyncLoading
import app.state.SyncSuccess
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException

// Backs up to Drive, publishing the sync state and the work progress along the way.
internal suspend fun DriveBackupWorker.doWorkCoroutine(): Result {
    return try {
        SharedFlowHolder.emit(SyncLoading)
        val isFromBackground = inputData.getBoolean("EXTRA_FROM_BACKGROUND", false)
        // The formatted time is not used any further.
        val timeOfBackup = if (isFromBackground) {
            SimpleDateFormat("hh:mm a", Locale.getDefault()).format(System.currentTimeMillis())
        } else {
            ""
        }
        setProgress(workDataOf("EXTRA_WORK_PROGRESS" to 0))
        // A missing login, user or user id ends in a retry without emitting any error, so
        // SyncLoading stays the last emitted state.
        if (!isLoggedIn()) return Result.retry()
        val user = userManager.getUser() ?: return Result.retry()
        val userId = user.id?.toString() ?: return Result.retry()
        val email = coordinator.getDriveAccountEmail()
        when (val setup = coordinator.setupDriveAccount(userId, email)) {
            is SetupResult.Ready -> Unit
            is SetupResult.NoAccount -> {
                val error = IllegalStateException(appContext.getString(R.string.provide_token_failed))
                SharedFlowHolder.emit(ErrorState(error))
                return SyncResult.Failed(error).resolveResult(applicationContext)
            }
            else -> {
                // Any setup outcome other than Ready or NoAccount fails for good. Its throwable is
                // used only when it is a SetupResult.Error; otherwise a bare IllegalStateException
                // is emitted.
                SharedFlowHolder.emit(ErrorState((setup as? SetupResult.Error)?.throwable ?: IllegalStateException()))
                return Result.failure()
            }
        }
        val backupResult = coordinator.createBackup()
        // Progress moves to 80 once createBackup returns, whatever the outcome, so a failed backup
        // still reports 80.
        setProgress(workDataOf("EXTRA_WORK_PROGRESS" to 80))
        when (backupResult) {
            BackupResult.Success -> {
                appEventLogger.logEvent(AppEvent.BackupCompleted)
                SharedFlowHolder.emit(SyncSuccess)
                setProgress(workDataOf("EXTRA_WORK_PROGRESS" to 100))
                return SyncResult.Success.resolveResult(applicationContext)
            }
            is BackupResult.Error -> {
                SharedFlowHolder.emit(ErrorState(backupResult.throwable))
                return SyncResult.Failed(backupResult.throwable)
                    .resolveResult(applicationContext)
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is caught before the general Exception and handled the same way, as a
        // Failed result rather than being rethrown.
        SharedFlowHolder.emit(ErrorState(e))
        SyncResult.Failed(e).resolveResult(applicationContext)
    } catch (e: Exception) {
        SharedFlowHolder.emit(ErrorState(e))
        SyncResult.Failed(e).resolveResult(applicationContext)
    }
}
