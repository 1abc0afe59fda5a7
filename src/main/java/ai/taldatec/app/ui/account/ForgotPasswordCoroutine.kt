/*
 * Wraps the forgot-password request for one email as a suspend call returning the repository's
 * ApiResult.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.utils.ApiResult

class ForgotPasswordCoroutine(private val viewModel: AccountViewModel, private val email: String) {
	suspend fun forgot() : ApiResult<*> = viewModel.remoteRepository.forgotPassword(email)
}
