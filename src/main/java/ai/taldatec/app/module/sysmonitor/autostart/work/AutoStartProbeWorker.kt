package ai.taldatec.app.module.sysmonitor.autostart.work

import ai.taldatec.app.data.cache.manager.SettingsManager
import ai.taldatec.app.data.cache.store.PersistentStore
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * The autostart probe: SysBootReceiver enqueues it when the boot broadcast reaches the app, so its
 * run shows that the device lets the app start by itself after a reboot. It records the time and
 * confirms the system monitor's autostart check.
 */
@HiltWorker
class AutoStartProbeWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val persistentStore: PersistentStore,
    private val settingsManager: SettingsManager,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        persistentStore.lastCanaryOkTime = System.currentTimeMillis()
        settingsManager.setSysMonitorAutoStartEnableConfirmed(true)
        return Result.success()
    }

    companion object {
        /** The probe's unique work: a second boot replaces a probe that has not run yet. */
        const val WORK_NAME = "AutoStartProbe"
    }
}
