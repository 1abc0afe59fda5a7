/*
 * Runs collectPremiumState only while the owner is at least STARTED, cancelling it on stop and
 * starting it again on each start.
 */
package ai.taldatec.app.ui.premium

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

suspend fun collectPremiumLifecycle(
    owner: PremiumActivity,
    flow: StateFlow<*>,
    activity: PremiumActivity,
) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectPremiumState(flow, activity)
    }
}
