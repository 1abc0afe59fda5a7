package ai.taldatec.app.module.session.work

import ai.taldatec.app.data.remote.api.utils.ApiCode
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.module.session.data.SessionRepositoryImpl
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Refreshes the signed-in user in the background. A token the server refuses ends the session;
 * other failures are tried again.
 */
@HiltWorker
class SessionRefreshWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val sessionRepository: SessionRepositoryImpl,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val result = sessionRepository.refreshUserSession(true)
        return when {
            result is ApiResult.Success -> Result.success()
            result is ApiResult.ApiError && result.apiCode in ApiCode.authErrorCodes -> {
                sessionRepository.onUserSessionExpired()
                Result.failure()
            }
            else -> Result.retry()
        }
    }
}
