/*
 * Passes ApiResultHandler.callAndMapResult the email-verification call built from these inputs,
 * and emits every state it reports into the view model's emailState flow.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler

internal suspend fun flowCollectCoroutine(viewModel: ProfileEditViewModel, email: String, password: String, confirmPassword: String, msg: String) {
    ApiResultHandler.callAndMapResult(
        { state -> viewModel.emailState.emit(state) },
        { VerifyEmailCoroutine(viewModel, email, password, confirmPassword, msg).verify() },
    )
}
