package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.R
import ai.taldatec.app.StandInSession
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.remote.models.iap.UserStatus
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.data.remote.repository.di.RemoteRepositoryEntryPoint
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import ai.taldatec.core.model.recipient.Recipient
import app.importsheet.RecipientSelectionSheet
import app.ui.ComponentCache
import app.ui.errors.AuthIdle
import app.ui.errors.AuthLoading
import app.data.picker.RecipientInfoViewHolder
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertTrue
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.recipients.row.RecipientRowView
import dagger.hilt.android.EntryPointAccessors
import di.PremiumAccessEntryPoint
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Recipient lists, signed in, with the catalogue of the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RecipientListsActivityTest {

    private val app = RuntimeEnvironment.getApplication() as TaldaTecApp
    private val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
    private lateinit var server: Process

    @Before
    fun signIn() {
        server = StandInSession.startServer(app)
        val remote = EntryPointAccessors.fromApplication(app, RemoteRepositoryEntryPoint::class.java).remoteRepository()
        runBlocking { remote.register("ada@example.org", "analytical-engine", "Ada", "Lovelace") }
        // the core-data sync that home starts: the channels and recipient groups into the database
        StandInSession.syncCatalogue(app)
    }

    @After
    fun stop() = StandInSession.stop(server)

    private fun waitUntil(done: () -> Boolean) = StandInSession.waitUntil(done = done)

    private fun pay() = EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
        .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("feature_recipient_lists")))

    private fun lists() = runBlocking { repository.getRecipientLists(null).orEmpty().map { it.name } }

    /** The dialog that the last tap opened: [text] typed into its name, then [button] pressed. */
    private fun answer(text: String?, button: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        text?.let { dialog.findViewById<EditText>(R.id.input)!!.setText(it) }
        dialog.getButton(button).performClick()
    }

    private fun RecipientListsActivity.row(name: String): RecipientRowView {
        binding.recycler.measure(0, 0); binding.recycler.layout(0, 0, 1000, 2000)
        return (0 until binding.recycler.childCount).map { binding.recycler.getChildViewHolder(binding.recycler.getChildAt(it)) as RecipientRowView }
            .first { it.binding.recipientTitle.text == name }
    }

    @Test
    fun listsAreCreatedRenamedAndDeleted() {
        val activity = Robolectric.buildActivity(RecipientListsActivity::class.java).setup().get()
        // the session refresh of the screen's resume has answered, so it does not overtake the paid status set below
        waitUntil { activity.viewModel.recipients.value == 0 && activity.viewModel.saving.value?.isNotEmpty() == true && activity.viewModel.uiState.value.let { it !is AuthIdle && it !is AuthLoading } }

        // a user who has not paid is shown the paywall
        activity.binding.fab.performClick()
        assertEquals("ai.taldatec.app.ui.premium.PremiumActivity", shadowOf(activity).nextStartedActivity.component!!.className)

        pay()
        for (name in listOf("Family", "Work")) {
            activity.binding.fab.performClick()
            answer(name, DialogInterface.BUTTON_POSITIVE)
            waitUntil { lists().contains(name) && activity.viewModel.title.value?.any { it.name == name } == true }
            // a new list opens
            assertEquals(RecipientListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }

        // renamed from a selection of one
        activity.row("Work").onLongClick(activity.row("Work").itemView)
        activity.binding.toolbar.menu.performIdentifierAction(R.id.duplicate, 0)
        answer("Office", DialogInterface.BUTTON_POSITIVE)
        waitUntil { lists().contains("Office") && activity.viewModel.title.value?.any { it.name == "Office" } == true }

        // deleted from a selection
        activity.row("Family").onLongClick(activity.row("Family").itemView)
        activity.binding.toolbar.menu.performIdentifierAction(R.id.delete, 0)
        waitUntil { lists() == listOf("Office") && activity.viewModel.title.value?.map { it.name } == listOf("Office") }
        assertEquals(1, activity.viewModel.recipients.value)
    }

    @Test
    fun anUnnamedListIsNotSavedAndAChannelsChipShowsItsListsOnly() {
        runBlocking {
            repository.insertRecipientList(Recipient(name = "Family", channel = 1, type = 1))
            repository.insertRecipientList(Recipient(name = "Friends", channel = 3, type = 1))
        }
        val activity = Robolectric.buildActivity(RecipientListsActivity::class.java).setup().get()
        waitUntil { activity.viewModel.title.value?.size == 2 && activity.viewModel.saving.value?.isNotEmpty() == true && activity.viewModel.uiState.value.let { it !is AuthIdle && it !is AuthLoading } }

        pay()
        activity.binding.fab.performClick()
        answer("", DialogInterface.BUTTON_POSITIVE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Family", "Friends"), lists())

        val chips = activity.binding.chips
        (0 until chips.childCount).map { chips.getChildAt(it) }.first { (it as android.widget.TextView).text == "Telegram" }.performClick()
        waitUntil { activity.viewModel.title.value?.map { it.name } == listOf("Friends") }
    }

    private fun openList(dualVersion: Int? = null): Pair<Long, RecipientListActivity> {
        val id = runBlocking { repository.insertRecipientList(Recipient(name = "Family", channel = 1, type = 1, dualVersion = dualVersion)) }
        val intent = Intent(app, RecipientListActivity::class.java).putExtra("EXTRA_RECIPIENT_LIST_ID", id)
        val activity = Robolectric.buildActivity(RecipientListActivity::class.java, intent).setup().get()
        waitUntil { activity.sheet != null }
        return id to activity
    }

    /** The channel's add button, as the list's screen shows it: the recipient picker opens. */
    private fun RecipientListActivity.picker(): RecipientSelectionSheet {
        findViewById<View>(R.id.buttonAdd)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<RecipientSelectionSheet>().last()
    }

    private fun members(id: Long) = runBlocking { repository.getRecipientList(id)!!.listOfRecipients.map { it.name } }

    private fun RecipientListActivity.shown() = sheet!!.recipients.map { it.recipient!!.name }

    @Test
    fun recipientsAreAddedAndDeletedInAList() {
        pay()
        val (id, activity) = openList()
        assertEquals("Family", activity.supportActionBar!!.title)

        activity.picker().recipientsCallback!!(listOf(
            Recipient(name = "Ann", value = "+3312345678", group = 2, channel = 1),
            Recipient(name = "Bob", value = "+3387654321", group = 2, channel = 1),
        ))
        waitUntil { members(id) == listOf("Ann", "Bob") && activity.shown() == listOf("Ann", "Bob") }

        // the close icon of Ann's chip
        val ann = activity.sheet!!.recipients.first { it.recipient!!.name == "Ann" }
        (ComponentCache.getOrCreateBinding(ann) as RecipientInfoViewHolder).chipBinding.root.performCloseIconClick()
        waitUntil { members(id) == listOf("Bob") && activity.shown() == listOf("Bob") }
    }

    @Test
    fun aListsRowShowsItsRecipientsCountAsTheyAreAddedAndDeleted() {
        runBlocking { repository.insertRecipientList(Recipient(name = "Family", channel = 1, type = 1)) }
        val lists = Robolectric.buildActivity(RecipientListsActivity::class.java).setup().get()
        waitUntil { lists.viewModel.title.value?.size == 1 && lists.viewModel.uiState.value.let { it !is AuthIdle && it !is AuthLoading } }
        pay()
        lists.row("Family").itemView.performClick()
        val list = Robolectric.buildActivity(RecipientListActivity::class.java, shadowOf(lists).nextStartedActivity).setup().get()
        waitUntil { list.sheet != null }
        fun shows(count: Int) = lists.row("Family").binding.recipientSubtitle.text
            .startsWith(app.resources.getQuantityString(R.plurals.recipients_count, count, count))

        list.picker().recipientsCallback!!(listOf(
            Recipient(name = "Ann", value = "+3312345678", group = 2, channel = 1),
            Recipient(name = "Bob", value = "+3387654321", group = 2, channel = 1),
        ))
        waitUntil { shows(2) }
        val ann = list.sheet!!.recipients.first { it.recipient!!.name == "Ann" }
        (ComponentCache.getOrCreateBinding(ann) as RecipientInfoViewHolder).chipBinding.root.performCloseIconClick()
        waitUntil { shows(1) }
    }

    @Test
    fun theAppVersionOfAListsRecipientsIsEdited() {
        // a list that sends through the second version of its app shows the version chip
        val (id, activity) = openList(dualVersion = 1)
        val chip = activity.findViewById<View>(R.id.versionString)!!
        assertTrue(chip.isShown)
        chip.performClick()
        val picker = shadowOf(chip).onClickListener as app.dispatch.MenuPicker
        picker.menuPopup!!.menu.performIdentifierAction(picker.menuPopup!!.menu.getItem(0).itemId, 0)
        waitUntil { runBlocking { repository.getRecipientList(id)!!.dualVersion } == null }
    }

    @Test
    fun addingToAListIsGatedAndSkipsRecipientsItHolds() {
        val (id, activity) = openList()
        // a user who has not paid is shown the paywall, not the picker
        activity.findViewById<View>(R.id.buttonAdd)!!.performClick()
        assertEquals("ai.taldatec.app.ui.premium.PremiumActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.supportFragmentManager.fragments.none { it is RecipientSelectionSheet })

        pay()
        val ann = Recipient(name = "Ann", value = "+3312345678", group = 2, channel = 1)
        activity.picker().recipientsCallback!!(listOf(ann))
        waitUntil { members(id) == listOf("Ann") }
        activity.picker().recipientsCallback!!(listOf(ann.copy(), Recipient(name = "Bob", value = "+3387654321", group = 2, channel = 1)))
        waitUntil { members(id) == listOf("Ann", "Bob") && activity.shown() == listOf("Ann", "Bob") }
    }

    /** Serves the files of the test's cache folder by name, as a document provider would. */
    class Documents : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** The picker's import of [file]: picked through the system's document picker, then confirmed. */
    private fun RecipientListActivity.import(file: File): RecipientSelectionSheet {
        val picker = picker()
        picker.binding.importButton.performClick()
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://test.documents/" + file.name)) { file.inputStream() }
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://test.documents/" + file.name)))
        waitUntil { picker.binding.importConfirmButton.isEnabled }
        picker.binding.importConfirmButton.performClick()
        return picker
    }

    @Test
    fun anXlsxAndACsvAreImportedIntoAList() {
        Robolectric.setupContentProvider(Documents::class.java, "test.documents")
        pay()
        val (id, activity) = openList()
        val xlsx = File(app.cacheDir, "team.xlsx")
        XSSFWorkbook().use { wb ->
            val sheet = wb.createSheet("Recipients")
            listOf(listOf("Display Name", "Phone Number", "Email"), listOf("Ann", "+33 1 23 45 67 89", ""), listOf("Cara", "", "cara@example.org"))
                .forEachIndexed { r, cells -> sheet.createRow(r).apply { cells.forEachIndexed { c, v -> createCell(c).setCellValue(v) } } }
            xlsx.outputStream().use { wb.write(it) }
        }
        val fromXlsx = activity.import(xlsx)
        // the row without a phone is flagged, not imported
        assertTrue(fromXlsx.binding.attentionLabel.text.startsWith(activity.getString(R.string.picker_import_row_issue, 3, "").trim().take(3)))
        waitUntil { members(id) == listOf("Ann") }

        val csv = File(app.cacheDir, "friends.csv").apply { writeText("Display Name,Phone Number\nDan,+33 6 12 34 56 78\n") }
        activity.import(csv)
        waitUntil { members(id) == listOf("Ann", "Dan") && activity.shown() == listOf("Ann", "Dan") }
    }

    @Test
    fun theTemplateIsDownloadedFromTheServer() {
        pay()
        val (_, activity) = openList()
        // the shared Downloads collection, as the media provider keeps it
        val saved = File(app.cacheDir, "download")
        val row = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1)
        shadowOf(activity.contentResolver).registerOutputStreamSupplier(row) { saved.outputStream() }
        val picker = activity.picker()
        picker.binding.downloadButton.button.performClick()
        waitUntil { picker.selectedDownload != null }
        assertEquals(row to "taldatec-recipients-template.xlsx", picker.selectedDownload!!.uri to picker.selectedDownload!!.fileName)
        val header = XSSFWorkbook(saved).use { it.getSheetAt(0).getRow(0).getCell(0).stringCellValue }
        assertEquals("Display Name", header)
    }
}
