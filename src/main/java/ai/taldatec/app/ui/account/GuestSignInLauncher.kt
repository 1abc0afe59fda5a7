/*
 * Signs in as a guest through the login view model's remote repository and emits the handled
 * result into its loginState.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.module.appevent.data.AppEvent
import app.ui.errors.ApiResultHandler

class GuestSignInLauncher(
    private val viewModel: LoginViewModel,
) {

    suspend fun collect() {
        ApiResultHandler.callAndMapResult(
            suspendFun = { block -> viewModel.loginState.emit(block) },
            ioAction = {
                val result = viewModel.remoteRepository.signInGuest()
                if (result is ApiResult.Success) {
                    // The guest event is logged only on success, and the result is returned
                    // unchanged either way.
                    viewModel.appEventLogger.logEvent(AppEvent.SignInGuest)
                }
                result
            },
        )
    }
}
