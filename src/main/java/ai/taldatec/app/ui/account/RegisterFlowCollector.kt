/*
 * Runs a sign-up request through RegisterSuspendCall and has ApiResultHandler map the result into
 * values emitted on the view model's loginState.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.ApiResultHandler
import kotlinx.coroutines.CoroutineScope

internal class RegisterFlowCollector(
    private val viewModel: SignUpViewModel,
    private val name: String,
    private val email: String,
    private val password: String,
    private val confirmPassword: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new RegisterSuspendCall holds the four captured field values. callAndMapResult invokes
        // it and hands the results to loginState's emit.
        ApiResultHandler.callAndMapResult(
            viewModel.loginState::emit,
            RegisterSuspendCall(
                viewModel = viewModel,
                name = name,
                email = email,
                password = password,
                confirmPassword = confirmPassword,
            ),
        )
    }
}
