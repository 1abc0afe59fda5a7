/*
 * Collects the state flow with a VerifyEmailStateCollector of kind 1. A StateFlow never completes,
 * so this suspends until the calling coroutine is cancelled.
 */
package ai.taldatec.app.ui.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class VerifyEmailEventCollector(
    private val stateFlow: MutableStateFlow<*>,
    private val activity: VerifyEmailActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stateFlow.collect(VerifyEmailStateCollector(activity, 1))
    }
}
