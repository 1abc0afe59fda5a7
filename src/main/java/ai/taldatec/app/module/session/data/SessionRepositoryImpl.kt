/*
 * Refreshes the signed-in user's profile through the remote repository while throttling repeated
 * calls. Two timestamps gate the work: a one-minute window since the last attempt, and a
 * five-minute window since the last successful call. A forced call skips both windows. Expiry
 * hands off to the remote repository's sign-out completion.
 */
package ai.taldatec.app.module.session.data

import session.SessionRepository
import ai.taldatec.app.data.remote.api.responses.SignInResponse
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.utils.ApiResult
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SessionRepositoryImpl @Inject constructor(
    @param:ApplicationContext val context: Context,
    private val remoteRepository: RemoteRepository
) : SessionRepository {

    /**
     * Advanced only after a successful response, so a failed call leaves the five-minute window
     * open.
     */
    private var lastRefresh = 0L

    /**
     * Advanced on every attempt that reaches the network, successful or not.
     */
    private var lastReload = 0L

    companion object {
        const val TAG = "SessionRefresh"
        /**
         * 5 * 60 * 1000 = 300000 ms.
         */
        const val REFRESH_INTERVAL_MS = 5 * 60 * 1000L
        const val RELOAD_INTERVAL_MS = 1 * 60 * 1000L
    }

    /**
     * A skipped call returns Success(null), not the previous response. Example: a failure at t=0
     * sets lastReload=0 only, so a call at t=30s is skipped, while a call at t=61s is sent because
     * no success has been recorded.
     */
    override suspend fun refreshUserSession(force: Boolean): ApiResult<SignInResponse> {
        val now = System.currentTimeMillis()
        if (!force) {
            // Skip the request while still inside the reload or refresh window
            val reloadDiff = now - lastReload
            val refreshDiff = now - lastRefresh
            if (reloadDiff < RELOAD_INTERVAL_MS) {
                return ApiResult.Success(null)
            }
            if (refreshDiff < REFRESH_INTERVAL_MS) {
                return ApiResult.Success(null)
            }
        }
        lastReload = now
        val result = remoteRepository.me()
        if (result is ApiResult.Success) {
            lastRefresh = now
        }
        return result
    }

    /**
     * Not part of the interface, so only callers holding this concrete type can reach it.
     */
    suspend fun onUserSessionExpired() {
        remoteRepository.onSignOutCompleted(false)
    }
}
