package ai.taldatec.app.module.dispatcher

import ai.taldatec.app.StandInSession
import ai.taldatec.app.R
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.local.database.di.DatabaseModule
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.remote.models.iap.UserStatus
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.module.dispatcher.work.DispatcherWorker
import ai.taldatec.app.module.premium.data.JobPassLocalDataSource_Factory
import ai.taldatec.app.module.premium.data.JobPassRepository_Factory
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.repeat.RepeatMode
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.schedule.ScheduleRepeat
import ai.taldatec.core.model.task.Task
import ai.taldatec.core.services.AutomateService
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityNodeInfo
import app.sysmonitor.SysMonitorChecks
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.callbacks.CacheEntryPoint
import app.failure.Failures
import di.PremiumAccessEntryPoint
import dagger.hilt.android.EntryPointAccessors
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
import org.robolectric.shadows.ShadowAlarmManager
import renritia.JobPassManager
import scheduler.ScheduleManager

/**
 * A saved job's runs, signed in, with the stand-in's catalogue: the OS alarm fires, AlarmReceiver claims it,
 * CoreWorker runs under WorkManager with its countdown, and the run's results are written; the dispatcher's
 * sweep takes a missed alarm.
 */
@RunWith(RobolectricTestRunner::class)
class JobRunTest {

    private val app = RuntimeEnvironment.getApplication() as TaldaTecApp
    private val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
    private val notifications = app.getSystemService(NotificationManager::class.java)!!
    private val alarmManager = app.getSystemService(AlarmManager::class.java)
    private lateinit var server: Process

    @Before
    fun signIn() {
        server = StandInSession.startServer(app)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // WorkManager keeps the instance an earlier test's app made; this app's workers need their own.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        StandInSession.signIn(app)
        StandInSession.syncCatalogue(app)
    }

    @After
    fun stop() {
        AutomateService.instance = null
        StandInSession.stop(server)
    }

    private fun worker(name: String) = StandInSession.worker(app, name)

    private fun waitUntil(seconds: Int = 20, done: () -> Boolean) = StandInSession.waitUntil(seconds, done)

    /** An SMS to a number, free for every user; [channel] 3 makes it a Telegram job, which needs telegram_automation. */
    private fun job(start: Long, status: Int = JobStatus.ACTIVE, channel: Int = 14, daily: Boolean = false) = runBlocking {
        val schedule = Schedule(startTimeInMillis = start, currentTimeInMillis = start,
            scheduleRepeat = if (daily) ScheduleRepeat(frequency = 1, mode = RepeatMode.DAY) else null)
        repository.insertJob(Job(title = "Greeting", status = status, archived = false,
            tasks = listOf(Task(action = if (channel == 14) 7 else 0, text = "Hello")),
            recipients = listOf(Recipient(name = "Ann", value = "+3312345678", group = 2, channel = channel)),
            schedules = listOf(schedule)), JobMetadata.getUpdated(null))
    }

    private fun alarms() = shadowOf(alarmManager).scheduledAlarms

    private fun countdown() = shadowOf(notifications).getNotification(1002)

    /** The activity event that the run of [alarmId] wrote. */
    private fun event(alarmId: Long) = runBlocking { repository.getLatestActivityEvents(200) }.mapNotNull { it.entity }.singleOrNull { it.alarmId == alarmId }

    /** The OS alarm due at [time] fires; the id of the job's alarm it carries. */
    private fun fire(jobId: Long, time: Long): Long {
        shadowOf(alarmManager).fireAlarm(alarms().single { it.triggerAtMs == time })
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { repository.getJobDailyScheduleModels(jobId, true) + repository.getJobDailyScheduleModels(jobId, false) }
            .flatMap { it.alarms.orEmpty() }.single { it.timeInMillis == time }.id!!
    }

    /** The job's OS alarms, set by the schedule manager as the editor's save does; its only pending alarm. */
    private fun schedule(jobId: Long): Long = runBlocking {
        ScheduleManager(app, repository).schedule(repository.getJobById(jobId)!!, "test")
        repository.getJobDailyScheduleModels(jobId, true).flatMap { it.alarms.orEmpty() }.single().id!!
    }

    /** The OS alarm never comes (a missed broadcast) and its time passes. */
    private fun miss(start: Long) = Thread.sleep(start - System.currentTimeMillis() + 500)

    private fun sweep() = WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(DispatcherWorker::class.java))

    @Test
    fun aJobSavedForAMinuteAheadRunsAtItsAlarmAndItsCountdownCancelsOrGoesOnToTheFlow() {
        EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
            .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("whatsapp_automation")))
        val start = System.currentTimeMillis() + 60_000L
        val jobId = job(start, status = JobStatus.POSTPONED, channel = 1, daily = true)
        // activated in the editor, which saves the job and sets its alarms
        val editor = Robolectric.buildActivity(ScheduleActivity::class.java, Intent(app, ScheduleActivity::class.java).putExtra("EXTRA_JOB_ID", jobId)).setup().get()
        waitUntil { editor.viewModel.repeat.value != null }
        editor.binding.bottomAppBar.menu.performIdentifierAction(R.id.job_set_active, 0)
        waitUntil { alarms().any { it.triggerAtMs == start } }

        // the alarm fires a minute later: the countdown shows, and its cancel action stops the run
        val first = fire(jobId, start)
        waitUntil { countdown() != null }
        countdown()!!.actions[0].actionIntent.send()
        waitUntil { event(first) != null }
        assertEquals(Failures.notificationTimerUserCancelled.id, event(first)!!.failureId)

        // the next day's alarm is set; its run goes on (proceed) past the unlock, with the service on, to the flow
        val next = alarms().minOf { it.triggerAtMs }
        assertEquals(start + 86_400_000L, next)
        AutomateService.instance = Robolectric.buildService(AutomateService::class.java).create().get()
        notifications.cancelAll()
        val second = fire(jobId, next)
        waitUntil { countdown() != null }
        countdown()!!.actions[1].actionIntent.send()
        val executions = DatabaseModule().provideAppDatabase(app).executionDao()
        fun finished() = runBlocking { executions.getByState(2) }.mapNotNull { it.alarmId }.toSet()
        waitUntil(60) { event(second) != null && finished().size == 2 }
        // the catalogue's flow for WhatsApp numbers; its blocks, carried out by the accessibility service (issue 21),
        // find no WhatsApp window here: the run ends with the flow's own failure
        assertEquals(Failures.zalveLioAutomationError.id, event(second)!!.failureId)
        val alarm = runBlocking { repository.getAlarmById(second)!! }.entity!!
        assertEquals(4, alarm.status)
        assertTrue(alarm.triggeredTimeInMillis != null)
        // each run's execution row, finished
        assertEquals(setOf(first, second), finished())
    }

    @Test
    fun anSmsJobSentNowRunsItsFlowInTheMessagesAppAndIsReportedDone() {
        val jobId = job(System.currentTimeMillis() + 3_600_000L)
        // the service turned on in the system's settings and connected, the messages app's window in front
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "${app.packageName}/${SysMonitorChecks.AUTOMATE_SERVICE}")
        val service = Robolectric.buildService(AutomateService::class.java).create().get().apply { onServiceConnected() }
        val messages = "com.google.android.apps.messaging"
        val compose = StandInSession.node(messages, "compose")
        val send = StandInSession.node(messages, "send")
        shadowOf(service).setRootInActiveWindow(StandInSession.node(messages, null, compose, send))
        val editor = Robolectric.buildActivity(ScheduleActivity::class.java, Intent(app, ScheduleActivity::class.java).putExtra("EXTRA_JOB_ID", jobId)).setup().get()
        waitUntil { editor.viewModel.repeat.value != null && editor.viewModel.taskItems.value?.size == 1 }

        editor.binding.bottomAppBar.menu.performIdentifierAction(R.id.job_send_now, 0)
        waitUntil(60) { shadowOf(notifications).allNotifications.any { it.extras.getString("android.title") == app.getString(R.string.job_succeeded) } }
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.`package` == "com.google.android.apps.messaging" }
        assertEquals(listOf("smsto:%2B3312345678"), opened.map { it.dataString }.toList())
        assertEquals(listOf("Hello"), shadowOf(compose).performedActionsWithArgs
            .map { it.second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString() })
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(send).performedActions)
    }

    @Test
    fun aMissedAlarmIsRunByTheDispatcherSweep() {
        val start = System.currentTimeMillis() + 1_000L
        val alarmId = schedule(job(start))
        miss(start)
        sweep()
        // the sweep queues it and CoreWorker takes it: its countdown shows, and the run is cancelled there
        waitUntil { countdown() != null }
        countdown()!!.actions[0].actionIntent.send()
        waitUntil { event(alarmId) != null }
        assertEquals(Failures.notificationTimerUserCancelled.id, event(alarmId)!!.failureId)
    }

    @Test
    fun anAlarmOlderThanTheMaximumDelayIsSkippedBySweepAndRun() {
        EntryPointAccessors.fromApplication(app, CacheEntryPoint::class.java).settingStore().maximumDelayInSeconds = 1L
        val start = System.currentTimeMillis() + 500L
        val alarmId = schedule(job(start))
        miss(start + 1_000)
        sweep()
        waitUntil { event(alarmId) != null }
        assertEquals(Failures.launchTriggerTimeout.id, event(alarmId)!!.failureId)
        assertEquals(null, countdown())

        // broadcast that late, the run itself refuses it
        val late = System.currentTimeMillis() + 500L
        val jobId = job(late)
        schedule(jobId)
        miss(late + 1_000)
        val lateAlarm = fire(jobId, late)
        waitUntil { event(lateAlarm) != null }
        assertEquals(Failures.launchQueueTimeout.id, event(lateAlarm)!!.failureId)
    }

    @Test
    fun aJobGatedForAnUnpaidUserDoesNotRun() {
        // a Telegram job saved while the user was paid; the user is unpaid now
        val start = System.currentTimeMillis() + 60_000L
        val jobId = job(start, channel = 3)
        schedule(jobId)
        val alarmId = fire(jobId, start)
        waitUntil { event(alarmId) != null }
        assertEquals(Failures.entitlementsNotFound.id, event(alarmId)!!.failureId)
        assertEquals(null, countdown())
    }

    @Test
    fun theSweepRefusesAGatedJobAndLetsAJobPassThroughToTheRunWhichSpendsIt() {
        val module = DatabaseModule()
        val passes = JobPassManager(JobPassRepository_Factory.newInstance(
            JobPassLocalDataSource_Factory.newInstance(module.provideAppDatabase(app), module.provideBackupDatabase(app))))
        val start = System.currentTimeMillis() + 1_000L
        val gated = job(start, channel = 3)
        val passed = job(start, channel = 3)
        runBlocking { passes.applyPass(passed, listOf("telegram_automation"), 1_000L) }
        val gatedAlarm = schedule(gated)
        val passedAlarm = schedule(passed)
        miss(start)
        sweep()
        waitUntil { event(gatedAlarm) != null && countdown() != null }
        assertEquals(Failures.entitlementsNotFound.id, event(gatedAlarm)!!.failureId)
        // the pass's run: past its gate to the countdown, and the pass is spent
        countdown()!!.actions[0].actionIntent.send()
        waitUntil { event(passedAlarm) != null }
        assertEquals(Failures.notificationTimerUserCancelled.id, event(passedAlarm)!!.failureId)
        assertTrue(runBlocking { passes.tokenDao.getByJobId(passed)!!.consumedAt } != null)
    }
}
