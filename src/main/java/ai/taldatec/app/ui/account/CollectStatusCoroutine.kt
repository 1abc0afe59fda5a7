/*
 * Passes ApiResultHandler.callAndMapResult the forgot-password call for this token, and emits
 * every state it reports into viewModel.loadingState.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler

internal suspend fun collectStatusCoroutine(viewModel: AccountViewModel, token: String) {
    ApiResultHandler.callAndMapResult(
        { state -> viewModel.loadingState.emit(state) },
        { ForgotPasswordCoroutine(viewModel, token).forgot() },
    )
}
