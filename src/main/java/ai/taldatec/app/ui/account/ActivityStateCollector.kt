/*
 * Passes each value of the given state flow to a StateCollector built with the login activity.
 */
package ai.taldatec.app.ui.account

import auth.state.StateCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ActivityStateCollector(
    private val stateFlow: MutableStateFlow<*>,
    private val activity: LoginActivity,
) {
    suspend fun collect() {
        stateFlow.collect(StateCollector(activity, 4))
    }
}
