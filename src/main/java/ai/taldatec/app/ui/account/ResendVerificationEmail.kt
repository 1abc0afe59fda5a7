package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.utils.ApiResult

class ResendVerificationEmail(private val viewModel: ProfileEditViewModel, private val email: String) {
	/**
	 * Returns the repository result unchanged; callers decide how to handle it.
	 */
	suspend fun resend() : ApiResult<*> = viewModel.remoteRepository.resendVerificationEmail(email)
}
