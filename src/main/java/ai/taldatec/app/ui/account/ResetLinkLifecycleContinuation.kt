/*
 * Collects the given flow into a StateCollector only while the activity is at least STARTED.
 * Collection stops on stop, restarts on the next start, and the call suspends until the lifecycle
 * is destroyed.
 */
package ai.taldatec.app.ui.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import auth.state.StateCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun resetLinkLifecycleContinuation(
    activity: ResetLinkActivity,
    flow: MutableStateFlow<*>,
    targetActivity: ResetLinkActivity,
) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect(StateCollector(targetActivity, 6))
    }
}
