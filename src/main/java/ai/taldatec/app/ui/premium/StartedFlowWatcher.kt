package ai.taldatec.app.ui.premium

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import t9.M_2

suspend fun startedFlowWatcher(
    activity: PremiumActivity,
    flow: M_2<*>,
    hostActivity: PremiumActivity,
) {
    // Collection stops below STARTED and starts again from the flow's current state on the next
    // start.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect(PremiumUiStateCollector(hostActivity, 2))
    }
}
