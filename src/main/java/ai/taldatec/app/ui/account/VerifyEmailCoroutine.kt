/*
 * Sends the email-verification request with the given email, user ID, token and code, logs
 * AppEvent.EmailVerified only on ApiResult.Success, and returns the result unchanged either way.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.module.appevent.data.AppEvent

class VerifyEmailCoroutine(
	private val viewModel: ProfileEditViewModel, private val email: String, private val userId: String,
	private val verificationToken: String, private val verificationCode: String
) {

	suspend fun verify() : ApiResult<*> {
		val result = viewModel.remoteRepository.verifyEmail(email, userId, verificationToken, verificationCode)
		if (result is ApiResult.Success<*>)
			viewModel.appEventLogger.logEvent(AppEvent.EmailVerified)
		return result
	}
}
