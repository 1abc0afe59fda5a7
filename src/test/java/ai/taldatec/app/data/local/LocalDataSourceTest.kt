package ai.taldatec.app.data.local

import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.DatabaseModule
import ai.taldatec.app.data.local.datasource.LocalDataSource
import ai.taldatec.app.data.local.datasource.LocalDataSourceImpl
import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.job.JobEntity
import ai.taldatec.app.data.local.entities.job.JobLabelEntity
import ai.taldatec.app.data.local.entities.job.JobRecipientEntity
import ai.taldatec.app.data.local.entities.label.LabelCategoryEntity
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity
import ai.taldatec.app.data.local.entities.sub.ScheduleTime
import ai.taldatec.app.data.local.entities.task.TaskConfigEntity
import ai.taldatec.app.data.local.entities.task.TaskEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalDataSourceTest {

    private lateinit var main: AppDatabase
    private lateinit var backup: AppDatabase
    private lateinit var dataSource: LocalDataSource

    @Before
    fun openDatabases() {
        val context = RuntimeEnvironment.getApplication()
        val module = DatabaseModule()
        main = module.provideAppDatabase(context)
        backup = module.provideBackupDatabase(context)
        dataSource = LocalDataSourceImpl(main, backup)
    }

    @After
    fun closeDatabases() {
        main.close()
        backup.close()
    }

    private suspend fun job(title: String): Long =
        dataSource.insertJob(true, JobEntity().apply { this.title = title; status = 0; archived = false })

    private suspend fun recipient(jobId: Long, name: String): Long =
        dataSource.insertRecipient(true, RecipientEntity().apply { this.jobId = jobId; this.name = name; type = 0 })

    @Test
    fun jobSavedWithItsPartsReadsBackAsTheCoreJob() = runBlocking {
        val categoryId = dataSource.insertLabelCategory(true, LabelCategoryEntity().apply { name = "Work" })
        val labelId = dataSource.insertLabel(true, LabelEntity().apply { this.categoryId = categoryId; name = "Urgent"; colorCode = "#FF0000" })
        val jobId = job("Birthday wishes")
        val otherJobId = job("Other")

        val taskId = dataSource.insertTask(true, TaskEntity().apply { this.jobId = jobId; actionTypeId = 4; message = "Hi"; pollOptions = listOf("Yes", "No") })
        dataSource.insertTaskConfig(true, TaskConfigEntity().apply { this.taskId = taskId; iterations = 3 })
        for (name in listOf("Ann", "Bob")) {
            dataSource.insertJobRecipient(true, JobRecipientEntity(null, jobId, recipient(jobId, name)))
        }
        dataSource.insertJobRecipient(true, JobRecipientEntity(null, otherJobId, recipient(otherJobId, "Eve")))
        val scheduleId = dataSource.insertSchedule(true, ScheduleEntity().apply { this.jobId = jobId; startTimeInMillis = 1_000L; currentTimeInMillis = 2_000L })
        dataSource.insertScheduleRepeat(true, ScheduleRepeatEntity().apply { this.scheduleId = scheduleId; frequency = 1; mode = 2; days = listOf(1, 3, 5) })
        dataSource.insertJobLabel(true, JobLabelEntity(jobId, labelId))

        val job = dataSource.getJobModelById(true, jobId)!!.asCoreModel

        assertEquals("Birthday wishes", job.title)
        assertEquals(listOf("Hi"), job.tasks!!.map { it.text })
        assertEquals(4, job.tasks!![0].action)
        assertEquals(listOf("Yes", "No"), job.tasks!![0].pollOptions)
        assertEquals(3, job.tasks!![0].iterationCount)
        assertEquals(listOf("Ann", "Bob"), job.recipients!!.mapNotNull { it.name }.sorted())
        assertEquals(2_000L, job.nextScheduleTimeInMillis)
        assertEquals(listOf(1, 3, 5), job.schedules!![0].scheduleRepeat!!.days)
        assertEquals(listOf("Urgent"), job.labels!!.map { it.name })
        assertEquals(categoryId, job.labels!![0].category)
    }

    @Test
    fun dueAlarmsAreThoseOfTheStatusAtOrBeforeTheTime() = runBlocking {
        val jobId = job("Reminder")
        val now = 10_000L
        val pendingDue = dataSource.insertAlarm(true, AlarmEntity().apply { this.jobId = jobId; timeInMillis = now - 1; status = 0 })
        dataSource.insertAlarm(true, AlarmEntity().apply { this.jobId = jobId; timeInMillis = now + 1; status = 0 })
        dataSource.insertAlarm(true, AlarmEntity().apply { this.jobId = jobId; timeInMillis = now - 2; status = 2 })

        val due = dataSource.getAlarmsByStatus(true, now, 0, null)

        assertEquals(listOf(pendingDue), due.map { it.entity!!.id })
        assertEquals("Reminder", due[0].job!!.entity!!.title)
    }

    @Test
    fun dailyScheduleIsFoundByDayOfYearYearAndPendingFlag() = runBlocking {
        val jobId = job("Daily")
        dataSource.insertDailySchedule(true, DailyScheduleEntity().apply {
            this.jobId = jobId; dayOfYear = 40; year = 2026; pending = true; jobVersion = 1
            scheduleTimes = listOf(ScheduleTime(timeInMillis = 5_000L, status = 0))
        })
        dataSource.insertDailySchedule(true, DailyScheduleEntity().apply {
            this.jobId = jobId; dayOfYear = 40; year = 2025; pending = true; jobVersion = 1
        })

        val found = dataSource.getJobDailyScheduleModelByDayInYear(true, jobId, true, 40, 2026)!!

        assertEquals(2026, found.entity!!.year)
        assertEquals(listOf(5_000L), found.entity!!.scheduleTimes!!.map { it.timeInMillis })
        assertNull(dataSource.getJobDailyScheduleModelByDayInYear(true, jobId, false, 40, 2026))
    }

    @Test
    fun pendingDaysAcrossTheNewYearAreListedInDateOrder() = runBlocking {
        val jobId = job("New year")
        for ((year, day) in listOf(2027 to 1, 2026 to 365)) {
            dataSource.insertDailySchedule(true, DailyScheduleEntity().apply { this.jobId = jobId; dayOfYear = day; this.year = year; pending = true })
        }
        suspend fun days(latestFirst: Boolean) =
            dataSource.getDailyScheduleModels(true, true, null, latestFirst).map { it.entity!!.year to it.entity!!.dayOfYear }

        assertEquals(listOf(2026 to 365, 2027 to 1), days(latestFirst = false))
        assertEquals(listOf(2027 to 1, 2026 to 365), days(latestFirst = true))
    }
}
