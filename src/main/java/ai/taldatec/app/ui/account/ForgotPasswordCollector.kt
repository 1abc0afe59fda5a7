/*
 * Requests a password reset for the stored email through the view model's remote repository and
 * emits the handled result into the view model's state.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler

class ForgotPasswordCollector(
    private val viewModel: ForgotPasswordViewModel,
    private val email: String
) {
    suspend fun collect() {
        ApiResultHandler.callAndMapResult(
            suspendFun = { viewModel.state.emit(it) },
            ioAction = { viewModel.remoteRepository.forgotPassword(email) },
        )
    }
}
