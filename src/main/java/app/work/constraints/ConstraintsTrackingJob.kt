/*
 * Gathers the state flows of the trackers in the group that constrain the given WorkSpec and
 * combines them into one state. Each change in that state is forwarded through
 * ConstraintsCollector.
 */
package app.work.constraints

import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ConstraintsTrackingJob(

    private val runConstraintsTrackingTag: TrackerGroup,
    private val stateTracker: LazyHelper,
    private val emitConstraintsChangedLogTag: WorkSpec

) {

    /**
     * Suspends while collecting. The merged state is Met only if every tracked state is Met, and
     * otherwise it is the first unmet state in tracker order, so states [Met, X, Met] give X.
     * Repeated equal states are dropped before they reach the listener.
     */
    suspend fun run() {
        val flows = runConstraintsTrackingTag.list
            .filter { it.isConstrained(emitConstraintsChangedLogTag) }
            .map { it.track(emitConstraintsChangedLogTag.constraints) }
            .toList()
            .toTypedArray()
        // Merge the states of all tracked constraints into a single state
        combine(*flows) { states ->
            states.firstOrNull { it != ConstraintsState.Met } ?: ConstraintsState.Met
        }
            .distinctUntilChanged()
            .collect(
                ConstraintsCollector(
                    stateTracker,
                    emitConstraintsChangedLogTag
                )
            )
    }

}
