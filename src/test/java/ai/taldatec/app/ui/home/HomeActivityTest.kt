package ai.taldatec.app.ui.home

import ai.taldatec.app.StandInSession
import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.ui.account.AccountScreenHost
import ai.taldatec.app.ui.account.SignUpViewModel
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.task.Task
import ai.taldatec.app.R
import ai.taldatec.app.ui.account.SignInActivity
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.premium.PremiumActivity
import ai.taldatec.app.ui.schedule.fragments.ScheduleMoreFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import ai.taldatec.core.services.AutomateService
import android.app.AlarmManager
import android.app.NotificationManager
import android.view.accessibility.AccessibilityNodeInfo
import app.data.picker.ActionEditorView
import app.data.picker.ChannelViewHolder
import app.data.picker.ScheduleInfoViewHolder
import app.importsheet.RecipientSelectionSheet
import app.ui.ComponentCache
import java.util.Calendar
import org.robolectric.shadows.ShadowAlarmManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.HomeSection
import app.dispatch.MenuPicker
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.ui.errors.ApiSuccessResult
import config.ConfigModule
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import com.google.android.play.core.install.model.UpdateAvailability

/** Home, signed in against the local stand-in server (stubs/server.py). */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: Process

    @Before
    fun startServerAndSignUp() {
        releaseWorkManager()
        server = StandInSession.startServer(app)
        signUp("ada@example.org")
    }

    private fun signUp(email: String) {
        val signUp = ViewModelProvider(Robolectric.buildActivity(AccountScreenHost::class.java).setup().get())[SignUpViewModel::class.java]
        signUp.signUp(email, "analytical-engine", "Ada", "Lovelace")
        await { signUp.loginStateFlow.value is ApiSuccessResult<*> }
    }

    @After
    fun stopServer() {
        System.clearProperty(ConfigModule.BASE_URL_PROPERTY)
        server.destroy()
        server.waitFor()
        homes.forEach { it.pause().stop().destroy() }
        releaseWorkManager()
    }

    /** WorkManager keeps its instance (an app, a server and a database of one test) in statics: each test starts its own. */
    private fun releaseWorkManager() {
        if (WorkManagerImpl.isInitialized()) WorkManager.getInstance(app).cancelAllWork()
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun await(seconds: Int = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The homes started, destroyed after each test: their collectors take the shared sync states. */
    private val homes = mutableListOf<ActivityController<HomeActivity>>()

    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()

    @Test
    fun homeShowsTheStoredJobsSchedulesCountsAndActivity() {
        val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
        val start = System.currentTimeMillis() + 3_600_000L
        runBlocking {
            for ((title, schedule) in listOf("Greetings" to null, "Reminder" to Schedule(startTimeInMillis = start, currentTimeInMillis = start))) {
                val job = Job(
                    title = title, status = JobStatus.ACTIVE, archived = false, tasks = listOf(Task(text = "Hello")),
                    recipients = listOf(Recipient(name = "Ann", value = "+100", channel = 1)), schedules = listOfNotNull(schedule)
                )
                val id = repository.insertJob(job, JobMetadata.getUpdated(null))
                scheduler.ScheduleManager(app, repository).schedule(repository.getJobById(id)!!, "test")
            }
            repository.insertActivityEvent(ActivityEventEntity(createdAt = 1_000, jobId = null, alarmId = null, scheduleTimeInMillis = null, jobTitle = "Greetings", status = 1))
        }

        val home = home()
        // The feed is built once the core-data sync has put the stand-in's catalogue in the database.
        await { home.feedAdapter?.upcomingItems?.isNotEmpty() == true && home.feedAdapter?.latestTasks?.isNotEmpty() == true }
        val feed = home.feedAdapter!!
        assertEquals(setOf("Greetings", "Reminder"), feed.tasks!!.map { (it as JobModel).entity!!.title }.toSet())
        assertEquals(listOf(start), feed.upcomingItems!!.flatMap { (it as DailyScheduleModel).entity!!.scheduleTimes!!.map { t -> t.timeInMillis } })
        assertEquals(1, feed.latestTasksTotal)
        // The feed's slot shows the activity first, then the upcoming schedules, then the jobs.
        assertEquals(HomeSection.RECENT_ACTIVITY, feed.section)
        assertEquals("2", home.binding.content.statusCounters.viewStatusCountTotal.text.toString())
        // The core-data sync filled the catalogue from the stand-in: its 8 action and 15 channel types.
        assertEquals(8, home.viewModel.loadingState.value!!.size)
        assertEquals(15, home.viewModel.errorState.value!!.size)
    }

    @Test
    fun withNoJobsTheFeedShowsNone() {
        val home = home()
        await { home.feedAdapter != null && home.viewModel.actionFlows.value != null }
        assertEquals(emptyList<Any>(), home.feedAdapter!!.tasks.orEmpty())
        assertEquals(HomeSection.LATEST_TASKS, home.feedAdapter!!.section)
        assertEquals("0", home.binding.content.statusCounters.viewStatusCountTotal.text.toString())
    }

    @Test
    fun eachDrawerItemOpensItsScreen() {
        val home = home()
        val nav = home.binding.navigation
        val ui = "ai.taldatec.app.ui."
        val screens = listOf(
            nav.navNewJob to ScheduleActivity::class.java.name, nav.navJobs to "${ui}jobs.JobsActivity",
            nav.navSchedules to "${ui}schedules.SchedulesActivity", nav.navDrafts to "${ui}jobs.JobsActivity",
            nav.navArchive to "${ui}jobs.JobsActivity", nav.navActivity to "${ui}activityfeed.ActivityFeedActivity",
            nav.navLabels to "${ui}labels.LabelsActivity", nav.navBuckets to "${ui}buckets.BucketsActivity",
            nav.navVariables to "${ui}variables.VariablesActivity", nav.navRecipientLists to "${ui}recipientlists.RecipientListsActivity",
            nav.navBackup to "${ui}settings.SettingsActivity", nav.navSystemMonitor to "${ui}sysmonitor.SysMonitorActivity",
            nav.navPremium to "${ui}premium.PremiumActivity", nav.settingsItem to "${ui}settings.SettingsActivity",
            nav.supportItem to "${ui}support.SupportActivity", nav.feedbackItem to "${ui}feedback.FeedbackActivity",
            nav.helpItem to "${ui}help.HelpActivity", nav.tipsItem to "${ui}tips.TipsActivity",
            nav.menuItem to "${ui}menu.MenuActivity", nav.dataItem to "${ui}summary.SummaryActivity",
            nav.aboutItem to "${ui}about.AboutActivity", nav.legalItem to "${ui}legal.LegalActivity"
        )
        // Screens that other issues build are named by class: their intent is what home owns.
        val namedOnly = setOf("${ui}jobs.JobsActivity", "${ui}schedules.SchedulesActivity", "${ui}settings.SettingsActivity", "${ui}recipientlists.RecipientListsActivity")
        for ((item, screen) in screens) {
            item.performClick()
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(screen, intent.component!!.className)
            if (screen !in namedOnly) {
                @Suppress("UNCHECKED_CAST")
                val opened = Robolectric.buildActivity(Class.forName(screen) as Class<Activity>, intent).setup().get()
                assertTrue(screen, !opened.isFinishing)
            }
        }
        assertEquals(listOf(0, 1, 2), listOf(nav.navJobs, nav.navDrafts, nav.navArchive).map {
            it.performClick(); shadowOf(home).nextStartedActivity.getIntExtra("EXTRA_MODE", -1)
        })
        nav.shareItem.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).nextStartedActivity.action)
        nav.navTerms.performClick()
        assertTrue(shadowOf(home).nextStartedActivity.data.toString().endsWith("/terms-and-conditions"))
    }

    /** Taps the row of the item with this id in the picker's bottom sheet. */
    private fun pick(picker: MenuPicker, id: Int) {
        val list = picker.bottomDialog.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(picker.items.indexOfFirst { (it as MenuItem).itemId == id })!!.itemView.performClick()
    }

    /** "+", then an action and a channel from the sheet, whose rows show [channels] by name; returns what home starts. */
    private fun pickThrough(home: HomeActivity, action: Int, channel: Int, channels: List<String>): Intent {
        home.binding.content.addButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pick(home.actionMenuPicker, action)
        await { home.channelPopup.items.size == channels.size }
        assertEquals(channels, home.channelPopup.items.map { (it as MenuItem).title?.toString() })
        pick(home.channelPopup, channel)
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun plusOpensTheEditorPresetWithThePickedActionAndChannel() {
        val home = home()
        await { home.feedAdapter != null }
        // The stand-in's flows offer "Send SMS" (7) through Google Messages (14).
        val editor = pickThrough(home, 7, 14, listOf("Google Messages"))
        assertEquals(ScheduleActivity::class.java.name, editor.component!!.className)
        assertEquals("ACTION_NEW_JOB_BY_ACTION_CHANNEL", editor.action)
        assertEquals(7, editor.getIntExtra("EXTRA_ACTION_TYPE", -1))
        assertEquals(14, editor.getIntExtra("EXTRA_CHANNEL_TYPE", -1))
        Robolectric.buildActivity(ScheduleActivity::class.java, editor).setup()
        // "Send message" (0) goes through WhatsApp (1) and Telegram (3), a premium channel in the stand-in's
        // catalogue: an unpaid user gets the paywall.
        assertEquals(PremiumActivity::class.java.name, pickThrough(home, 0, 3, listOf("WhatsApp", "Telegram")).component!!.className)
    }

    @Test
    // The review rule reads the time in these classes, where Robolectric's clock stands in for the system's.
    @Config(instrumentedPackages = ["ai.taldatec.app.ui.home.HomeActivity", "app.review2"])
    fun rateRunsTheReviewFlowOnceTheRuleAllowsItAndTheUpdateCheckAnswers() {
        repeat(2) { home() }
        val home = home()
        // Home's update check (on each resume) answers that there is no update.
        val check = home.orchestrator.updateHelper.manager.appUpdateInfo
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UpdateAvailability.UPDATE_NOT_AVAILABLE, check.result.updateAvailability())
        // Three opens, but not yet three days since the first: Rate asks nothing.
        home.binding.navigation.rateItem.performClick()
        assertFalse(home.orchestrator.reviewRequested)
        ShadowSystemClock.advanceBy(Duration.ofDays(3))
        home.binding.navigation.rateItem.performClick()
        await { home.orchestrator.reviewFinished }
    }

    @Test
    fun aWhatsAppJobToTwoTypedNumbersSavedFromPlusSendsToBothAtItsTime() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val home = home()
        await { home.feedAdapter != null }
        val editor = Robolectric.buildActivity(ScheduleActivity::class.java, pickThrough(home, 0, 1, listOf("WhatsApp", "Telegram"))).setup().get()
        val vm = editor.viewModel
        await { vm.taskItems.value?.size == 1 && vm.channelList.value?.size == 1 && vm.scheduleItems.value?.size == 1 }
        (ComponentCache.getOrCreateBinding(vm.taskItems.value!!.single()) as ActionEditorView).binding.messageInput.setText("Hello")
        ComponentCache.find<ChannelViewHolder>(vm.channelList.value!!.single())!!.binding.channelSampleButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = editor.supportFragmentManager.fragments.filterIsInstance<ScheduleRecipientsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<RecipientSelectionSheet>().single()
        for (number in listOf("+33 6 12 34 56 78", "+44 7400 123456")) {
            picker.binding.typedNumberInput.setText(number)
            picker.binding.addNumberButton.performClick()
        }
        editor.supportFragmentManager.fragments.filterIsInstance<ScheduleMoreFragment>().single().binding.titleInput.setText("Greetings")
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, 2) }
        (ComponentCache.getOrCreateBinding(vm.scheduleItems.value!!.single()) as ScheduleInfoViewHolder)
            .binding.timePicker.timePicker.onTimeSet(null, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
        shadowOf(Looper.getMainLooper()).idle()
        editor.binding.fab.performClick()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        await { alarms.scheduledAlarms.any { it.triggerAtMs / 60_000 == at.timeInMillis / 60_000 } }

        // the service connected, WhatsApp's chat window in front; the OS fires the alarm and the countdown is proceeded
        val service = Robolectric.buildService(AutomateService::class.java).create().get().apply { onServiceConnected() }
        val send = StandInSession.node("com.whatsapp", "send")
        shadowOf(service).setRootInActiveWindow(StandInSession.node("com.whatsapp", null, StandInSession.node("com.whatsapp", "entry"), send))
        alarms.fireAlarm(alarms.scheduledAlarms.single { it.triggerAtMs / 60_000 == at.timeInMillis / 60_000 })
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        await { notifications.getNotification(1002) != null }
        notifications.getNotification(1002).actions[1].actionIntent.send()
        await(60) { notifications.allNotifications.any { it.extras.getString("android.title") == app.getString(R.string.job_succeeded) } }
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.`package` == "com.whatsapp" }
        assertEquals(setOf("https://wa.me/%2B33612345678?text=Hello", "https://wa.me/%2B447400123456?text=Hello"), opened.map { it.dataString }.toSet())
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK, AccessibilityNodeInfo.ACTION_CLICK), shadowOf(send).performedActions)
        service.onDestroy()
    }

    /** Confirms the dialog that the account menu's item opens and returns the screen home starts. */
    private fun confirmFromAccountMenu(id: Int): String {
        val home = home()
        home.accountMenuPicker.findItemById(id)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.first_button)!!.performClick()
        await { home.isFinishing }
        return shadowOf(home).nextStartedActivity.component!!.className
    }

    @Test
    fun logoutAndDeleteAccountEndAtSignIn() {
        assertEquals(SignInActivity::class.java.name, confirmFromAccountMenu(R.id.logout))
        signUp("grace@example.org")
        assertEquals(SignInActivity::class.java.name, confirmFromAccountMenu(R.id.delete_account))
    }
}
