/*
 * Handles a broadcast by taking a partial wake lock capped at 600000 ms (ten minutes) and calling
 * goAsync, then releases the lock and finishes the pending result in a coroutine on the default
 * dispatcher.
 */
package ai.taldatec.app.module.dispatcher.component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DispatcherReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Dispatcher:WakeLock")
        wakeLock.setReferenceCounted(false)
        wakeLock.acquire(600000)
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            // runCatching keeps a failing release from skipping finish, which would leave the
            // broadcast pending.
            wakeLock.runCatching { release() }
            pendingResult.finish()
        }
    }
}
