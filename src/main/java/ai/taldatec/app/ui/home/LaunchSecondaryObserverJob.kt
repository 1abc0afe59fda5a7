/*
 * While activity is at least STARTED, runs ObserveSecondaryStateJob on flow for targetActivity;
 * collection is cancelled on stop and restarted on each start.
 */
package ai.taldatec.app.ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

class LaunchSecondaryObserverJob(private val activity: HomeActivity, private val flow: StateFlow<*>, private val targetActivity: HomeActivity) {
    public suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { ObserveSecondaryStateJob(flow, targetActivity)() }
    }
}
