package automate

import ai.taldatec.core.services.AutomateService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The service's side of the bootstrap: on ACTION_BOOTSTRAP_READY the running service takes the
 * core data port that the app put in [ListFactory], and the class it names as the screen to come
 * back to, when it names one.
 */
class AutomateServiceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != AutomateService.ACTION_BOOTSTRAP_READY) return
        val service = AutomateService.instance ?: return
        service.dataPort = ListFactory.coreDataPort
        ListFactory.receiverClassName?.let { name ->
            runCatching { Class.forName(name) }.getOrNull()?.let { service.bootstrapClass = it }
        }
    }
}
