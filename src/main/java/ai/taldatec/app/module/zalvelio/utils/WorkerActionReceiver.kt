package ai.taldatec.app.module.zalvelio.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import java.util.UUID

/** The cancel action of the core worker's foreground notification: cancels that work. */
class WorkerActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val workerId = intent.getStringExtra("EXTRA_WORKER_ID")?.let { UUID.fromString(it) } ?: return
        if (intent.getStringExtra("EXTRA_ACTION") == "CORE_WORKER_ACTION_CANCEL") {
            WorkManager.getInstance(context).cancelWorkById(workerId)
        }
    }
}
