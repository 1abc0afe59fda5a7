package app.importsheet

import ai.taldatec.app.R
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.data.remote.api.utils.ApiDownload
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.databinding.SheetRecipientSelectionBinding
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.KontactPickerActivity
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.ImageMode
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.KontactPickerItem
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.MyContacts
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.SelectionTickView
import ai.taldatec.app.ui.components.recipientpicker.help.SelectFromAppHelpActivity
import ai.taldatec.app.ui.components.recipientpicker.importsheet.data.ImportTransformer
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportIssueCatalog.resolveMessage
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportResult
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportSpec
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.recipient.RecipientGroup
import ai.taldatec.core.services.AutomateService
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.dialog.showConfirmBottomSheet
import app.dialog.showMessage
import app.errors.ImportException
import app.ui.errors.AuthResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.i18n.phonenumbers.PhoneNumberUtil
import dagger.hilt.android.EntryPointAccessors
import events.BroadcastEventBus
import events.IntentHandler
import events.ShareTextEvent
import events.SharedEventFlows
import kontactpicker.KontactPickerConfig
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import recipients.RecipientSelector
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The recipient picker of one channel. Page 0 offers the sources, page 1 the channel's saved
 * recipient lists, page 2 the outcome of a spreadsheet import.
 *
 * Phone contacts (picked in [KontactPickerActivity]), a typed number, a chat link shared into the
 * app or copied while the sheet shows, and the importable rows of a spreadsheet (.xlsx, .xls or .csv, read by
 * [ImportFileLoader]) become recipients of the channel and go to [recipientsCallback]; the checked
 * recipient lists (recipients of type 1, starting from [recipients]) go to [selectCallback]. A
 * source shows only when its callback is set. A callback answering false closes the sheet; null or
 * true keeps it open.
 *
 * [requestCodes] are the channel's recipient groups. [isInstalled], [dualVersionPackage] (the
 * profile the channel's app runs in) and [appManagerClass] are kept for the callers that name
 * them. The template of the spreadsheet can be downloaded from the server and saved where the user
 * picks.
 */
class RecipientSelectionSheet(
    defaultSelectedChannelType: ChannelType,
    requestCodes: List<RecipientGroup>,
    val isInstalled: Boolean,
    dualVersionPackage: Int?,
    val appManagerClass: Class<out Activity>,
    val showRecipientCount: Boolean,
    recipients: List<Recipient>,
    val labels: List<String?>,
) : BottomSheetDialogFragment(), IntentHandler {

    /** The constructor that the fragment manager restores the sheet with after a rotation or a process restore. */
    constructor() : this(ChannelType(), emptyList(), false, null, Activity::class.java, false, emptyList(), emptyList())

    val channel: ChannelType = defaultSelectedChannelType
    val groups: List<RecipientGroup> = requestCodes
    val groupIdFilter: Int? = dualVersionPackage

    /** The checked recipient lists. */
    val items: MutableList<Recipient> = recipients.toMutableList()

    var recipientsCallback: ((List<Recipient>) -> Any?)? = null
    var selectCallback: ((List<Recipient>) -> Any?)? = null

    lateinit var binding: SheetRecipientSelectionBinding

    val entryPoint: AppEntryPoint by lazy {
        EntryPointAccessors.fromApplication(requireContext().applicationContext, AppEntryPoint::class.java)
    }
    val dataRepository: Lazy<DataRepository> = lazy { entryPoint.dataRepository() }
    val phoneNumberUtil: Lazy<PhoneNumberUtil> = lazy { entryPoint.phoneNumberUtil() }
    val remoteRepository: Lazy<RemoteRepository> = lazy { entryPoint.remoteRepository() }
    val coreDataPort: Lazy<CoreDataPort> = lazy { entryPoint.coreDataPort() }

    /** The recipient group of the flow that select from app runs, when one flow decides it. */
    var defaultCount: Int? = null

    var importSpec: ImportSpec? = null
    var importResult: ImportResult? = null

    /** The recipients made from the importable rows of the last imported file. */
    var visibleGroups: List<Recipient> = emptyList()

    /** The states of the template download, collected by [ViewLifecycleCollector] while the sheet shows. */
    val actionFlow = MutableSharedFlow<AuthResult<ApiDownload>>()

    /** The last downloaded template. */
    var selectedDownload: ApiDownload? = null

    /** The recipient lists shown on page 1, in the order of its rows. */
    private val shownLists = ArrayList<Recipient>()

    /** The picker over the phone numbers of the contacts provider; it returns the picked ones. */
    val phonebookPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val picked = result.data?.getSerializableExtra("extra_selected_contacts") as ArrayList<MyContacts>?
        if (result.resultCode == Activity.RESULT_OK && picked != null) {
            onContactsPicked(picked.map { it.contactName.orEmpty() to it.contactNumber.orEmpty() })
        }
    }

    /** Hands the links copied while the sheet shows to [handleNewIntent]. */
    private var linkBus: BroadcastEventBus? = null

    /** The last link taken, so the same link shared and copied is added once. */
    private var lastLink: String? = null

    /** The system's document picker for the file to import. */
    val importFilePicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            showPage(2, true)
            viewLifecycleOwner.lifecycleScope.launch { loadImport(uri) }
        }
    }

    /** Where to save a copy of the downloaded template; it is given the template's file name. */
    val pickerLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri ->
        val download = selectedDownload ?: return@registerForActivityResult
        if (uri != null) {
            viewLifecycleOwner.lifecycleScope.launch { copyDownload(download, uri) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetRecipientSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = channel.nameLocalized ?: channel.name
        binding.contactsButton.isVisible = recipientsCallback != null
        binding.listsButton.isVisible = selectCallback != null
        binding.importButton.isVisible = recipientsCallback != null
        binding.downloadButton.isVisible = recipientsCallback != null
        binding.contactsButton.setOnClickListener {
            // The picker reads its options from the shared holder, so they are set before launch.
            KontactPickerConfig.item = KontactPickerItem().apply {
                debugMode = true
                includePhotoUri = true
                imageMode = ImageMode.TextMode
                selectionTickView = SelectionTickView.SmallView
            }
            phonebookPicker.launch(Intent(requireContext(), KontactPickerActivity::class.java))
        }
        binding.selectFromAppButton.isVisible = recipientsCallback != null
        binding.selectFromAppButton.setOnClickListener { sendAutomateTarget(null) }
        binding.typedNameLayout.isVisible = recipientsCallback != null
        binding.typedNumberLayout.isVisible = recipientsCallback != null
        binding.addNumberButton.isVisible = recipientsCallback != null
        binding.addNumberButton.setOnClickListener { addTypedNumber() }
        // Links: a text shared into the app (ShareReceiverActivity) from now on, and the links
        // that the accessibility service reports copied.
        viewLifecycleOwner.lifecycleScope.launch {
            SharedEventFlows.eventFlow.drop(SharedEventFlows.eventFlow.replayCache.size)
                .filterIsInstance<ShareTextEvent>()
                .collect { onLinkReceived(it.text) }
        }
        // The recipients picked in the channel's app from now on (select from app).
        viewLifecycleOwner.lifecycleScope.launch {
            RecipientSelector.instance.recipients.drop(1).collect { onAppRecipientsSelected(it) }
        }
        linkBus = BroadcastEventBus().apply {
            context = requireContext()
            host = this@RecipientSelectionSheet
            register("BROADCAST_RECIPIENT_RECIPIENT_LINK_COPIED")
        }
        binding.listsButton.setOnClickListener {
            showPage(1, true)
            observeRecipients()
        }
        binding.importButton.setOnClickListener {
            importFilePicker.launch(
                arrayOf(
                    "text/csv",
                    "application/csv",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.ms-excel",
                    "application/octet-stream",
                )
            )
        }
        binding.downloadButton.button.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch(block = CollectFlowContinuation(this))
        }
        viewLifecycleOwner.lifecycleScope.launch { ViewLifecycleCollector(this@RecipientSelectionSheet)() }
        binding.leftButton.setOnClickListener { showPage(0, true) }
        binding.importBackButton.setOnClickListener { showPage(0, true) }
        binding.importConfirmButton.setOnClickListener {
            // A null callback, or one answering true, keeps the sheet open.
            val recipients = visibleGroups.toList()
            if (recipients.isNotEmpty() && recipientsCallback?.invoke(recipients) == false) {
                dismissAllowingStateLoss()
            }
        }
        binding.rightButton.setOnClickListener {
            // Without a select callback nothing is sent and the sheet stays open.
            selectCallback?.let { callback ->
                callback.invoke(items.toList())
                dismissAllowingStateLoss()
            }
        }
        binding.listContent.setOnItemClickListener { _, _, position, _ ->
            val list = shownLists[position]
            // Lists match by id, so a row holding another instance of a stored list finds it.
            if (binding.listContent.isItemChecked(position)) {
                if (items.none { it.id == list.id }) items.add(list)
            } else {
                items.removeAll { it.id == list.id }
            }
            updateCountLabel()
        }
    }

    override fun onDestroyView() {
        linkBus?.unregister()
        linkBus = null
        super.onDestroyView()
    }

    override fun handleNewIntent(intent: Intent, tag: String) {
        intent.getStringExtra("EXTRA_LINK")?.let { onLinkReceived(it) }
    }

    /**
     * The first http(s) link in [text] becomes a recipient of the channel (group 3, a recipient
     * link, if the channel has it) and goes to [recipientsCallback]; a text without a link, or the
     * link just taken, adds nothing.
     */
    fun onLinkReceived(text: String) {
        val link = text.split(Regex("\\s+")).firstOrNull { it.startsWith("http") } ?: return
        if (link == lastLink || recipientsCallback == null) return
        lastLink = link
        val recipient = Recipient(
            null,
            link,
            link,
            link,
            groups.find { it.id == RecipientGroup.RECIPIENT_LINK }?.id,
            channel.id,
        )
        if (recipientsCallback?.invoke(listOf(recipient)) == false) dismissAllowingStateLoss()
    }

    /**
     * Select from app: with the accessibility service running, [FlowLaunchContinuation] runs the
     * launcher of [flow] (else of the channel's selector flow) and then sets the service's mode for
     * the channel (with no flow: sets it and opens the channel's app); the chats picked there come
     * back through RecipientSelector. Without the service, a prompt offers the accessibility settings
     * or the help of select from app.
     */
    fun sendAutomateTarget(flow: Flow?) {
        if (AutomateService.instance != null) {
            viewLifecycleOwner.lifecycleScope.launch(block = FlowLaunchContinuation(this, flow))
            return
        }
        showConfirmBottomSheet(
            requireContext(),
            getString(R.string.picker_select_from_app_needs_service),
            getString(R.string.picker_select_from_app),
            getString(R.string.picker_open_accessibility_settings),
            getString(R.string.help_menu_title),
            { _, _ ->
                // The settings screen opens only if some activity handles it.
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                if (intent.resolveActivity(requireContext().packageManager) != null) startActivity(intent)
                false
            },
            { _, _ ->
                startActivity(
                    Intent(requireContext(), SelectFromAppHelpActivity::class.java)
                        .putExtra("EXTRA_CHANNEL_TYPE", channel.apply { nameLocalized?.let { name = it } })
                )
                false
            },
        )
    }

    /** The recipients picked in the channel's app go to [recipientsCallback], as the channel's. */
    fun onAppRecipientsSelected(picked: List<android.os.Parcelable>) {
        val selected = picked.filterIsInstance<Recipient>().onEach { if (it.channel == null) it.channel = channel.id }
        if (selected.isNotEmpty() && recipientsCallback?.invoke(selected) == false) dismissAllowingStateLoss()
    }

    /**
     * The typed number, read in the country of [defaultRegion] unless it names its own, becomes a
     * recipient of the channel under the typed name (the number without one); a number that is not
     * valid is refused on its field.
     */
    fun addTypedNumber() {
        val number = binding.typedNumberInput.text?.toString()?.trim().orEmpty()
        val parsed = try {
            phoneNumberUtil.value.parse(number, defaultRegion(requireContext()))
                .takeIf { phoneNumberUtil.value.isValidNumber(it) }
        } catch (_: Exception) {
            null
        }
        if (parsed == null) {
            binding.typedNumberLayout.error = getString(R.string.picker_invalid_phone_number)
            return
        }
        binding.typedNumberLayout.error = null
        val name = binding.typedNameInput.text?.toString()?.trim().orEmpty().ifEmpty { number }
        val recipient = Recipient(
            null,
            name,
            number,
            phoneNumberUtil.value.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164),
            groups.find { it.id == RecipientGroup.PHONE_NUMBER }?.id,
            channel.id,
        )
        binding.typedNumberInput.text = null
        binding.typedNameInput.text = null
        if (recipientsCallback?.invoke(listOf(recipient)) == false) dismissAllowingStateLoss()
    }

    fun showPage(page: Int, animate: Boolean) {
        if (animate) {
            binding.flipper.setInAnimation(requireContext(), android.R.anim.fade_in)
        } else {
            binding.flipper.inAnimation = null
        }
        binding.flipper.displayedChild = page
    }

    /** Loads the channel's recipient lists into page 1, checking those in [items]. */
    fun observeRecipients() {
        binding.progressView.isVisible = true
        binding.emptyView.isVisible = false
        viewLifecycleOwner.lifecycleScope.launch {
            val lists = dataRepository.value.getRecipientLists(channel.id).orEmpty()
            shownLists.clear()
            shownLists.addAll(lists)
            binding.listContent.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_multiple_choice,
                lists.map { it.name.orEmpty() },
            )
            lists.forEachIndexed { index, list ->
                binding.listContent.setItemChecked(index, items.any { it.id != null && it.id == list.id })
            }
            binding.progressView.isVisible = false
            binding.emptyView.isVisible = lists.isEmpty()
            updateCountLabel()
        }
    }

    fun updateCountLabel() {
        binding.countLabel.isVisible = showRecipientCount
        binding.countLabel.text = getString(R.string.titled_recipient_lists_selected_count, items.size)
    }

    /** Each pair is a contact's name and number. */
    fun onContactsPicked(contacts: List<Pair<String, String>>) {
        val weakActivity = WeakReference(requireActivity())
        val invalidContacts = ArrayList<String>()
        val selected = ArrayList<Recipient>()
        val region = defaultRegion(requireContext())
        for ((name, number) in contacts) {
            // Any parse failure counts as invalid, so one bad number never stops the rest.
            val parsed = try {
                phoneNumberUtil.value.parse(number, region).takeIf { phoneNumberUtil.value.isValidNumber(it) }
            } catch (_: Exception) {
                null
            }
            if (parsed == null) {
                invalidContacts.add(name)
                continue
            }
            // The raw number is kept beside its E.164 form. Group 2 is set only if the channel
            // has it.
            selected.add(
                Recipient(
                    null,
                    name,
                    number,
                    phoneNumberUtil.value.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164),
                    groups.find { it.id == 2 }?.id,
                    channel.id,
                )
            )
        }

        if (selected.isNotEmpty()) {
            if (recipientsCallback?.invoke(selected) == false) dismissAllowingStateLoss()
        } else {
            dismissAllowingStateLoss()
        }

        if (invalidContacts.isNotEmpty()) {
            weakActivity.get()?.let {
                showConfirmBottomSheet(
                    it,
                    getString(R.string.invalid_numbers_warning_message, invalidContacts.joinToString("\n")),
                    getString(R.string.invalid_numbers_warning_title),
                    getString(R.string.generic_understand_button_label),
                )
            }
        }
    }

    /** The groups of the channel are the recipient kinds a row may turn into. */
    fun buildImportSpec(): ImportSpec = ImportSpec(groups.map { it.id }.toSet())

    suspend fun readImportResult(uri: Uri, spec: ImportSpec): ImportResult = ImportFileLoader(this, uri, spec)()

    /** The name the document provider gives the file, if any. */
    fun displayName(uri: Uri): String? =
        requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }

    /**
     * Reads the file and shows how many recipients it gives and which rows need attention (skipped
     * or to be reviewed), each with its issues.
     */
    suspend fun loadImport(uri: Uri) {
        binding.importProgress.isVisible = true
        binding.importConfirmButton.isEnabled = false
        binding.summaryLabel.text = null
        binding.attentionLabel.text = null
        runCatching {
            val spec = buildImportSpec()
            importSpec = spec
            // The file is read off the main thread.
            val result = withContext(Dispatchers.IO) { readImportResult(uri, spec) }
            importResult = result
            visibleGroups = ImportTransformer.toRecipients(channel.id, spec, result.ok)
            val context = requireContext()
            val attention = result.needAttention
            binding.summaryLabel.text = getString(R.string.picker_import_summary, visibleGroups.size, attention.size)
            binding.attentionLabel.text = attention.joinToString("\n") { row ->
                getString(
                    R.string.picker_import_row_issue,
                    row.rowIndex1Based,
                    row.issues.joinToString(" ") { it.resolveMessage(context) },
                )
            }
            binding.importConfirmButton.isEnabled = visibleGroups.isNotEmpty()
        }.onFailure {
            if (it is CancellationException) throw it
            // ImportException carries a string resource and its format args; other errors show
            // their own message, or the corrupted-file text when they have none.
            val message = when (it) {
                is ImportException -> requireContext().getString(it.resId, *it.args)
                else -> it.message ?: requireContext().getString(R.string.ctt_error_parse_corrupted_file)
            }
            binding.summaryLabel.text = message
        }
        binding.importProgress.isVisible = false
    }

    /** Copies the downloaded template to [target]. */
    private suspend fun copyDownload(download: ApiDownload, target: Uri) {
        val context = requireContext()
        runCatching {
            withContext(Dispatchers.IO) {
                val resolver = context.contentResolver
                resolver.openInputStream(download.uri).use { input ->
                    resolver.openOutputStream(target).use { output ->
                        if (input == null || output == null) throw java.io.IOException(download.fileName)
                        input.copyTo(output)
                    }
                }
            }
        }.onSuccess {
            showMessage(context, getString(R.string.download_complete_message, download.fileName), 0, binding.flipper)
        }.onFailure {
            if (it is CancellationException) throw it
            showMessage(context, it.message ?: getString(R.string.generic_error), 0, binding.flipper)
        }
    }

    companion object {
        /** The country of the SIM, else of the network, else of the locale, as a region code. */
        fun defaultRegion(context: Context): String {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            val iso = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
                ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
                ?: Locale.getDefault().country
            return iso.uppercase(Locale.ROOT)
        }
    }
}
