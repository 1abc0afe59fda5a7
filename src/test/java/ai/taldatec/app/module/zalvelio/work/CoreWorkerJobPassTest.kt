package ai.taldatec.app.module.zalvelio.work

import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.local.database.di.DatabaseModule
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.module.premium.data.JobPassLocalDataSource_Factory
import ai.taldatec.app.module.premium.data.JobPassRepository_Factory
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.task.Task
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import dagger.hilt.android.EntryPointAccessors
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import renritia.JobPassManager

/** A job pass taken for a job with a locked feature lets one run of it through CoreWorker, and is spent by it. */
@RunWith(RobolectricTestRunner::class)
class CoreWorkerJobPassTest {

    private val app = RuntimeEnvironment.getApplication() as TaldaTecApp
    private val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
    private val module = DatabaseModule()
    private val passes = JobPassManager(JobPassRepository_Factory.newInstance(
        JobPassLocalDataSource_Factory.newInstance(module.provideAppDatabase(app), module.provideBackupDatabase(app))))
    private val gated = app.getString(ai.taldatec.app.R.string.failure_entitlements_not_found)

    /** Runs the job as ZalveLioScheduler.enqueueCoreWorker asks ("send now"); the text of the result notification. */
    private fun run(jobId: Long): String = runBlocking {
        val factory = app.workManagerConfiguration.workerFactory
        val params = WorkerParameters(
            UUID.randomUUID(), Data.Builder().putLong("EXTRA_JOB_ID", jobId).putBoolean("EXTRA_SKIP_ALERT_TIMER_ON_FOREGROUND_SEND_NOW", true).build(),
            emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, Dispatchers.Default,
            WorkManagerTaskExecutor(Runnable::run), factory, ProgressUpdater { _, _, _ -> error("no progress") },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        )
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifications.cancelAll()
        val worker = factory.createWorker(app, CoreWorker::class.java.name, params) as CoreWorker
        // Off the main thread, whose looper the run may post to.
        val done = async(Dispatchers.Default) { worker.doWork() }
        while (!done.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shadowOf(notifications).allNotifications
            .mapNotNull { it.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT)?.toString() }.single()
    }

    @Test
    fun aTakenPassLetsOneRunThroughAndIsSpent() = runBlocking {
        // Two tasks need multi_actions, which an unpaid user lacks.
        val jobId = repository.insertJob(Job(title = "Two steps", status = JobStatus.ACTIVE, archived = false,
            tasks = listOf(Task(text = "one"), Task(text = "two"))), JobMetadata.getUpdated(null))
        assertEquals(true, run(jobId).startsWith(gated))

        passes.applyPass(jobId, listOf("multi_actions"), 1_000L)
        // The run gets past the gate (the flow itself may then fail), and spends the pass.
        assertFalse(run(jobId).startsWith(gated))
        assertNotNull(passes.tokenDao.getByJobId(jobId)!!.consumedAt)

        assertEquals(true, run(jobId).startsWith(gated))
    }
}
