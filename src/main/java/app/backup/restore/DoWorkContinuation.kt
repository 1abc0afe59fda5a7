package app.backup.restore

import ai.taldatec.app.R
import ai.taldatec.app.data.utils.intent.Broadcast
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.backup.data.RestoreResult
import ai.taldatec.app.module.backup.data.SetupResult
import ai.taldatec.app.module.backup.data.SyncResult
import ai.taldatec.app.module.backup.work.RestoreBackupWorker
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import app.backup.errors.ServerBackupException
import app.state.ErrorState
import app.state.StateFlowHolder
import app.state.SyncLoading
import app.state.SyncSuccess
import java.util.concurrent.CancellationException

// Restores the latest Drive backup of the signed-in user, publishing the restore state and the
// work progress along the way, the same way the backup work does.
internal suspend fun RestoreBackupWorker.doWorkContinuation(): Result {
    return try {
        StateFlowHolder.emit(SyncLoading)
        setProgress(workDataOf("EXTRA_WORK_PROGRESS" to 0))
        if (!isLoggedIn()) return Result.retry()
        val user = userManager.getUser() ?: return Result.retry()
        val userId = user.id?.toString() ?: return Result.retry()
        val email = coordinator.getDriveAccountEmail()
        when (val setup = coordinator.setupDriveAccount(userId, email)) {
            is SetupResult.Ready -> Unit
            is SetupResult.NoAccount -> {
                val error = IllegalStateException(appContext.getString(R.string.provide_token_failed))
                StateFlowHolder.emit(ErrorState(error))
                return SyncResult.Failed(error).resolveResult(applicationContext)
            }
            else -> {
                StateFlowHolder.emit(ErrorState((setup as? SetupResult.Error)?.throwable ?: IllegalStateException()))
                return Result.failure()
            }
        }
        val force = inputData.getBoolean("EXTRA_FORCE_RESTORE", false)
        val restoreResult = coordinator.restoreBackup(force)
        setProgress(workDataOf("EXTRA_WORK_PROGRESS" to 80))
        when (restoreResult) {
            RestoreResult.Success -> {
                // The restored database brings its own variables back into the variable store.
                dataRepository.recoverVariables()
                appEventLogger.logEvent(AppEvent.RestoreCompleted)
                LocalBroadcastManager.getInstance(applicationContext)
                    .sendBroadcast(Intent(Broadcast.RESTORE_COMPLETED))
                StateFlowHolder.emit(SyncSuccess)
                setProgress(workDataOf("EXTRA_WORK_PROGRESS" to 100))
                SyncResult.Success.resolveResult(applicationContext)
            }
            is RestoreResult.Error -> {
                val error = restoreResult.throwable
                StateFlowHolder.emit(ErrorState(error))
                // A backup from another app version is restored only when the user asks again
                // with force.
                if (error is ServerBackupException) {
                    SyncResult.PromptVersionMismatch(error).resolveResult(applicationContext)
                } else {
                    SyncResult.Failed(error).resolveResult(applicationContext)
                }
            }
        }
    } catch (e: CancellationException) {
        StateFlowHolder.emit(ErrorState(e))
        SyncResult.Failed(e).resolveResult(applicationContext)
    } catch (e: Exception) {
        StateFlowHolder.emit(ErrorState(e))
        SyncResult.Failed(e).resolveResult(applicationContext)
    }
}
