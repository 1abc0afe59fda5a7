package app.schedule.ui

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class DelayedTask(
    private val delayMillis: Long,
    tag: String,
    private val callback: () -> Unit
) {

    /**
     * Bound to the main looper, so the tick always runs on the main thread, whichever thread calls
     * start.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private var startTime = 0L

    /**
     * Set to have the callback run on the next tick; start sets it, so the first tick runs it.
     */
    @Volatile
    var pending = false

    /** While running, each tick runs the callback if pending, then posts itself again after delayMillis. */
    private val tickTask: Runnable = object : Runnable {
        override fun run() {
            if (!running) return
            if (pending) {
                pending = false
                startTime = SystemClock.elapsedRealtime()
                callback()
            }
            handler.postDelayed(this, delayMillis)
        }
    }

    fun start() {
        // Repeated start calls while running post nothing, so the tick is never queued twice.
        if (!running) {
            running = true
            pending = true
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
