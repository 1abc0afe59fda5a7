package ai.taldatec.app.module.sysmonitor

import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.cache.manager.SettingsManager
import ai.taldatec.app.module.sysmonitor.autostart.work.AutoStartProbeWorker
import android.content.Intent
import android.os.Looper
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di.AppEntryPoint
import app.sysmonitor.CheckCategory
import app.sysmonitor.CheckStatus
import app.sysmonitor.SysMonitorChecks
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoStartProbeTest {

    @After
    fun releaseWorkManager() {
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun theBootBroadcastEnqueuesTheProbeWhoseRunConfirmsAutostart() {
        val app = RuntimeEnvironment.getApplication() as TaldaTecApp
        val stores = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java)
        val settings = SettingsManager(app, stores.settingStore(), stores.persistentStore())
        fun autoStart() = SysMonitorChecks.summary(app, settings).findIssue(CheckCategory.AUTO_START)?.status
        assertEquals(CheckStatus.WARNING, autoStart())

        // to the manifest's receiver, as the system sends it
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        val probe = WorkManager.getInstance(app).getWorkInfosForUniqueWork(AutoStartProbeWorker.WORK_NAME).get().single()
        assertTrue(AutoStartProbeWorker::class.java.name in probe.tags)

        // its run, as WorkManager builds it through the app's Hilt worker factory (a WorkManager
        // that an earlier test started in this process may hold another app's component)
        val factory = app.workManagerConfiguration.workerFactory
        val params = WorkerParameters(
            probe.id, Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Runnable::run, Dispatchers.Default, WorkManagerTaskExecutor(Runnable::run), factory,
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") },
        )
        val worker = factory.createWorker(app, AutoStartProbeWorker::class.java.name, params) as AutoStartProbeWorker
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals(CheckStatus.ONLINE, autoStart())
    }
}
