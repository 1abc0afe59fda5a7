/*
 * Feeds each value to HomeStateCollector kind 4, which animates the loading bar and clears the
 * event's purchase state.
 */
package ai.taldatec.app.ui.home

import kotlinx.coroutines.flow.SharedFlow

class ObserveBillingEventsJob(private val flow: SharedFlow<*>, private val activity: HomeActivity) {
    public suspend operator fun invoke() {
        flow.collect(HomeStateCollector(4, activity))
    }
}
