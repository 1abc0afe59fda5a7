/*
 * Collects the flow into a PremiumUiStateCollector built with hostActivity and 2, but only while
 * the activity is STARTED. Collection stops on stop and restarts on start.
 */
package ai.taldatec.app.ui.premium

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

suspend fun startedFlowWatcher(
    activity: PremiumActivity,
    flow: StateFlow<*>,
    hostActivity: PremiumActivity,
) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect(PremiumUiStateCollector(hostActivity, 2))
    }
}
