/*
 * Ties work to RegisterActivity's lifecycle: repeatOnLifecycle runs the block whenever the owner
 * is at least STARTED and cancels it on stop. It suspends until the owner is destroyed.
 */
package ai.taldatec.app.ui.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class RegisterRepeatOnStartedCollector(
    private val owner: RegisterActivity,
    private val stateFlow: MutableStateFlow<*>,
    private val activity: RegisterActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, { RegisterStateCoroutine(stateFlow, activity) })
    }
}
