package timeroutcome

import android.content.Context
import workresult.WorkerFailure

/** What ended a run's countdown alert, as the worker receives it from its signal channel. */
sealed interface TimerOutcome

/** The countdown ran out or the user chose to execute now. */
object TimerFinished : TimerOutcome

/** The notification countdown is to go on as the on-screen timer. */
object TimerMovedToOverlay : TimerOutcome

/** The user (or a cancellation) stopped the run. */
class TimerStopped(val result: WorkerFailure) : TimerOutcome

/** The timer itself failed. */
class TimerFailed(val result: WorkerFailure) : TimerOutcome

/** The on-screen timer was closed with [remainingMillis] still to run. */
class OverlayClosed(val remainingMillis: Long) : TimerOutcome

/** Whether a core worker run is under way, for the process to read. */
object ExecutionIndicator {
    @Volatile
    var running: Boolean = false
        private set

    fun start(context: Context) {
        running = true
    }

    fun stop(context: Context) {
        running = false
    }
}
