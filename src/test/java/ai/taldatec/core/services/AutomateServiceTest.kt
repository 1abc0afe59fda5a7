package ai.taldatec.core.services

import ai.taldatec.app.StandInSession
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.module.zalvelio.work.CoreWorker
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.recipient.RecipientGroup
import ai.taldatec.core.model.task.Task
import android.accessibilityservice.AccessibilityService
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker
import app.callbacks.CacheEntryPoint
import app.importsheet.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recipients.RecipientSelector
import workresult.WorkerSuccess

/**
 * The accessibility service in a signed-in app whose catalogue came from the stand-in server,
 * working on a stand-in WhatsApp screen (a window of accessibility nodes built here).
 */
@RunWith(RobolectricTestRunner::class)
class AutomateServiceTest {

    private val app = RuntimeEnvironment.getApplication() as TaldaTecApp
    private lateinit var server: Process
    private lateinit var service: AutomateService

    @Before
    fun start() {
        server = StandInSession.startServer(app)
        StandInSession.signIn(app)
        StandInSession.syncCatalogue(app)
        service = Robolectric.buildService(AutomateService::class.java).create().get()
        service.onServiceConnected()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() {
        service.onDestroy()
        StandInSession.stop(server)
    }

    private fun node(id: String? = null, text: String? = null, vararg children: AccessibilityNodeInfo) =
        AccessibilityNodeInfo.obtain().apply {
            packageName = "com.whatsapp"
            id?.let { viewIdResourceName = "com.whatsapp:id/$it" }
            this.text = text
            isClickable = text != null || id == "send"
            children.forEach { shadowOf(this).addChild(it) }
        }

    /** WhatsApp installed, its chat screen in front: the chats of Ann Lee and Bob Ray, the input and (unless left out) send. */
    private fun chatScreen(withSend: Boolean): Pair<AccessibilityNodeInfo, AccessibilityNodeInfo?> {
        val main = ComponentName("com.whatsapp", "com.whatsapp.Main")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = main.packageName })
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val entry = node("entry")
        val send = if (withSend) node("send") else null
        shadowOf(service).setRootInActiveWindow(node(null, null, node(text = "Ann Lee"), node(text = "Bob Ray"), entry, *listOfNotNull(send).toTypedArray()))
        EntryPointAccessors.fromApplication(app, CacheEntryPoint::class.java).settingStore().speedMultiplier = 10f
        return entry to send
    }

    private fun runJob(): ListenableWorker.Result {
        val job = Job(title = "Hi", tasks = listOf(Task(action = 0, text = "Hello")), recipients = listOf(
            Recipient(name = "Ann Lee", group = 0, channel = 1), Recipient(name = "Bob Ray", group = 0, channel = 1)))
        return runBlocking { (StandInSession.worker(app, CoreWorker::class.java.name) as CoreWorker).runFlows(job) }
    }

    @Test
    fun theServiceStartsAndBootstrapsWithTheCoreDataPort() {
        assertSame(service, AutomateService.instance)
        assertSame(EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).coreDataPort(), service.dataPort)
    }

    @Test
    fun aMessageToTwoRecipientsIsTypedAndSentOnTheChatScreen() {
        val (entry, send) = chatScreen(withSend = true)
        assertEquals(WorkerSuccess.A(), runJob())
        val launch = shadowOf(app).nextStartedActivity
        assertEquals("com.whatsapp" to Intent.ACTION_MAIN, launch.`package`.orEmpty().ifEmpty { launch.component?.packageName } to launch.action)
        assertEquals(listOf("Hello", "Hello"), shadowOf(entry).performedActionsWithArgs
            .filter { it.first == AccessibilityNodeInfo.ACTION_SET_TEXT }.map { it.second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString() })
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK, AccessibilityNodeInfo.ACTION_CLICK), shadowOf(send!!).performedActions)
    }

    @Test
    fun aFlowWhoseNodeIsMissingEndsInItsFallbackAndFails() {
        chatScreen(withSend = false)
        assertNotEquals(WorkerSuccess.A(), runJob())
        val actions = shadowOf(service).globalActionsPerformed
        assertTrue(AccessibilityService.GLOBAL_ACTION_BACK in actions)
        assertFalse(AccessibilityService.GLOBAL_ACTION_HOME in actions)
    }

    @Test
    fun selectFromAppSendsTheClickedChatsNameToThePicker() {
        service.groups = listOf(RecipientGroup(RecipientGroup.DEFAULT))
        service.setMode(1)
        waitUntil { !service.flows.isNullOrEmpty() }
        val row = node("contact_row_container", null, node("conversations_row_contact_name", "Family Group"))
        val click = AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED).apply { packageName = "com.whatsapp" }
        shadowOf(click).setSourceNode(row)
        service.onAccessibilityEvent(click)
        waitUntil { RecipientSelector.instance.recipients.value.isNotEmpty() }
        assertEquals(listOf("Family Group"), RecipientSelector.instance.recipients.value.map { (it as Recipient).name })
        waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == service.bootstrapClass.name }
    }

    @Test
    fun aSharedLinkReachesThePickerAndTheAppComesBack() {
        var link: String? = null
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { link = intent.getStringExtra("EXTRA_LINK") }
        }, IntentFilter("BROADCAST_RECIPIENT_RECIPIENT_LINK_COPIED"))
        service.notifyLinkCopied(0, 1, "https://chat.whatsapp.com/AbCd")
        waitUntil { link != null && shadowOf(app).peekNextStartedActivity()?.component?.className == service.bootstrapClass.name }
        assertEquals("https://chat.whatsapp.com/AbCd", link)
    }

    private fun waitUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
