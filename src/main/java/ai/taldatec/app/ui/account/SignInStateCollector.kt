/*
 * Passes every state flow value to a StateCollector built with the activity and the code 8, and
 * runs until cancelled.
 */
package ai.taldatec.app.ui.account

import kotlinx.coroutines.flow.MutableStateFlow
import auth.state.StateCollector

class SignInStateCollector(val flow: MutableStateFlow<*>, val activity: SignInActivity) :
    suspend () -> Unit {
    override suspend fun invoke() {
        flow.collect(StateCollector(activity, 8))
    }
}
