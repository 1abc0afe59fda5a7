package ai.taldatec.app

import ai.taldatec.app.features.fcm.sync.PushSyncWorker
import ai.taldatec.app.module.session.work.SessionRefreshWorker
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class HiltWorkerFactoryTest {

    @After
    fun releaseWorkManager() {
        // the workers' dependencies start WorkManager with the app's configuration; other tests start their own
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun workManagerBuildsTheAppsWorkersThroughHiltAndNothingElse() {
        val app = RuntimeEnvironment.getApplication() as TaldaTecApp
        val factory = app.workManagerConfiguration.workerFactory
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Runnable::run, Dispatchers.Default, WorkManagerTaskExecutor(Runnable::run), factory,
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") },
        )

        assertTrue(factory.createWorker(app, PushSyncWorker::class.java.name, params) is PushSyncWorker)
        assertTrue(factory.createWorker(app, SessionRefreshWorker::class.java.name, params) is SessionRefreshWorker)
        // a worker with no binding in the Hilt map gets no instance from the factory
        assertNull(factory.createWorker(app, "ai.taldatec.app.NoSuchWorker", params))
    }
}
