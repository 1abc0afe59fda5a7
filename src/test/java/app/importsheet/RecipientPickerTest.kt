package app.importsheet

import ai.taldatec.app.R
import ai.taldatec.app.StandInSession
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.KontactPickerActivity
import ai.taldatec.app.ui.components.sharereceiver.ShareReceiverActivity
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import ai.taldatec.core.model.recipient.Recipient
import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import app.data.picker.ChannelViewHolder
import app.ui.ComponentCache
import dagger.hilt.android.EntryPointAccessors
import events.BroadcastEventBus
import events.ShareTextEvent
import events.SharedEventFlows
import kotlinx.coroutines.runBlocking
import android.content.ComponentName
import android.content.IntentFilter
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import ai.taldatec.core.services.AutomateService
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.app.ui.components.recipientpicker.help.SelectFromAppHelpActivity
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.junit.After
import recipients.RecipientSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The job editor's recipient picker, signed in, with the catalogue of the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RecipientPickerTest {

    /** The phone numbers of the Contacts provider: Ann's, Bob's and one that is no number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf("contact_id", "display_name", "data1")).apply {
                addRow(arrayOf<Any>(1L, "Ann", "+33 6 12 34 56 78"))
                addRow(arrayOf<Any>(2L, "Bob", "+44 7400 123456"))
                addRow(arrayOf<Any>(3L, "Cy", "12"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication() as TaldaTecApp
    private val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
    private lateinit var server: Process
    private lateinit var editorController: ActivityController<ScheduleActivity>
    private lateinit var editor: ScheduleActivity

    @Before
    fun openEditor() {
        server = StandInSession.startServer(app)
        StandInSession.signIn(app)
        StandInSession.syncCatalogue(app)
        val intent = Intent(app, ScheduleActivity::class.java).setAction("ACTION_NEW_JOB_BY_ACTION_CHANNEL")
            .putExtra("EXTRA_ACTION_TYPE", 0).putExtra("EXTRA_CHANNEL_TYPE", 1)
        editorController = Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup()
        editor = editorController.get()
        waitUntil { editor.viewModel.channelList.value?.size == 1 }
    }

    @After
    fun stop() = StandInSession.stop(server)

    private fun waitUntil(done: () -> Boolean) = StandInSession.waitUntil(done = done)

    /** The channel's add button, as the user taps it: the picker it opens. */
    private fun openPicker(): RecipientSelectionSheet {
        ComponentCache.find<ChannelViewHolder>(editor.viewModel.channelList.value!!.single())!!.binding.channelSampleButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return editor.supportFragmentManager.fragments.filterIsInstance<ScheduleRecipientsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<RecipientSelectionSheet>().single()
    }

    private fun recipients() = editor.viewModel.channelList.value!!.single().recipients.mapNotNull { it.recipient }

    @Test
    fun theOpenPickerOutlivesARotation() {
        openPicker()
        editorController.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val recipientsTab = editorController.get().supportFragmentManager.fragments.filterIsInstance<ScheduleRecipientsFragment>().single()
        assertEquals(1, recipientsTab.childFragmentManager.fragments.filterIsInstance<RecipientSelectionSheet>().size)
        // the restored sheet would otherwise go on collecting the picks of later tests
        editorController.pause().stop().destroy()
    }

    @Test
    fun aSavedListIsPicked() {
        runBlocking { repository.insertRecipientList(Recipient(name = "Friends", channel = 1, type = 1)) }
        val picker = openPicker()
        picker.binding.listsButton.performClick()
        val list = picker.binding.listContent
        waitUntil { list.adapter?.count == 1 }
        list.performItemClick(null, 0, 0)
        picker.binding.rightButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Friends"), recipients().map { it.name })
    }

    @Test
    fun twoPhoneContactsArePickedAndANumberThatIsNoneIsLeftOut() {
        Robolectric.buildContentProvider(Contacts::class.java).create("com.android.contacts")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val picker = openPicker()
        picker.binding.contactsButton.performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(KontactPickerActivity::class.java.name, started.intent.component!!.className)

        val contacts = Robolectric.buildActivity(KontactPickerActivity::class.java, started.intent).setup().get()
        waitUntil { contacts.contactList.size == 3 }
        val rows = contacts.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        contacts.binding.doneButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).resultCode)

        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(contacts).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("+33612345678", "+447400123456"), recipients().map { it.value })
    }

    @Test
    fun aTypedNumberIsAddedAndOneThatIsNoNumberRefused() {
        val picker = openPicker()
        picker.binding.typedNumberInput.setText("12")
        picker.binding.addNumberButton.performClick()
        assertEquals(app.getString(R.string.picker_invalid_phone_number), picker.binding.typedNumberLayout.error)
        assertEquals(emptyList<Recipient>(), recipients())

        picker.binding.typedNameInput.setText("Cleo")
        picker.binding.typedNumberInput.setText("+33 6 12 34 56 78")
        picker.binding.addNumberButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Cleo" to "+33612345678"), recipients().map { it.name to it.value })
    }

    @Test
    fun aChatLinkSharedIntoTheAppReachesThePicker() {
        openPicker()
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Join us: https://chat.whatsapp.com/AbC123")
        assertNotNull(app.packageManager.resolveActivity(share, 0))
        val receiver = Robolectric.buildActivity(ShareReceiverActivity::class.java, share).setup().get()
        waitUntil { recipients().isNotEmpty() }
        assertEquals(true, receiver.isFinishing)
        assertEquals(listOf("https://chat.whatsapp.com/AbC123"), recipients().map { it.value })
    }

    @Test
    fun onlyALinkSharedOrCopiedWhileThePickerShowsIsTaken() {
        // shared before the picker opened, then a text without a link: neither is taken
        SharedEventFlows.post(ShareTextEvent("https://chat.whatsapp.com/Old"))
        openPicker()
        SharedEventFlows.post(ShareTextEvent("no link here"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Recipient>(), recipients())

        // the link that the accessibility service reports copied
        BroadcastEventBus.send(app, Bundle().apply { putString("EXTRA_LINK", "https://t.me/joinchat/Xy") }, "BROADCAST_RECIPIENT_RECIPIENT_LINK_COPIED")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("https://t.me/joinchat/Xy"), recipients().map { it.value })
    }

    @Test
    fun selectFromAppSetsTheServiceModeAndLaunchesTheChannelsAppWhosePickedChatsReachThePicker() {
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsapp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val service = Robolectric.buildService(AutomateService::class.java).create().get().apply { onServiceConnected() }
        // WhatsApp's window comes up once it is launched
        shadowOf(service).setRootInActiveWindow(AccessibilityNodeInfo.obtain().apply { packageName = "com.whatsapp" })
        // the stand-in's WhatsApp chat selector flow opens the app, then waits for its window
        openPicker().binding.selectFromAppButton.performClick()
        // the launcher's blocks wait on the main clock
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); service.mode == 1 }
        assertEquals("com.whatsapp", shadowOf(app).nextStartedActivity.`package`)
        service.onDestroy()

        // as AutomateBootstrapReceiver hands on the service's ACTION_RECIPIENT_SELECTED
        RecipientSelector.instance.setRecipients(listOf(Recipient(name = "Team", value = "Team", group = 0)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Team" to 1), recipients().map { it.name to it.channel })
    }

    @Test
    fun withoutTheServiceSelectFromAppOffersTheAccessibilitySettingsOrTheHelp() {
        openPicker().binding.selectFromAppButton.performClick()
        val prompt = ShadowDialog.getLatestDialog()
        prompt.findViewById<View>(R.id.second_button)!!.performClick()
        val help = shadowOf(app).nextStartedActivity
        assertEquals(SelectFromAppHelpActivity::class.java.name, help.component!!.className)
        assertEquals(1, help.getParcelableExtra<ChannelType>("EXTRA_CHANNEL_TYPE")!!.id)
        assertEquals(false, prompt.isShowing)
    }
}
