package timeraction

import ai.taldatec.app.module.zalvelio.work.CoreWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timeroutcome.TimerOutcome
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The timer action last handed to each worker (by its work id). The worker's signal channel is a
 * rendezvous channel, so each action is a coroutine that waits until the worker receives it; it
 * is completed once delivered.
 */
object TimerActionRegistry {
    val actions = ConcurrentHashMap<UUID, Job>()

    /** Hands [outcome] to the running worker [workerId]; a worker not running gets nothing. */
    fun post(workerId: UUID, outcome: TimerOutcome) {
        val channel = CoreWorker.activeWorkers[workerId] ?: return
        actions.put(workerId, CoroutineScope(Dispatchers.Default).launch { channel.send(outcome) })?.cancel()
    }

    fun remove(workerId: UUID) {
        actions.remove(workerId)?.cancel()
    }
}
