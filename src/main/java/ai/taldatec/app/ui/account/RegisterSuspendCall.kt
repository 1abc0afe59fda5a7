/*
 * Sends the register request through the view model's remote repository with the four form values
 * and returns the ApiResult unchanged.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.module.appevent.data.AppEvent

internal class RegisterSuspendCall(
    private val viewModel: SignUpViewModel,
    private val name: String,
    private val email: String,
    private val password: String,
    private val confirmPassword: String,
) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> = viewModel.remoteRepository.register(
        name,
        email,
        password,
        confirmPassword,
    ).also { result ->
        if (result is ApiResult.Success) {
            // Logged only on Success, so failed attempts record no sign-up event.
            viewModel.appEventLogger.logEvent(AppEvent.SignUpEmail)
        }
    }
}
