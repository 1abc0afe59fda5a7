package scheduler

import ai.taldatec.app.data.cache.store.VariableStore
import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.DatabaseModule
import ai.taldatec.app.data.local.datasource.LocalDataSourceImpl_Factory
import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.data.repository.DataRepositoryImpl
import ai.taldatec.app.data.repository.DataRepositoryImpl_Factory
import ai.taldatec.app.module.scheduler.data.ScheduleRepositoryImpl_Factory
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.repeat.RepeatMode
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.schedule.ScheduleRepeat
import android.app.AlarmManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class ScheduleManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var main: AppDatabase
    private lateinit var backup: AppDatabase
    private lateinit var repository: DataRepository
    private lateinit var manager: ScheduleManager
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Before
    fun build() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        main = DatabaseModule().provideAppDatabase(context)
        backup = DatabaseModule().provideBackupDatabase(context)
        repository = DataRepositoryImpl_Factory.newInstance(
            context, LocalDataSourceImpl_Factory.newInstance(main, backup),
            ScheduleRepositoryImpl_Factory.newInstance(context), VariableStore(context)
        )
        manager = ScheduleManager(context, repository)
    }

    @After
    fun close() {
        main.close()
        backup.close()
    }

    private suspend fun savedDailyJob(start: Long): Job {
        val job = Job(
            title = "Daily", status = JobStatus.ACTIVE, archived = false,
            schedules = listOf(Schedule(
                startTimeInMillis = start, currentTimeInMillis = start,
                scheduleRepeat = ScheduleRepeat(frequency = 1, mode = RepeatMode.DAY)
            ))
        )
        repository.insertJob(job, JobMetadata.getUpdated(null))
        manager.schedule(job, "insertJob")
        return job
    }

    @Test
    fun savedJobsNextTimesGetExactAlarmsToTheReceiver() = runBlocking {
        val start = System.currentTimeMillis() + 3_600_000L
        val job = savedDailyJob(start)

        // the window ends DAILY_SCHEDULE_DAYS days after today's start: a start past midnight leaves one day fewer
        val windowEnd = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0); add(java.util.Calendar.DAY_OF_YEAR, DataRepositoryImpl.DAILY_SCHEDULE_DAYS)
        }.timeInMillis
        val times = (0 until DataRepositoryImpl.DAILY_SCHEDULE_DAYS).map { start + it * 86_400_000L }.filter { it < windowEnd }
        assertEquals(times, alarms.map { it.triggerAtMs })
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarms[0].windowLengthMs)
        val intent = shadowOf(alarms[0].operation).savedIntent
        assertEquals(ScheduleManager.ALARM_RECEIVER, intent.component!!.className)
        val alarm = intent.getParcelableExtra<AlarmEntity>("EXTRA_ALARM")!!
        assertEquals(listOf(job.id, start), listOf(alarm.jobId, alarm.timeInMillis))
    }

    @Test
    fun movingTheTimeMovesTheAlarms() = runBlocking {
        val start = System.currentTimeMillis() + 3_600_000L
        val job = savedDailyJob(start)
        job.schedules!![0].apply { startTimeInMillis = start + 600_000L; currentTimeInMillis = start + 600_000L }
        repository.updateJob(job, JobMetadata.getCurrent(repository.getJobModelById(job.id!!)))

        manager.schedule(job, "updateJob")

        val times = repository.getJobDailyScheduleModels(job.id!!, true).flatMap { it.alarms!! }.map { it.timeInMillis }
        assertEquals(start + 600_000L, times.first())
        assertEquals(times, alarms.map { it.triggerAtMs })
    }

    @Test
    fun deletingCancelsTheAlarms() = runBlocking {
        val job = savedDailyJob(System.currentTimeMillis() + 3_600_000L)

        manager.cancel(job)
        repository.deleteJob(job)

        assertEquals(0, alarms.size)
    }

    @Test
    fun pausingCancelsTheAlarms() = runBlocking {
        val job = savedDailyJob(System.currentTimeMillis() + 3_600_000L)
        job.status = JobStatus.POSTPONED
        repository.updateJobStatus(job, JobStatus.POSTPONED, JobMetadata.getUpdated(null))

        manager.schedule(job, "updateJobStatus")

        assertEquals(0, alarms.size)
        assertEquals(0, repository.getPendingJobAlarmsCount(job.id!!))
    }
}
