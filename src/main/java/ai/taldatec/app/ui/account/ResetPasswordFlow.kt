package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler

class ResetPasswordFlow(
    private val viewModel: ResetPasswordViewModel,
    private val token: String,
    private val email: String,
    private val password: String,
    private val confirmPassword: String
) {

    suspend operator fun invoke() {
        // The action runs through ApiResultHandler, which is given passwordState's emit as the
        // place to send its results.
        ApiResultHandler.callAndMapResult(viewModel.passwordState::emit) {
            ResetPasswordAction(viewModel, token, email, password, confirmPassword)()
        }
    }

}
