/*
 * Calls the repository's guest upgrade with the credentials and returns its ApiResult. Only on
 * success does it log the upgrade event, then the email sign-in event.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.module.appevent.data.AppEvent

suspend fun LoginViewModel2.GuestUpgradeCoroutine(
    email: String,
    password: String,
): ApiResult<*> {
    val result = remoteRepository.upgradeGuest("email", "login", email, password);
    if (result is ApiResult.Success) {
        appEventLogger.logEvent(AppEvent.GuestUpgrade)
        appEventLogger.logEvent(AppEvent.SignInEmail);
    };
    return result;
}
