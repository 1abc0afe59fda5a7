package ai.taldatec.app.module.backup.work

import analytics.AnalyticsTracker
import app.backup.DriveBackupManager
import app.backup.restore.DoWorkContinuation
import session.ActionCallback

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
    @Assisted private val appContext: Context,
    @Assisted params: WorkerParameters,
    private val isLoggedIn: ActionCallback,
    private val coordinator: DriveBackupManager,
    private val dataRepository: DataRepository,
    private val userManager: UserManager,
    private val appEventLogger: AnalyticsTracker,
) : CoroutineWorker(appContext, params) {
    /**
     * coroutineScope keeps doWork running until any child coroutine finishes. An exception thrown
     * inside it cancels the scope and propagates out of doWork.
     */
    override suspend fun doWork(): Result = coroutineScope {
        // Arguments are passed by name, so reordering DoWorkContinuation's parameters cannot
        // misroute them.
        DoWorkContinuation(
            context = appContext,
            isLoggedIn = isLoggedIn,
            coordinator = coordinator,
            dataRepository = dataRepository,
            userManager = userManager,
            appEventLogger = appEventLogger
        )
    }
}
