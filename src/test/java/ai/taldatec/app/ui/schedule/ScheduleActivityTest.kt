package ai.taldatec.app.ui.schedule

import ai.taldatec.app.StandInSession
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.R
import ai.taldatec.app.data.remote.models.iap.UserStatus
import ai.taldatec.app.ui.schedule.fragments.ScheduleActionsFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleMoreFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.schedule.ScheduleRepeat
import ai.taldatec.core.model.task.Task
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.core.model.recipient.Recipient
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.picker.ActionEditorView
import app.data.picker.ChannelViewHolder
import app.data.picker.RecipientInfoViewHolder
import app.data.picker.ScheduleInfoViewHolder
import app.importsheet.RecipientSelectionSheet
import app.ui.ComponentCache
import app.ui.schedule.ScheduleRepeatDialog
import di.PremiumAccessEntryPoint
import labels.ui.LabelCategorySheet
import org.robolectric.shadows.ShadowDialog
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import android.content.Intent
import android.os.Looper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import ai.taldatec.app.data.repository.DataRepositoryImpl
import ai.taldatec.core.model.repeat.RepeatMode
import android.app.AlarmManager
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** A job through the editor, signed in, with the catalogue of the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ScheduleActivityTest {

    private val app = RuntimeEnvironment.getApplication() as TaldaTecApp
    private val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
    private lateinit var server: Process

    @Before
    fun signIn() {
        server = StandInSession.startServer(app)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        StandInSession.signIn(app)
        StandInSession.syncCatalogue(app)
    }

    @After
    fun stop() = StandInSession.stop(server)

    private fun waitUntil(done: () -> Boolean) = StandInSession.waitUntil(done = done)

    private inline fun <reified F> ScheduleActivity.tab(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

    @Test
    fun aJobIsCreatedSavedReopenedAndScheduled() {
        EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
            .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("multi_actions", "feature_labels", "whatsapp_automation")))
        val label = runBlocking { Label(name = "Family").apply { id = repository.insertLabel(this) } }
        val intent = Intent(app, ScheduleActivity::class.java).setAction("ACTION_NEW_JOB_BY_ACTION_CHANNEL")
            .putExtra("EXTRA_ACTION_TYPE", 0).putExtra("EXTRA_CHANNEL_TYPE", 1)
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()
        val vm = activity.viewModel
        waitUntil { vm.taskItems.value?.size == 1 && vm.channelList.value?.size == 1 }

        // two tasks: the preset one and one more from the add button's list
        val actions = activity.tab<ScheduleActionsFragment>()
        actions.binding!!.addButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = actions.primaryMenuPicker.bottomDialog.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { vm.taskItems.value?.size == 2 }
        vm.taskItems.value!!.forEachIndexed { i, task ->
            (ComponentCache.getOrCreateBinding(task) as ActionEditorView).binding.messageInput.setText("Hello ${i + 1}")
        }
        // a count too long for a number is flagged as out of range
        val count = (ComponentCache.getOrCreateBinding(vm.taskItems.value!!.first()) as ActionEditorView).binding.countInput
        count.setText("99999999999")
        assertNotNull(count.error)
        count.setText("1")

        // two recipients from the channel's picker
        val channel = ComponentCache.find<ChannelViewHolder>(vm.channelList.value!!.single())!!
        channel.binding.channelSampleButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.tab<ScheduleRecipientsFragment>().childFragmentManager.fragments.filterIsInstance<RecipientSelectionSheet>().single()
        picker.recipientsCallback!!(listOf(
            Recipient(name = "Ann", value = "+3312345678", group = 2, channel = 1),
            Recipient(name = "Bob", value = "+3387654321", group = 2, channel = 1),
        ))
        shadowOf(Looper.getMainLooper()).idle()

        // the schedule that a job from an action and channel starts with (now), made daily
        waitUntil { vm.scheduleItems.value?.size == 1 }
        val row = ComponentCache.getOrCreateBinding(vm.scheduleItems.value!!.single()) as ScheduleInfoViewHolder
        row.binding.repeatText.performClick()
        val repeat = ShadowDialog.getLatestDialog() as ScheduleRepeatDialog
        repeat.binding.repeatType.check(R.id.repeat)
        repeat.modePicker.findItemById(R.id.daily)
        repeat.findViewById<View>(R.id.confirmButton)!!.performClick()

        // a title and a label
        val more = activity.tab<ScheduleMoreFragment>()
        more.binding.titleInput.setText("Greetings")
        more.binding.chip.performClick()
        val labels = ShadowDialog.getLatestDialog() as LabelCategorySheet
        labels.labels.add(label)
        labels.binding.confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        activity.binding.fab.performClick()
        // saved once the editor reports it (and its preflight) and the alarms are set
        waitUntil { ShadowDialog.getLatestDialog() !is LabelCategorySheet && alarms().isNotEmpty() }
        val job = runBlocking { repository.getJobById(repository.getJobModels(arrayListOf(1), false).single().entity!!.id!!)!! }
        assertEquals(listOf("Hello 1", "Hello 2"), job.tasks!!.map { it.text })
        assertEquals(listOf("Ann", "Bob"), job.recipients!!.map { it.name })
        assertEquals(listOf(RepeatMode.DAY), job.schedules!!.map { it.scheduleRepeat?.mode })
        assertEquals(listOf("Family"), job.labels!!.map { it.name })
        assertEquals("Greetings", job.title)
        assertAlarmsAreThePendingOnes(job.id!!)

        // reopened, as the activity feed opens a job: every field as saved
        val edit = Robolectric.buildActivity(ScheduleActivity::class.java, Intent(app, ScheduleActivity::class.java).putExtra("EXTRA_JOB_ID", job.id!!)).setup().get()
        val evm = edit.viewModel
        waitUntil { evm.taskItems.value?.size == 2 && evm.channelList.value?.isNotEmpty() == true && evm.scheduleItems.value?.size == 1 && evm.labelItems.value?.size == 1 }
        val reopened = edit.buildJob()
        assertEquals(listOf("Hello 1", "Hello 2"), reopened.tasks!!.map { it.text })
        assertEquals(listOf("Ann", "Bob"), reopened.recipients!!.map { it.name })
        assertEquals(listOf(RepeatMode.DAY), reopened.schedules!!.map { it.scheduleRepeat?.mode })
        assertEquals(listOf("Family"), reopened.labels!!.map { it.name })
        assertEquals("Greetings", reopened.title)
    }

    @Test
    fun aJobsTimeStatusArchiveDuplicateAndDeleteFollowInTheAlarms() {
        EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
            .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("whatsapp_automation")))
        val start = System.currentTimeMillis() + 3_600_000L
        val id = runBlocking {
            repository.insertJob(Job(
                title = "Daily", status = JobStatus.POSTPONED, archived = false,
                tasks = listOf(Task(action = 0, text = "Hello")),
                recipients = listOf(Recipient(name = "Ann", value = "+3312345678", group = 2, channel = 1)),
                schedules = listOf(Schedule(startTimeInMillis = start, currentTimeInMillis = start, scheduleRepeat = ScheduleRepeat(frequency = 1, mode = RepeatMode.DAY))),
            ), JobMetadata.getUpdated(null))
        }
        fun job() = runBlocking { repository.getJobById(id) }
        var editor = reopen(id)
        fun menu(item: Int) = editor.binding.bottomAppBar.menu.performIdentifierAction(item, 0)

        menu(R.id.job_set_active)
        waitUntil { job()!!.status == JobStatus.ACTIVE && alarms().isNotEmpty() }
        assertAlarmsAreThePendingOnes(id)
        menu(R.id.job_set_paused)
        waitUntil { job()!!.status == JobStatus.POSTPONED && alarms().isEmpty() }
        menu(R.id.job_set_active)
        waitUntil { alarms().isNotEmpty() }

        // the time moved by ten minutes: the alarms move with it
        menu(R.id.action_edit)
        waitUntil { editor.viewModel.scheduleItems.value?.size == 1 }
        val row = ComponentCache.getOrCreateBinding(editor.viewModel.scheduleItems.value!!.single()) as ScheduleInfoViewHolder
        val moved = java.util.Calendar.getInstance().apply { timeInMillis = start + 600_000L }
        row.binding.timePicker.timePicker.onTimeSet(null, moved.get(java.util.Calendar.HOUR_OF_DAY), moved.get(java.util.Calendar.MINUTE))
        editor.binding.fab.performClick()
        waitUntil { job()!!.schedules?.singleOrNull()?.startTimeInMillis?.div(60_000) == (start + 600_000L) / 60_000 }
        waitUntil { alarms().minOfOrNull { it.triggerAtMs }?.div(60_000) == (start + 600_000L) / 60_000 }
        assertAlarmsAreThePendingOnes(id)

        // duplicated, and the copy saved from its own editor: a second job with its own alarms
        editor = reopen(id)
        menu(R.id.job_clone)
        val copyIntent = shadowOf(editor).nextStartedActivity
        assertEquals("ACTION_DUPLICATE_JOB", copyIntent.action)
        val copy = Robolectric.buildActivity(ScheduleActivity::class.java, copyIntent).setup().get()
        waitUntil { copy.viewModel.taskItems.value?.size == 1 && copy.viewModel.channelList.value?.isNotEmpty() == true && copy.viewModel.scheduleItems.value?.size == 1 }
        copy.binding.fab.performClick()
        waitUntil { jobs().size == 2 }
        val copyId = jobs().single { it != id }
        waitUntil { runBlocking { repository.getJobById(copyId)!!.tasks!!.map { it.text } } == listOf("Hello") }
        waitUntil { alarms().size == pendingAlarms(id) + pendingAlarms(copyId) && pendingAlarms(copyId) > 0 }

        // archived (confirmed): its alarms go, the copy's stay
        editor = reopen(id)
        menu(R.id.job_archive)
        confirm()
        waitUntil { job()!!.archived == true && pendingAlarms(id) == 0 && alarms().size == pendingAlarms(copyId) }

        // the copy deleted (confirmed): no job and no alarm left
        editor = reopen(copyId)
        menu(R.id.job_delete)
        confirm()
        waitUntil { copyId !in jobs() && alarms().isEmpty() }
    }

    /** A job in the editor, with a daily schedule an hour from now, of a user who may automate WhatsApp. */
    private fun dailyJob(status: Int): Long {
        EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
            .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("whatsapp_automation")))
        val start = System.currentTimeMillis() + 3_600_000L
        return runBlocking {
            repository.insertJob(Job(
                title = "Daily", status = status, archived = false, tasks = listOf(Task(action = 0, text = "Hello")),
                recipients = listOf(Recipient(name = "Ann", value = "+3312345678", group = 2, channel = 1)),
                schedules = listOf(Schedule(startTimeInMillis = start, currentTimeInMillis = start, scheduleRepeat = ScheduleRepeat(frequency = 1, mode = RepeatMode.DAY))),
            ), JobMetadata.getUpdated(null))
        }
    }

    @Test
    fun scheduleMakesADraftActiveWithItsAlarmsAndDisableMakesItADraftAgainWithout() {
        val id = dailyJob(JobStatus.DRAFT)
        fun status() = runBlocking { repository.getJobById(id)!!.status }

        val draft = reopen(id).binding.bottomAppBar.menu
        assertEquals(listOf(true, false), listOf(draft.findItem(R.id.job_set_schedule).isVisible, draft.findItem(R.id.job_set_disabled).isVisible))
        draft.performIdentifierAction(R.id.job_set_schedule, 0)
        confirm()
        waitUntil { status() == JobStatus.ACTIVE && alarms().isNotEmpty() }
        assertAlarmsAreThePendingOnes(id)

        val active = reopen(id).binding.bottomAppBar.menu
        assertEquals(listOf(false, true), listOf(active.findItem(R.id.job_set_schedule).isVisible, active.findItem(R.id.job_set_disabled).isVisible))
        active.performIdentifierAction(R.id.job_set_disabled, 0)
        confirm()
        waitUntil { status() == JobStatus.DRAFT && alarms().isEmpty() && pendingAlarms(id) == 0 }
    }

    @Test
    fun pauseAndActiveTappedTenTimesWithoutWaitingLeaveTheJobActiveWithItsAlarms() {
        val id = dailyJob(JobStatus.ACTIVE)
        val editor = reopen(id)
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // screens of earlier tests in this JVM may still report on the main looper; the taps' database errors count
        Thread.setDefaultUncaughtExceptionHandler { _, e -> if (e is android.database.SQLException) thrown.add(e) }
        try {
            // ten taps in turn, none waiting for the one before
            repeat(5) { listOf(R.id.job_set_paused, R.id.job_set_active).forEach { editor.binding.bottomAppBar.menu.performIdentifierAction(it, 0) } }
            // two seconds for the taps' alarms to follow
            val settled = System.currentTimeMillis() + 2_000
            waitUntil { System.currentTimeMillis() > settled }
            waitUntil { runBlocking { repository.getJobById(id)!!.status } == JobStatus.ACTIVE && alarms().isNotEmpty() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), thrown)
        assertAlarmsAreThePendingOnes(id)
    }

    @Test
    fun recipientsPickedFromASavedListThenFromATypedNumberBothShowOnTheChannelCard() {
        runBlocking { repository.insertRecipientList(Recipient(name = "Friends", channel = 1, type = 1)) }
        val intent = Intent(app, ScheduleActivity::class.java).setAction("ACTION_NEW_JOB_BY_ACTION_CHANNEL")
            .putExtra("EXTRA_ACTION_TYPE", 0).putExtra("EXTRA_CHANNEL_TYPE", 1)
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()
        waitUntil { activity.viewModel.channelList.value?.size == 1 }
        val item = activity.viewModel.channelList.value!!.single()
        val channel = ComponentCache.find<ChannelViewHolder>(item)!!
        // the channel's add button, as the user sees and taps it: the picker it opens
        fun openPicker(): RecipientSelectionSheet {
            assertTrue(channel.binding.channelSampleButton.isShown)
            channel.binding.channelSampleButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return activity.tab<ScheduleRecipientsFragment>().childFragmentManager.fragments.filterIsInstance<RecipientSelectionSheet>().single()
        }

        val lists = openPicker()
        lists.binding.listsButton.performClick()
        waitUntil { lists.binding.listContent.adapter?.count == 1 }
        lists.binding.listContent.performItemClick(null, 0, 0)
        lists.binding.rightButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val typed = openPicker()
        typed.binding.typedNameInput.setText("Cleo")
        typed.binding.typedNumberInput.setText("+33 6 12 34 56 78")
        typed.binding.addNumberButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val chips = item.recipients.map { ComponentCache.find<RecipientInfoViewHolder>(it)!!.chipBinding.root }
        assertEquals(listOf("Friends", "Cleo"), chips.map { it.text.toString() })
        assertTrue(chips.all { it.isShown })
    }

    /** The job's editor once its task is loaded too: a save before that would store the job without it. */
    private fun reopen(id: Long) = Robolectric.buildActivity(ScheduleActivity::class.java, Intent(app, ScheduleActivity::class.java).putExtra("EXTRA_JOB_ID", id)).setup().get()
        .also { e -> waitUntil { e.viewModel.repeat.value != null && e.viewModel.scheduleItems.value?.size == 1 && e.viewModel.taskItems.value?.size == 1 } }

    private fun jobs() = runBlocking { (repository.getJobModels(arrayListOf(0, 1, 2, 3, 4), false) + repository.getJobModels(arrayListOf(0, 1, 2, 3, 4), true)).map { it.entity!!.id!! }.distinct() }

    private fun pendingAlarms(id: Long) = runBlocking { repository.getPendingJobAlarmsCount(id) }

    /** The confirmation that the last menu item asked for, accepted. */
    private fun confirm() {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.first_button)!!.performClick()
    }

    @Test
    fun savingWithAnEmptyMessageOrNoRecipientIsRefused() {
        val intent = Intent(app, ScheduleActivity::class.java).setAction("ACTION_NEW_JOB_BY_ACTION_CHANNEL")
            .putExtra("EXTRA_ACTION_TYPE", 0).putExtra("EXTRA_CHANNEL_TYPE", 1)
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()
        val vm = activity.viewModel
        waitUntil { vm.taskItems.value?.size == 1 && vm.channelList.value?.size == 1 && vm.scheduleItems.value?.size == 1 }
        val task = ComponentCache.getOrCreateBinding(vm.taskItems.value!!.single()) as ActionEditorView

        activity.binding.fab.performClick()
        assertEquals(activity.getString(R.string.missing_action_inputs), refusal())
        assertEquals(activity.getString(R.string.title_cannot_be_blank), task.binding.subjectLayout.error)

        // a message but no recipient
        ShadowDialog.reset()
        task.binding.messageInput.setText("Hello")
        activity.binding.fab.performClick()
        assertEquals(activity.getString(R.string.missing_action_inputs), refusal())
        assertTrue(runBlocking { repository.getJobModels(arrayListOf(0, 1, 2, 3, 4), false).isEmpty() })
    }

    @Test
    fun sendNowWithTheAccessibilityServiceOffShowsThePreflightReport() {
        EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
            .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("whatsapp_automation")))
        val id = runBlocking {
            repository.insertJob(Job(
                title = "Now", status = JobStatus.ACTIVE, archived = false, tasks = listOf(Task(action = 0, text = "Hello")),
                recipients = listOf(Recipient(name = "Ann", value = "+3312345678", group = 2, channel = 1)),
            ), JobMetadata.getUpdated(null))
        }
        val editor = Robolectric.buildActivity(ScheduleActivity::class.java, Intent(app, ScheduleActivity::class.java).putExtra("EXTRA_JOB_ID", id)).setup().get()
        waitUntil { editor.viewModel.repeat.value != null && editor.viewModel.taskItems.value?.size == 1 }

        editor.binding.bottomAppBar.menu.performIdentifierAction(R.id.job_send_now, 0)
        waitUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals(editor.getString(R.string.preflight_failed_title), refusal())
    }

    @Test
    fun anUnpaidUsersTelegramJobIsSentToThePaywallUnsaved() {
        val start = System.currentTimeMillis() + 3_600_000L
        val id = runBlocking {
            repository.insertJob(Job(
                title = "Locked", status = JobStatus.ACTIVE, archived = false, tasks = listOf(Task(action = 0, text = "Hello")),
                recipients = listOf(Recipient(name = "Ann", group = 0, channel = 3)),
                schedules = listOf(Schedule(startTimeInMillis = start, currentTimeInMillis = start)),
            ), JobMetadata.getUpdated(null))
        }
        val editor = reopen(id)
        waitUntil { editor.viewModel.taskItems.value?.size == 1 && editor.viewModel.channelList.value?.isNotEmpty() == true }

        assertEquals(null, shadowOf(editor).peekNextStartedActivity())
        editor.binding.fab.performClick()
        waitUntil { shadowOf(editor).peekNextStartedActivity()?.component?.className == "ai.taldatec.app.ui.premium.PremiumActivity" }
        assertEquals(0, pendingAlarms(id))
        assertTrue(alarms().isEmpty())
    }

    private fun refusal(): CharSequence? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.title)?.text
    }

    private fun assertAlarmsAreThePendingOnes(jobId: Long) {
        val pending = runBlocking { repository.getJobDailyScheduleModels(jobId, true).flatMap { it.alarms!! }.map { it.timeInMillis!! } }
        assertTrue(pending.size >= DataRepositoryImpl.DAILY_SCHEDULE_DAYS - 1)
        assertEquals(pending.sorted(), alarms().map { it.triggerAtMs }.sorted())
    }

    private fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
}
