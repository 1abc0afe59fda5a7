/*
 * Runs the restore step as a WorkManager job and keeps a data repository alongside the backup
 * dependencies. All of the work goes to the imported doWorkContinuation, whose return value
 * becomes the job's Result.
 */
package ai.taldatec.app.module.backup.work

import analytics.AnalyticsTracker
import app.backup.DriveBackupManager
import app.backup.restore.doWorkContinuation

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.repository.DataRepository

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.coroutineScope

/**
 * A [CoroutineWorker] that restores data from a backup.
 */
@HiltWorker
class RestoreBackupWorker @AssistedInject constructor(
    @Assisted internal val appContext: Context,
    @Assisted params: WorkerParameters,
    internal val isLoggedIn: () -> Boolean,
    internal val coordinator: DriveBackupManager,
    internal val dataRepository: DataRepository,
    internal val userManager: UserManager,
    internal val appEventLogger: AnalyticsTracker,
) : CoroutineWorker(appContext, params) {
    /**
     * coroutineScope waits for every child coroutine started by doWorkContinuation before
     * returning. A failure in a child cancels the scope and is rethrown here.
     */
    override suspend fun doWork(): Result = coroutineScope {
        doWorkContinuation()
    }
}
