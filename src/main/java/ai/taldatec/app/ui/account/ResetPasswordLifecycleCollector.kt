package ai.taldatec.app.ui.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import auth.state.StateCollector
import kotlinx.coroutines.flow.StateFlow

// Collects the reset password state while the activity is at least started.
class ResetPasswordLifecycleCollector(
	private val activity: ResetPasswordActivity,
	private val stateFlow: StateFlow<*>,
	private val activityOwner: ResetPasswordActivity
) {
	/**
	 * Suspends until the activity is destroyed. Collection restarts on each start and is cancelled
	 * on stop.
	 */
	suspend fun collect() {
		activity.repeatOnLifecycle(Lifecycle.State.STARTED) { stateFlow.collect(StateCollector(activityOwner, 7)) }
	}
}
