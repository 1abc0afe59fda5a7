package ai.taldatec.app.ui.schedules

import ai.taldatec.app.StandInSession
import ai.taldatec.app.R
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.local.entities.sub.ScheduleTime
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.task.Task
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.input.BaseItemAdapter
import dagger.hilt.android.EntryPointAccessors
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The upcoming daily schedules, opened as the home drawer opens them. */
@RunWith(RobolectricTestRunner::class)
class SchedulesActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val repository: DataRepository =
        EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()

    private lateinit var server: Process

    @Before
    fun startServer() {
        server = StandInSession.startServer(app)
    }

    @After
    fun stop() {
        StandInSession.stop(server)
    }

    private fun saveWithDay(title: String, daysAhead: Int): Long = runBlocking {
        val jobId = repository.insertJob(
            Job(title = title, status = 1, archived = false, tasks = listOf(Task(text = "Hi"))), JobMetadata.getUpdated(null)
        )
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, daysAhead) }
        repository.insertDailySchedule(DailyScheduleEntity().apply {
            this.jobId = jobId
            dateTimeInMillis = day.timeInMillis
            year = day.get(Calendar.YEAR)
            dayOfYear = day.get(Calendar.DAY_OF_YEAR)
            scheduleTimes = listOf(ScheduleTime(timeInMillis = day.timeInMillis, status = 0))
            pending = true
        })
        jobId
    }

    private fun open(): SchedulesActivity =
        Robolectric.buildActivity(SchedulesActivity::class.java, Intent().setClassName(app, "ai.taldatec.app.ui.schedules.SchedulesActivity"))
            .setup().get()

    private fun rows(activity: SchedulesActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.rvView)!!

    private fun titles(activity: SchedulesActivity): List<String?> =
        (rows(activity).adapter as BaseItemAdapter?)?.items.orEmpty().map { (it as DailyScheduleModel).job?.entity?.title }

    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun upcomingDaysAreListedInTimeOrderAndATapOpensTheirJob() {
        saveWithDay("Later", 3)
        val sooner = saveWithDay("Sooner", 1)
        val schedules = open()
        settle { titles(schedules).size == 2 }
        assertEquals(listOf("Sooner", "Later"), titles(schedules))

        val adapter = rows(schedules).adapter as BaseItemAdapter
        rows(schedules).findViewHolderForAdapterPosition(adapter.headerCount)!!.itemView.performClick()
        val next = shadowOf(schedules).nextStartedActivity
        assertEquals(ScheduleActivity::class.java.name, next.component!!.className)
        assertEquals(sooner, next.getLongExtra("EXTRA_JOB_ID", 0L))
    }

    @Test
    fun withNoSchedulesTheScreenOpensAndListsNone() {
        val schedules = open()
        settle { schedules.binding.emptyCard.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, schedules.binding.emptyCard.visibility)
        assertEquals(0, titles(schedules).size)
    }
}
