package ai.taldatec.app.ui.activityfeed

import ai.taldatec.app.R
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.bucket.ActivityTarget
import com.google.android.material.chip.Chip
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ActivityFeedActivityTest {

    private fun event(createdAt: Long, status: Int, title: String) = ActivityEventEntity(
        createdAt = createdAt, jobId = null, alarmId = null, scheduleTimeInMillis = null, jobTitle = title, status = status,
    )

    // Room answers on its own threads and the screen takes the answer on the main looper
    private fun awaitTrue(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return condition()
    }

    @Test
    fun listsTheEventsNewestFirstEachFilterNarrowsThemAndOpeningMarksThemRead() {
        val app = RuntimeEnvironment.getApplication() as TaldaTecApp
        val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
        // as a job's runs write them (app.schedule.ScheduleUpdater): 1 a success, 2 a failure
        runBlocking {
            repository.insertActivityEvent(event(1_000, 1, "Morning"))
            repository.insertActivityEvent(event(2_000, 2, "Noon"))
            repository.insertActivityEvent(event(3_000, 1, "Evening"))
        }

        val activity = Robolectric.buildActivity(ActivityFeedActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.activity_feed_list)
        fun titles() = (list.adapter as ActivityTarget).items!!.map { (it as ActivityEventModel).entity!!.jobTitle }

        assertTrue(awaitTrue { titles().size == 3 })
        assertEquals(listOf("Evening", "Noon", "Morning"), titles())
        // the rows shown on opening are marked read, so the unread count of the home badge drops
        assertTrue(awaitTrue { runBlocking { repository.countUnreadActivityEvents() } == 0 })

        activity.requireViewById<Chip>(R.id.activity_feed_filter_needs_attention).performClick()
        assertEquals(listOf("Noon"), titles())
        activity.requireViewById<Chip>(R.id.activity_feed_filter_successful).performClick()
        assertEquals(listOf("Evening", "Morning"), titles())

        // an event without a job opens the system monitor
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(SysMonitorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
