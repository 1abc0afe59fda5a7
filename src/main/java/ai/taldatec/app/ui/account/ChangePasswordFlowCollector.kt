/*
 * Runs a ChangePasswordCall through ApiResultHandler.callAndMapResult with the view model's _state
 * emit as the sink, so the mapped result lands in the shared state flow.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler

class ChangePasswordFlowCollector(
    val viewModel: AuthViewModel,
    val email: String,
    val password: String
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        ApiResultHandler.callAndMapResult(
            viewModel._state::emit, ChangePasswordCall(
                viewModel, email, password
            )
        )
    }
}
