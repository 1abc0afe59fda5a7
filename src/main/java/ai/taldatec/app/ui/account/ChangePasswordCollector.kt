/*
 * Collects the flow forever into a StateCollector for the change-password screen, so the call
 * never returns normally.
 */
package ai.taldatec.app.ui.account

import auth.state.StateCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ChangePasswordCollector(private val flow: MutableStateFlow<*>, private val activity: ChangePasswordActivity) {

    suspend operator fun invoke(): Nothing = flow.collect(StateCollector(activity, 2))

}
