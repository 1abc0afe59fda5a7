package ai.taldatec.app.module.timer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.failure.Failures
import timeraction.TimerActionRegistry
import timeroutcome.TimerFinished
import timeroutcome.TimerMovedToOverlay
import timeroutcome.TimerStopped
import workresult.WorkerFailure
import java.util.UUID

/**
 * The actions of the countdown notification: cancel stops the run, execute ends the countdown
 * now, and a tap on the notification moves the countdown to the on-screen timer.
 */
class TimerActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val workerId = intent.getStringExtra("EXTRA_WORKER_ID")?.let { UUID.fromString(it) } ?: return
        val outcome = when (intent.getStringExtra("EXTRA_ACTION")) {
            "CORE_WORKER_ACTION_CANCEL" -> TimerStopped(WorkerFailure(Failures.notificationTimerUserCancelled))
            "CORE_WORKER_ACTION_EXECUTE" -> TimerFinished
            "CORE_WORKER_ACTION_EXPAND" -> TimerMovedToOverlay
            else -> return
        }
        TimerActionRegistry.post(workerId, outcome)
    }
}
