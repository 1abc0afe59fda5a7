/*
 * Collects verify-email results in mode 0 only while the activity is at least STARTED;
 * repeatOnLifecycle cancels collection on stop and starts it again on the next start.
 */
package ai.taldatec.app.ui.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.errors.AuthResult
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun VerifyEmailLifecycleCoroutine(
    activity: VerifyEmailActivity,
    state: MutableStateFlow<AuthResult<*>>,
    owner: VerifyEmailActivity
) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        VerifyEmailStateCoroutine(state, owner)
    }
}
