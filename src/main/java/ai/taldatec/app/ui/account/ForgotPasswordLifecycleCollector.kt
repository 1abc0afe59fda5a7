/*
 * Starts a new ForgotPasswordStateCollector each time the activity reaches STARTED and cancels it
 * when the activity drops below that state, so collection follows visibility. invoke returns only
 * once the lifecycle is destroyed.
 */
package ai.taldatec.app.ui.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow

class ForgotPasswordLifecycleCollector(
    val activity: ForgotPasswordActivity,
    val scope: MutableStateFlow<*>,
    val viewActivity: ForgotPasswordActivity,
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ForgotPasswordStateCollector(scope, viewActivity)()
        }
    }
}
