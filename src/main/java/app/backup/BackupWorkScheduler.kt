/*
 * Enqueues a one-time restore job on WorkManager under one unique name, marked as not coming from
 * the background and carrying the caller's force flag.
 */
package app.backup

import ai.taldatec.app.module.backup.work.RestoreBackupWorker

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

/**
 * Thin wrapper around WorkManager for scheduling backup/restore work.
 */

class BackupWorkScheduler(context: Context) {
    val workManager: WorkManager = WorkManager.getInstance(context)


    fun scheduleRestore(force: Boolean): OneTimeWorkRequest {
        val request =
            OneTimeWorkRequest.Builder(RestoreBackupWorker::class.java)
                .setInputData(
                    workDataOf(
                        "EXTRA_FROM_BACKGROUND" to false,
                        "EXTRA_FORCE_RESTORE" to force,
                    ),
                ).build()
        // REPLACE cancels any pending or running restore with this name, so at most one runs at a
        // time; the returned request's id lets callers observe it.
        workManager.enqueueUniqueWork(
            "TaldaTecRestoreWork",
            ExistingWorkPolicy.REPLACE,
            request,
        )
        return request
    }
}
