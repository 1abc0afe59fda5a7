/*
 * Feeds each value to HomeStateCollector kind 1, which passes it as an AuthResult to
 * activity.onAccountClosed.
 */
package ai.taldatec.app.ui.home

import kotlinx.coroutines.flow.StateFlow

class ObservePurchaseStateJob(private val flow: StateFlow<*>, private val activity: HomeActivity) {
    public suspend operator fun invoke() {
        flow.collect(HomeStateCollector(1, activity))
    }
}
