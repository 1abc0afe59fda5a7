/*
 * Starts constraint tracking for a single WorkSpec in a new coroutine scope on the given
 * dispatcher and returns the launched Job. Cancelling that Job stops the collection.
 */
package app.work.constraints

import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

internal fun TrackerGroup.trackConstraints(
    spec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: LazyHelper
): Job {
    return CoroutineScope(dispatcher).launch {
        with(ConstraintsTrackingJob(this@trackConstraints, listener, spec)) {
            run()
        }
    }
}
