/*
 * Collects the state flow into a PremiumUiStateCollector built with hostActivity and 3, but only
 * while the activity is STARTED. Collection restarts after each stop.
 */
package ai.taldatec.app.ui.premium

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun startedStateForwarder(
    activity: PremiumActivity,
    stateFlow: MutableStateFlow<*>,
    hostActivity: PremiumActivity,
) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        stateFlow.collect(PremiumUiStateCollector(hostActivity, 3))
    }
}
