/*
 * Signs in through the remote repository with email and password, returning its ApiResult and
 * logging a sign-in event only on success.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.module.appevent.data.AppEvent

suspend fun LoginViewModel2.EmailSignInCoroutine(email: String, password: String): ApiResult<*> {
    val result = remoteRepository.login(email, password);
    if (result is ApiResult.Success) {
        appEventLogger.logEvent(AppEvent.SignInEmail);
    };
    return result;
}
