/*
 * Receives each merged constraints state for one WorkSpec and passes it, with that spec, to the
 * LazyHelper's onConstraintsChanged.
 */
package app.work.constraints

import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.FlowCollector

internal class ConstraintsCollector(

    private val stateTracker: LazyHelper,
    private val emitConstraintsChangedLogTag: WorkSpec

) : FlowCollector<ConstraintsState> {

    override suspend fun emit(value: ConstraintsState) {
        stateTracker.onConstraintsChanged(emitConstraintsChangedLogTag, value)
    }

}
