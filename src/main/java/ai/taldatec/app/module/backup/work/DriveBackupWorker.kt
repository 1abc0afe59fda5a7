/*
 * Runs a Drive backup as a WorkManager job. WorkManager supplies the context and parameters, and
 * the dependency graph supplies the login check, backup manager, user manager and analytics
 * tracker. All of the job's logic is handed to the imported doWorkCoroutine.
 */
package ai.taldatec.app.module.backup.work

import analytics.AnalyticsTracker
import app.backup.DriveBackupManager
import app.backup.restore.doWorkCoroutine
import ai.taldatec.app.data.cache.manager.UserManager

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.coroutineScope

@HiltWorker
class DriveBackupWorker @AssistedInject constructor(
    @Assisted internal val appContext: Context,
    @Assisted params: WorkerParameters,
    internal val isLoggedIn: () -> Boolean,
    internal val coordinator: DriveBackupManager,
    internal val userManager: UserManager,
    internal val appEventLogger: AnalyticsTracker,
) : CoroutineWorker(appContext, params) {
    /**
     * coroutineScope keeps doWork from returning until every coroutine started inside it finishes.
     * The worker's Result is whatever doWorkCoroutine returns.
     */
    override suspend fun doWork(): Result = coroutineScope {
        doWorkCoroutine()
    }
}
