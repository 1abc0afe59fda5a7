package events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Delivers the local broadcasts of the registered actions to [host], from register() until
 * unregister(). [context] and [host] are set before register().
 */
class BroadcastEventBus {
    var context: Context? = null
    var host: IntentHandler? = null

    // Set once an authentication error has been acted on; later ones are not delivered again.
    var authErrorHandled = false

    private var receiver: BroadcastReceiver? = null

    fun register(vararg actions: String) {
        // A repeated register replaces the earlier receiver instead of adding a second one.
        unregister()
        val filter = IntentFilter()
        for (action in actions) {
            filter.addAction(action)
        }
        val newReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action ?: return
                if (action == "BROADCAST_AUTHENTICATION_ERROR" && authErrorHandled) return
                host?.handleNewIntent(intent, action)
            }
        }
        LocalBroadcastManager.getInstance(context!!).registerReceiver(newReceiver, filter)
        receiver = newReceiver
    }

    fun unregister() {
        receiver?.let {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(it)
        }
        receiver = null
    }

    companion object {
        /** Sends [action] as a local broadcast carrying [extras]. */
        @JvmStatic
        fun send(context: Context, extras: android.os.Bundle, action: String) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action).putExtras(extras))
        }

        @JvmStatic
        fun sendEvent(context: Context, action: String) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
        }
    }
}
