/*
 * Passes every state value to a StateCollector built with mode 5; because a StateFlow never
 * completes, this suspends until its coroutine is cancelled.
 */
package ai.taldatec.app.ui.account

import auth.state.StateCollector
import app.ui.errors.AuthResult
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun RegisterStateCoroutine(
    state: MutableStateFlow<*>,
    activity: RegisterActivity
) {
    state.collect(StateCollector(activity, 5))
}
