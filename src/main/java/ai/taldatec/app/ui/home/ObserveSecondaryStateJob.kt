/*
 * Feeds each value to HomeStateCollector kind 5, which clears session state once a success or
 * error arrives.
 */
package ai.taldatec.app.ui.home

import kotlinx.coroutines.flow.StateFlow

class ObserveSecondaryStateJob(private val flow: StateFlow<*>, private val activity: HomeActivity) {
    public suspend operator fun invoke() {
        flow.collect(HomeStateCollector(5, activity))
    }
}
