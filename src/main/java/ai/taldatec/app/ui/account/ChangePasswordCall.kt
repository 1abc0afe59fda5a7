/*
 * Wraps the change-password request as a suspend function, so a result handler can run it later
 * and receive the repository's ApiResult unchanged.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.utils.ApiResult

class ChangePasswordCall(
    val viewModel: AuthViewModel,
    val email: String,
    val password: String
) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> =
        viewModel.remoteRepository.changePassword(email, password)

}
