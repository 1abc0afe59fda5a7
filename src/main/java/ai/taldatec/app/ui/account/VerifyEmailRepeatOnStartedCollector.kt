/*
 * Runs VerifyEmailEventCollector whenever the owner activity reaches STARTED and cancels it on
 * stop, so the flow is not observed in the background. invoke suspends until the owner is
 * destroyed.
 */
package ai.taldatec.app.ui.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class VerifyEmailRepeatOnStartedCollector(
    private val owner: VerifyEmailActivity,
    private val stateFlow: MutableStateFlow<*>,
    private val activity: VerifyEmailActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, VerifyEmailEventCollector(stateFlow, activity))
    }
}
