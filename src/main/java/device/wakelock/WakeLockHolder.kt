package device.wakelock

import android.content.Context
import android.os.PowerManager

class WakeLockHolder {
    var wakeLock: PowerManager.WakeLock? = null
        private set

    /**
     * Must be set before acquireWakeLock, or the lateinit access throws.
     */
    lateinit var context: Context

    companion object {
        /**
         * 10 * 60 * 1000 = 600,000 ms.
         */
        private const val MAX_TIMEOUT_MILLIS = 10 * 60 * 1000L // 10 minutes
        fun WakeLockHolder.acquireDefault() {
            acquireWakeLock(timeoutMillis = MAX_TIMEOUT_MILLIS)
        }
    }

    /** Takes the full wake lock for [timeoutMillis], 10 minutes unless told. */
    fun acquire(timeoutMillis: Long = MAX_TIMEOUT_MILLIS) = acquireWakeLock(timeoutMillis)

    /**
     * Each call replaces the previous lock, so this holder keeps at most one.
     */
    fun acquireWakeLock(timeoutMillis: Long) {
        // 1. Release any existing wake lock
        if (wakeLock?.isHeld == true) wakeLock?.release()

        // 2. Create a new full wake lock that also turns the screen on
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or
            PowerManager.ACQUIRE_CAUSES_WAKEUP or
            PowerManager.ON_AFTER_RELEASE,
            "ExampleApp::WakeLockTag"
        )

        // 3. Acquire the lock with a timeout
        wakeLock?.acquire(timeoutMillis)
    }
}
