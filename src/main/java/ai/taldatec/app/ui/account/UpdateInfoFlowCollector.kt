/*
 * Feeds each state value to a StateCollector for the activity; collecting a StateFlow never
 * completes by itself.
 */
package ai.taldatec.app.ui.account

import auth.state.StateCollector
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun UpdateInfoFlowCollector(state: MutableStateFlow<*>, ns: UpdateInfoActivity) {
    state.collect(StateCollector(ns, 9));
}
