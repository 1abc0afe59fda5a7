/*
 * Passes every value of the state flow to a StateCollector built with the activity and the code 3;
 * collecting a StateFlow never completes, so this runs until cancelled.
 */
package ai.taldatec.app.ui.account

import kotlinx.coroutines.flow.MutableStateFlow
import auth.state.StateCollector

class ForgotPasswordStateCollector(
    val flow: MutableStateFlow<*>,
    val activity: ForgotPasswordActivity
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        flow.collect(StateCollector(
            activity, 3
        ))
    }

}
