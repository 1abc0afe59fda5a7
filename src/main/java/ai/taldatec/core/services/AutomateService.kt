package ai.taldatec.core.services

import ai.taldatec.app.ui.utility.dummy.DummyActivity
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.channel.ChannelType.Companion.packageName
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.recipient.RecipientGroup
import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import automate.AutomateServiceReceiver
import automation.ActiveFlowsLoader
import automation.FlowEventHandler
import automation.ForegroundWatchdog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The accessibility service that carries out the jobs in the messaging apps. While the user has it
 * switched on and the system has bound it, [instance] is the running service.
 *
 * It announces itself to the app with the AUTOMATE_SERVICE.ACTION_* broadcasts: created, connected,
 * then a bootstrap request, which AutomateBootstrapReceiver answers with ACTION_BOOTSTRAP_READY
 * once it has put the app's core data port in automate.ListFactory; the service's own
 * AutomateServiceReceiver then takes it as [dataPort].
 *
 * Select from app: [setMode] with a channel loads that channel's selector flows (ActiveFlowsLoader);
 * each event from the channel app then runs their operator blocks (FlowEventHandler), which pick
 * the chat into [queue] and dispatch it to the recipient picker.
 */
class AutomateService : AccessibilityService() {

    /** The app's core data, handed over by the bootstrap. */
    @Volatile
    var dataPort: CoreDataPort? = null

    /**
     * The activity that the service brings back to the front after a selection: one that closes at
     * once, revealing the app's screen that started it, unless the bootstrap names another.
     */
    var bootstrapClass: Class<*> = DummyActivity::class.java

    private var currentMode: Int? = null

    /** The channel whose app the user is selecting from; null when no selection runs. */
    val mode: Int? get() = currentMode

    /** The selector flows of [mode] that fit [groups]; [active] once there is one. */
    var flows: List<Flow>? = null
    var active: Boolean = false

    /** The recipient groups the picker asked for. */
    var recipientGroups: List<RecipientGroup>? = null
    var groups: List<RecipientGroup>?
        get() = recipientGroups
        set(value) { recipientGroups = value }

    /** The selection: the recipients picked, those already sent to the picker, and whether it ended. */
    val queue: MutableList<Recipient> = ArrayList()
    val processed: MutableList<Recipient> = ArrayList()
    var finished: Boolean = false
    var multiSelection: Boolean = false
    var selectionVariable: String? = null

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val eventLock = Mutex()
    private val receiver = AutomateServiceReceiver()

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter(ACTION_BOOTSTRAP_READY)
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(receiver, filter)
        announce("AUTOMATE_SERVICE.ACTION_SERVICE_CREATED")
    }

    public override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
        announce("AUTOMATE_SERVICE.ACTION_SERVICE_CONNECTED")
        announce("AUTOMATE_SERVICE.ACTION_BOOTSTRAP_REQUEST")
    }

    /** Starts (or, with null, ends) a selection in the channel's app: loads its selector flows. */
    fun setMode(mode: Int?) {
        currentMode = mode
        active = false
        scope.launch { ActiveFlowsLoader(this@AutomateService, mode).load() }
    }

    /** The ids of the recipient groups asked for, or null when none were given. */
    fun collectGroupIds(): List<Int>? = recipientGroups?.map { it.id }

    /**
     * A link was copied or shared in the channel's app: the picker gets it (through
     * AutomateBootstrapReceiver), and after [itemsCount] rounds of Back in the channel's app the
     * app's screen comes back to the front.
     */
    fun notifyLinkCopied(itemsCount: Int, mode: Int?, text: String?) {
        sendBroadcast(
            Intent("AUTOMATE_SERVICE.ACTION_RECIPIENT_LINK_COPIED").setPackage(packageName)
                .putExtra("AUTOMATE_SERVICE.EXTRA_CHANNEL_TYPE", mode ?: 0)
                .putExtra("AUTOMATE_SERVICE.EXTRA_LINK_TEXT", text)
        )
        scope.launch { ForegroundWatchdog(this@AutomateService, mode, itemsCount).run() }
    }

    /** Events of the channel app being selected from run the active flows, one event at a time. */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val channel = currentMode ?: return
        val current = flows
        if (finished || current.isNullOrEmpty()) return
        if (event?.packageName != null && event.packageName.toString() != channel.packageName()) return
        val copy = event?.let { AccessibilityEvent(it) }
        scope.launch {
            eventLock.withLock {
                for (flow in current) {
                    if (finished) break
                    FlowEventHandler(this@AutomateService, flow, channel, copy).run()
                }
            }
        }
    }

    override fun onInterrupt() {}

    override fun onUnbind(intent: Intent?): Boolean {
        instance = null
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        instance = null
        runCatching { unregisterReceiver(receiver) }
        announce("AUTOMATE_SERVICE.ACTION_SERVICE_DESTROYED")
        scope.cancel()
        super.onDestroy()
    }

    private fun announce(action: String) = sendBroadcast(Intent(action).setPackage(packageName))

    companion object {
        const val ACTION_BOOTSTRAP_READY = "AUTOMATE_SERVICE.ACTION_BOOTSTRAP_READY"

        @JvmStatic
        @Volatile
        var instance: AutomateService? = null
    }
}
