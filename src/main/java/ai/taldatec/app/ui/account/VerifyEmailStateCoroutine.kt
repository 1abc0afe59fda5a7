/*
 * Feeds each value of the state flow to a mode-0 VerifyEmailStateCollector until cancelled.
 */
package ai.taldatec.app.ui.account

import app.ui.errors.AuthResult
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun VerifyEmailStateCoroutine(
    state: MutableStateFlow<AuthResult<*>>,
    activity: VerifyEmailActivity
) {
    state.collect(VerifyEmailStateCollector(activity, 0))
}
