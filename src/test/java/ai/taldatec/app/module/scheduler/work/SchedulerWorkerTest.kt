package ai.taldatec.app.module.scheduler.work

import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.repeat.RepeatMode
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.schedule.ScheduleRepeat
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SchedulerWorkerTest {

    @After
    fun releaseWorkManager() {
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun theDailyPassAppendsTheScheduleDaysOfActiveRepeatingJobs() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as TaldaTecApp
        val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
        val start = System.currentTimeMillis() + 3_600_000L
        val daily = Schedule(startTimeInMillis = start, currentTimeInMillis = start,
            scheduleRepeat = ScheduleRepeat(frequency = 1, mode = RepeatMode.DAY))
        val jobId = repository.insertJob(Job(title = "Daily", status = JobStatus.ACTIVE, archived = false,
            schedules = listOf(daily)), JobMetadata.getUpdated(null))
        val factory = app.workManagerConfiguration.workerFactory
        val params = WorkerParameters(
            UUID.randomUUID(), Data.Builder().putBoolean("EXTRA_SCHEDULER_APPEND", true).build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, Dispatchers.Default,
            WorkManagerTaskExecutor(Runnable::run), factory,
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") },
        )
        val worker = factory.createWorker(app, SchedulerWorker::class.java.name, params) as SchedulerWorker

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        val pending = repository.getJobDailyScheduleModels(jobId, true)
        assertTrue(pending.isNotEmpty())
        assertEquals(pending.size, repository.getPendingJobAlarmsCount(jobId))
    }
}
