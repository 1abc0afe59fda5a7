/*
 * Collects the state flow with a VerifyEmailStateCollector of kind 2. Collecting a StateFlow never
 * ends on its own, so invoke ends only by cancellation.
 */
package ai.taldatec.app.ui.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class VerifyEmailRefreshCollector(
    private val stateFlow: MutableStateFlow<*>,
    private val activity: VerifyEmailActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stateFlow.collect(VerifyEmailStateCollector(activity, 2))
    }
}
