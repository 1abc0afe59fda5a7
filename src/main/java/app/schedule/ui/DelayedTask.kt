package app.schedule.ui

import Y7.a_2
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import runnables.DelayedRunnable

class DelayedTask(
    private val delayMillis: Long,
    tag: String,
    private val callback: a_2
) {

    /**
     * Bound to the main looper, so the tick always runs on the main thread, whichever thread calls
     * start.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private var startTime = 0L

    @Volatile
    private var scheduled = false

    private val tickTask = DelayedRunnable(this, 2)

    fun start() {
        // Repeated start calls while running post nothing, so the tick is never queued twice.
        if (!running) {
            running = true
            scheduled = true
            startTime = 0
            handler.post(tickTask)
        }
    }

    fun stop() {
        if (running) {
            // A null token clears every pending callback on this handler, including the tick.
            handler.removeCallbacksAndMessages(null)
            running = false
            if (startTime != 0L) {
                // elapsed time is read but not used
                SystemClock.elapsedRealtime()
            }
        }
    }

}
