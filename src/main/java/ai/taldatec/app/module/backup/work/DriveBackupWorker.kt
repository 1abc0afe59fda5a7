package ai.taldatec.app.module.backup.work

import analytics.AnalyticsTracker
import app.backup.DriveBackupManager
import app.backup.restore.DriveBackupWorkCoroutine
import ai.taldatec.app.data.cache.manager.UserManager
import session.ActionCallback

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.coroutineScope

/**
 * WorkManager supplies appContext and params; Hilt injects the rest.
 */
@HiltWorker
class DriveBackupWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted params: WorkerParameters,
    private val isLoggedIn: ActionCallback,
    private val coordinator: DriveBackupManager,
    private val userManager: UserManager,
    private val appEventLogger: AnalyticsTracker,
) : CoroutineWorker(appContext, params) {
    /**
     * coroutineScope keeps doWork from returning until every coroutine started inside it finishes.
     * The worker's Result is whatever DriveBackupWorkCoroutine returns.
     */
    override suspend fun doWork(): Result = coroutineScope {
        DriveBackupWorkCoroutine(
            appContext,
            isLoggedIn,
            coordinator,
            userManager,
            appEventLogger
        )
    }
}
