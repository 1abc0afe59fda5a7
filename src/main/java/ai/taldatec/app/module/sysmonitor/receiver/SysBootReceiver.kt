package ai.taldatec.app.module.sysmonitor.receiver

import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.module.sysmonitor.autostart.work.AutoStartProbeWorker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import boot.BootEntryPoint
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import dagger.hilt.internal.UnsafeCasts
import javax.inject.Inject

/** Receives the boot broadcast: records it and enqueues the autostart probe. */
@AndroidEntryPoint
class SysBootReceiver : BroadcastReceiver() {

    @Volatile
    private var injected = false

    @Inject lateinit var persistentStore: PersistentStore

    override fun onReceive(context: Context, intent: Intent) {
        if (!injected) {
            synchronized(this) {
                if (!injected) {
                    (BroadcastReceiverComponentManager.generatedComponent(context) as BootEntryPoint)
                        .injectSysBootReceiver(UnsafeCasts.unsafeCast(this))
                    injected = true
                }
            }
        }
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        persistentStore.lastBootReceivedTime = System.currentTimeMillis()
        WorkManager.getInstance(context).enqueueUniqueWork(
            AutoStartProbeWorker.WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.from(AutoStartProbeWorker::class.java),
        )
    }
}
