/*
 * Runs collectPremiumEvents on the state flow with hostActivity only while the activity is
 * STARTED. It cancels on stop and starts again on the next start.
 */
package ai.taldatec.app.ui.premium

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun startedStateWatcher(
    activity: PremiumActivity,
    stateFlow: MutableStateFlow<*>,
    hostActivity: PremiumActivity,
) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) { collectPremiumEvents(stateFlow, hostActivity) }
}
