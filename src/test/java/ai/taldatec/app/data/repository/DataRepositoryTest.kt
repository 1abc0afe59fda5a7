package ai.taldatec.app.data.repository

import ai.taldatec.app.data.cache.store.VariableStore
import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.DatabaseModule
import ai.taldatec.app.data.local.datasource.LocalDataSourceImpl_Factory
import ai.taldatec.app.data.local.datasource.data.StatusCount
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.module.scheduler.data.ScheduleRepositoryImpl_Factory
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.repeat.RepeatMode
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.schedule.ScheduleRepeat
import ai.taldatec.core.model.task.Task
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataRepositoryTest {

    private lateinit var main: AppDatabase
    private lateinit var backup: AppDatabase
    private lateinit var repository: DataRepository

    // Built as DataRepositoryModule binds it: DataRepositoryImpl over the local data source of
    // the two databases that DatabaseModule provides.
    @Before
    fun buildRepository() {
        val context = RuntimeEnvironment.getApplication()
        val module = DatabaseModule()
        main = module.provideAppDatabase(context)
        backup = module.provideBackupDatabase(context)
        repository = DataRepositoryImpl_Factory.newInstance(
            context,
            LocalDataSourceImpl_Factory.newInstance(main, backup),
            ScheduleRepositoryImpl_Factory.newInstance(context),
            VariableStore(context)
        )
    }

    @After
    fun closeDatabases() {
        main.close()
        backup.close()
    }

    private fun job(title: String, status: Int, vararg schedules: Schedule) = Job(
        title = title,
        status = status,
        archived = false,
        tasks = listOf(Task(text = "Hello $title")),
        recipients = listOf(Recipient(name = "Ann", value = "+100", channel = 1)),
        schedules = schedules.toList()
    )

    @Test
    fun insertedJobIsListedWithItsCount() = runBlocking {
        val id = repository.insertJob(job("Greetings", JobStatus.ACTIVE), JobMetadata.getUpdated(null))
        repository.insertJob(job("Draft", JobStatus.DRAFT), JobMetadata.getUpdated(null))

        val listed = repository.getJobModels(arrayListOf(JobStatus.ACTIVE), false)

        assertEquals(listOf(id), listed.map { it.entity!!.id })
        val stored = listed[0].asCoreModel
        assertEquals("Greetings", stored.title)
        assertEquals(listOf("Hello Greetings"), stored.tasks!!.map { it.text })
        assertEquals(listOf("Ann"), stored.recipients!!.map { it.name })
        assertEquals(1, listed[0].entity!!.version)
        assertEquals(listOf(StatusCount(2, 1)), repository.getJobModelCount(arrayListOf(JobStatus.ACTIVE), false))
    }

    @Test
    fun pageIndexSkipsWholePages() = runBlocking {
        listOf("One", "Two", "Three").forEachIndexed { index, title ->
            repository.insertJob(job(title, JobStatus.ACTIVE), JobMetadata(1, 1_000L + index, 1_000L + index))
        }
        val statuses = arrayListOf(JobStatus.ACTIVE)

        val pages = (0..3).map { page ->
            repository.getJobModels(statuses, false, false, 2, page).map { it.entity!!.title }
        }

        assertEquals(listOf(listOf("One", "Two"), listOf("Three"), emptyList<String>(), emptyList<String>()), pages)
    }

    @Test
    fun updateReplacesTheJobPartsAndBumpsTheVersionOnlyWhenSchedulingChanges() = runBlocking {
        val start = System.currentTimeMillis() + 3_600_000L
        val jobId = repository.insertJob(
            job("Plan", JobStatus.ACTIVE, Schedule(startTimeInMillis = start, currentTimeInMillis = start)),
            JobMetadata.getUpdated(null)
        )

        val renamed = repository.getJobById(jobId)!!.apply { title = "Plan B" }
        val renamePlan = repository.updateJob(renamed, JobMetadata.getCurrent(repository.getJobModelById(jobId)))
        val moved = repository.getJobById(jobId)!!.apply {
            schedules = listOf(Schedule(startTimeInMillis = start + 60_000L, currentTimeInMillis = start + 60_000L))
        }
        val movePlan = repository.updateJob(moved, JobMetadata.getCurrent(repository.getJobModelById(jobId)))

        assertFalse(renamePlan.shouldRebuild)
        assertTrue(movePlan.shouldRebuild)
        assertEquals(1, movePlan.modifiedScheduleCount)
        val stored = repository.getJobModelById(jobId)!!
        assertEquals(2, stored.entity!!.version)
        assertEquals("Plan B", stored.entity!!.title)
        assertEquals(1, stored.tasks!!.size)
        assertEquals(1, stored.recipients!!.size)
        assertEquals(listOf(start + 60_000L), stored.schedules!!.map { it.entity!!.startTimeInMillis })
    }

    @Test
    fun scheduleBuildGivesOnePendingDayWithAnAlarmPerTimeAndDropsOtherVersions() = runBlocking {
        val start = System.currentTimeMillis() + 3_600_000L
        val daily = Schedule(
            startTimeInMillis = start, currentTimeInMillis = start,
            scheduleRepeat = ScheduleRepeat(frequency = 1, mode = RepeatMode.DAY)
        )
        val jobId = repository.insertJob(job("Daily", JobStatus.ACTIVE, daily), JobMetadata.getUpdated(null))
        val stored = repository.getJobById(jobId)!!

        for (version in listOf(1, 2)) {
            for (chunk in 0 until 2) {
                val days = repository.getMainJobDailySchedulesChunk(stored, version, 2, chunk)
                repository.insertMainJobDailySchedulesChunk(stored, version, 2, chunk, days)
            }
        }
        repository.updateMainJobSchedulesDates(stored, 2, 1)

        val pending = repository.getJobDailyScheduleModels(jobId, true)
        // the window ends DAILY_SCHEDULE_DAYS days after today's start: a start past midnight leaves one day fewer
        val windowEnd = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0); add(java.util.Calendar.DAY_OF_YEAR, DataRepositoryImpl.DAILY_SCHEDULE_DAYS)
        }.timeInMillis
        val days = (0 until DataRepositoryImpl.DAILY_SCHEDULE_DAYS).count { start + it * 86_400_000L < windowEnd }
        assertEquals(days, pending.size)
        assertTrue(pending.all { it.entity!!.jobVersion == 2 })
        assertTrue(pending.all { model -> model.alarms!!.map { it.timeInMillis } == model.entity!!.scheduleTimes!!.map { it.timeInMillis } })
        assertEquals(days, repository.getPendingJobAlarmsCount(jobId))
        assertEquals(start, repository.getJobById(jobId)!!.nextScheduleTimeInMillis)
        // A second pass over the same version adds nothing.
        assertEquals(emptyList<Any>(), repository.insertNewJobDailySchedules(stored, 2, repository.getNewJobDailySchedules(stored, 2)))
    }
}
