package ai.taldatec.app.ui.activityfeed

import ai.taldatec.app.StandInSession
import ai.taldatec.app.R
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.ui.account.AccountScreenHost
import ai.taldatec.app.ui.account.SignUpViewModel
import ai.taldatec.app.ui.home.HomeActivity
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import app.adapter.bucket.ActivityTarget
import app.callbacks.ActivityFeedViewHolder
import app.callbacks.DashboardTabsViewHolder
import app.ui.errors.ApiSuccessResult
import com.google.android.material.chip.Chip
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The feed as home opens it, signed in against the local stand-in server (stubs/server.py). */
@RunWith(RobolectricTestRunner::class)
class ActivityFeedActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: Process

    @Before
    fun startServerAndSignUp() {
        server = StandInSession.startServer(app)
        // WorkManager keeps the first app's instance for the whole process: this app gets its own, so
        // that home's core-data sync runs in this app's component
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, (app as TaldaTecApp).workManagerConfiguration))
        val signUp = ViewModelProvider(Robolectric.buildActivity(AccountScreenHost::class.java).setup().get())[SignUpViewModel::class.java]
        signUp.signUp("ada@example.org", "analytical-engine", "Ada", "Lovelace")
        await { signUp.loginStateFlow.value is ApiSuccessResult<*> }
    }

    @After
    fun stopServer() {
        StandInSession.stop(server)
    }

    // Room and the server answer on their own threads and the screens take the answers on the main looper
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun event(createdAt: Long, status: Int, title: String) = ActivityEventEntity(
        createdAt = createdAt, jobId = null, alarmId = null, scheduleTimeInMillis = null, jobTitle = title, status = status,
    )

    /** The home feed's row of the given layout type, laid out. */
    private inline fun <reified T> row(home: HomeActivity, type: Int): T {
        val list = home.binding.content.feedBinding.feedList
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20_000)
        return list.findViewHolderForAdapterPosition(home.feedAdapter!!.layoutTypes.indexOf(type)) as T
    }

    @Test
    fun fromHomeTheFeedListsTheEventsNewestFirstEachFilterNarrowsThemAndOpeningMarksThemRead() {
        val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
        // as a job's runs write them (app.schedule.ScheduleUpdater): 1 a success, 2 a failure
        runBlocking {
            repository.insertActivityEvent(event(1_000, 1, "Morning"))
            repository.insertActivityEvent(event(2_000, 2, "Noon"))
            repository.insertActivityEvent(event(3_000, 1, "Evening"))
        }
        val homeController = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = homeController.get()
        // the badges shown on the tabs row: the recent-activity tab's is the only one
        fun badges(view: View = row<DashboardTabsViewHolder>(home, -10).itemView!!): List<String> = when {
            view.id == R.id.dstv_badge -> listOfNotNull((view as TextView).text.toString().takeIf { view.visibility == View.VISIBLE })
            view is ViewGroup -> (0 until view.childCount).flatMap { badges(view.getChildAt(it)) }
            else -> emptyList()
        }
        await { home.feedAdapter?.scheduleCount == 3 }
        assertEquals(listOf("3"), badges())

        // the recent-activity card's button opens the whole feed
        row<ActivityFeedViewHolder>(home, -9).itemView!!.requireViewById<View>(R.id.activity_feed_button).performClick()
        val feed = Robolectric.buildActivity(ActivityFeedActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = feed.requireViewById<RecyclerView>(R.id.activity_feed_list)
        fun titles() = (list.adapter as ActivityTarget).items!!.map { (it as ActivityEventModel).entity!!.jobTitle }
        await { titles().size == 3 }
        assertEquals(listOf("Evening", "Noon", "Morning"), titles())
        // the rows shown on opening are marked read
        await { runBlocking { repository.countUnreadActivityEvents() } == 0 }

        feed.requireViewById<Chip>(R.id.activity_feed_filter_needs_attention).performClick()
        assertEquals(listOf("Noon"), titles())
        feed.requireViewById<Chip>(R.id.activity_feed_filter_successful).performClick()
        assertEquals(listOf("Evening", "Morning"), titles())
        // an event without a job opens the system monitor
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(SysMonitorActivity::class.java.name, shadowOf(feed).nextStartedActivity.component?.className)

        // back home, the badge drops
        homeController.pause().resume()
        await { home.feedAdapter?.scheduleCount == 0 }
        assertEquals(emptyList<String>(), badges())
        homeController.pause().stop().destroy()
    }

    @Test
    fun homesNeedsAttentionChipPresetsTheFilterAndAnEventOfAJobOpensTheJob() {
        val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
        runBlocking {
            repository.insertActivityEvent(event(1_000, 2, "Noon").copy(jobId = 42))
            repository.insertActivityEvent(event(2_000, 1, "Evening"))
        }
        // as the recent-activity card's chip opens it (ActivityFeedViewHolder)
        val intent = Intent(app, ActivityFeedActivity::class.java).putExtra("EXTRA_ACTIVITY_FEED_FILTER", "NEEDS_ATTENTION")
        val feed = Robolectric.buildActivity(ActivityFeedActivity::class.java, intent).setup().get()
        val list = feed.requireViewById<RecyclerView>(R.id.activity_feed_list)
        fun titles() = (list.adapter as ActivityTarget).items!!.map { (it as ActivityEventModel).entity!!.jobTitle }
        await { titles().isNotEmpty() }
        assertEquals(listOf("Noon"), titles())
        assertTrue(feed.requireViewById<Chip>(R.id.activity_feed_filter_needs_attention).isChecked)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(feed).nextStartedActivity
        assertEquals(ScheduleActivity::class.java.name, opened.component?.className)
        assertEquals(42L, opened.getLongExtra("EXTRA_JOB_ID", 0))
    }
}
