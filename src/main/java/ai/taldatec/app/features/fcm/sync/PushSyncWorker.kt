/*
 * Runs as a WorkManager job that asks RemoteRepository to send the FCM token to the server, then
 * maps the outcome to a work result.
 */
package ai.taldatec.app.features.fcm.sync

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.utils.ApiResult
import android.content.Context
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * WorkManager passes context and params when it creates the worker; Hilt supplies
 * remoteRepository.
 */
@HiltWorker
class PushSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val remoteRepository: RemoteRepository,
): CoroutineWorker(context, params) {

    /**
     * Only ApiResult.Success counts as success; any other result returns failure(), so WorkManager
     * does not retry this run.
     */
    override suspend fun doWork(): Result {
        // TODO: Do error / access denied handling
        return when(remoteRepository.updateFcmToken()) {
            is ApiResult.Success -> Result.success()
            else -> Result.failure()
        }
    }
}
