/*
 * Feeds each value to HomeStateCollector kind 3, which sets the feed adapter's main promotion and
 * resets filterStateFlow.
 */
package ai.taldatec.app.ui.home

import kotlinx.coroutines.flow.StateFlow

class ObservePromotionsJob(private val flow: StateFlow<*>, private val activity: HomeActivity) {
    public suspend operator fun invoke() {
        flow.collect(HomeStateCollector(3, activity))
    }
}
