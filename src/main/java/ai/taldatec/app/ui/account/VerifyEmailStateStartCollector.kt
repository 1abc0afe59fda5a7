/*
 * Restarts VerifyEmailRefreshCollector each time the owner reaches STARTED and cancels it below
 * that state. A restarted StateFlow collector first receives the current value again.
 */
package ai.taldatec.app.ui.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class VerifyEmailStateStartCollector(
    private val owner: VerifyEmailActivity,
    private val stateFlow: MutableStateFlow<*>,
    private val activity: VerifyEmailActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, VerifyEmailRefreshCollector(stateFlow, activity))
    }
}
