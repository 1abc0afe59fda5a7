/*
 * Passes the view model's firstNameState emit and a verification-email resend for the given
 * address to ApiResultHandler.callAndMapResult.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler

class CollectVerificationFlow(private val viewModel: ProfileEditViewModel, private val email: String) {
	suspend fun collect() {
		ApiResultHandler.callAndMapResult(
			viewModel.firstNameState::emit,
			ResendVerificationEmail(viewModel, email)::resend
		)
	}
}
