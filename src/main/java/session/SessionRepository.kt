package session

import ai.taldatec.app.data.remote.api.responses.SignInResponse
import ai.taldatec.app.data.remote.utils.ApiResult

interface SessionRepository {

    /**
     * Reloads the signed-in user from the server. Without [force], a call made soon after the
     * last one is answered with an empty success and no request.
     */
    suspend fun refreshUserSession(force: Boolean): ApiResult<SignInResponse>
}
