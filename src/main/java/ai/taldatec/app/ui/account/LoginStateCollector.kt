/*
 * Collects login state only while the activity is at least STARTED, cancelling on stop and
 * restarting on each start.
 */
package ai.taldatec.app.ui.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun LoginActivity.LoginStateCollector(
    state: MutableStateFlow<*>,
    ns: LoginActivity,
) = repeatOnLifecycle(Lifecycle.State.STARTED) {
    ActivityStateCollector(state, ns).collect()
}
