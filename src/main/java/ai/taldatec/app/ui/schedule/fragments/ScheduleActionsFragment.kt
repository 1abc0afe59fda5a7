package ai.taldatec.app.ui.schedule.fragments

import app.data.picker.ActionDataHolder
import app.data.picker.ActionEditorView
import app.data.picker.AttachmentItem
import app.data.picker.AttachmentViewHolder
import app.data.picker.BucketViewHolder
import app.automation.showAction
import ai.taldatec.app.R
import ai.taldatec.app.databinding.FragmentScheduleActionsBinding
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.ScheduleViewModel
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.task.Attachment
import analytics.AnalyticsTracker
import app.picker.MenuPickerListener
import app.dispatch.MenuPicker
import app.premium.PremiumGate
import app.ui.ComponentCache
import extensions.setReadOnly

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.ui.HiltFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.UnsafeCasts

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint class ScheduleActionsFragment :
    HiltFragment(),
    MenuPickerListener {

    var binding: FragmentScheduleActionsBinding? = null
    lateinit var viewModel: CatalogViewModel

    @Inject lateinit var premiumAccessManager: PremiumGate

    @Inject lateinit var appEventLogger: AnalyticsTracker

    /**
     * These are lazy because requireContext() throws until the fragment is attached.
     */
    val primaryMenuPicker by lazy { TooltipFactory(this, 0).invoke() }

    val secondaryMenuPicker by lazy { TooltipFactory(this, 1).invoke() }

    val attachmentMenuPicker by lazy { TooltipFactory(this, 2).invoke() }
    /**
     * The launchers are registered as property initializers because registerForActivityResult must
     * be called before the fragment reaches STARTED.
     */
    private val visualMediaLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            uri?.let { attachPickedFile(it) }
        }
    private val multipleVisualMediaLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(),
        ) { uris ->
            uris.forEach { attachPickedFile(it) }
        }
    private val mediaPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.OpenDocument(),
        ) { uri ->
            uri?.let { attachPickedFile(it) }
        }
    /**
     * Assigned in the camera branch just before the capture is launched, because the TakePicture
     * result only reports success and not the URI.
     */
    lateinit var photoUri: Uri
    private val photoCaptureLauncher =
        registerForActivityResult(
            ActivityResultContracts.TakePicture(),
        ) { success ->
            if (success) {
                attachPickedFile(photoUri)
            }
        }
    private val attachmentLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getParcelable<Uri>("photoUri")?.let { photoUri = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::photoUri.isInitialized) outState.putParcelable("photoUri", photoUri)
    }

    override fun injectOnce() {
        (generatedComponent() as ScheduleActionsFragmentEntryPoint).injectScheduleActionsFragment(UnsafeCasts.unsafeCast(this))
    }

    override fun onShowRequested(menuPicker: MenuPicker): Boolean {
        return false
    }

    override fun onItemSelected(menuPicker: MenuPicker, v: View, item: MenuItem) {
        when (menuPicker) {
            secondaryMenuPicker,
            primaryMenuPicker,
            -> {
                // The same lambda is passed as both callback and listener, so the highlight runs
                // whenever showAction invokes either one.
                // A second action goes through the multi-actions gate first.
                val onAccessGranted = {
                    highlightActionType(item.itemId)?.let {
                        appEventLogger.logEvent(AppEvent.ActionUsed, "action_type" to it.id, "action_name" to it.name)
                    }
                }
                val callback: () -> Unit = { MultiActionsCallback(this, onAccessGranted, 0).invoke() }
                premiumAccessManager.showAction(
                    context = requireContext(),
                    viewType = item.itemId,
                    primary = callback,
                    secondary = callback,
                )
            }

            attachmentMenuPicker -> {
                when {
                    // Each branch returns. An item id with no match does nothing.
                    item.itemId == R.id.menu_photo_video -> {
                        mediaPickerLauncher.launch(arrayOf("image/*", "video/*"))
                        return
                    }
                    item.itemId == R.id.menu_docs -> {
                        mediaPickerLauncher.launch(
                            arrayOf(
                                "application/pdf",
                                "application/msword",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            ),
                        )
                        return
                    }
                    item.itemId == R.id.menu_audio -> {
                        mediaPickerLauncher.launch(arrayOf("audio/*", "audio/mpeg", "audio/wav"))
                        return
                    }
                    // getUriForFile throws unless a FileProvider with this authority is declared
                    // and its paths cover cacheDir.
                    item.itemId == R.id.menu_camera ->
                        {
                            val tempFile =
                                File.createTempFile("photo_", ".jpg", requireContext().cacheDir)
                            photoUri = FileProvider.getUriForFile(
                                requireContext(),
                                requireContext().packageName + ".fileprovider",
                                tempFile,
                            )
                            photoCaptureLauncher.launch(photoUri)
                            return
                        }
                }
            }
        }
    }

    /**
     * This returns null when the id is not among the loaded action types or when the types have
     * not loaded yet. The highlight is posted to the container's queue, so it runs after the
     * current frame's work.
     */
    fun highlightActionType(action: Int): ActionType? {
        val actionTypeId = viewModel.actionTypes.value?.firstOrNull { it.id == action }
        if (actionTypeId == null) return null
        // The picked type becomes a new action: its editor is added at once and the item is
        // saved into the list in viewModelScope.
        binding!!.actionsContainer.post {
            val holder = ActionDataHolder(actionTypeId)
            addActionView(holder, true)
            binding!!.progressView.visibility = View.GONE
            viewModel.viewModelScope.launch { viewModel.addActionItem(holder) }
        }
        return actionTypeId
    }

    fun addActionView(action: ActionDataHolder, shouldScroll: Boolean) {
        val currentBinding = binding!!
        val view = ComponentCache.ensureBinding(action, requireContext()) as ActionEditorView?
        var root: View? = null
        if (view != null) {
            // This is the child count before the view is appended, so it is the index the new view
            // will take, for example 0 for the first action.
            val position = binding!!.actionsContainer.childCount
            view.applyTheme(position, binding!!.actionsContainer.childCount)
            view.dateFragment = ScheduleCallback(this, 1)
            view.timeFragment = ScheduleCallback(this, 2)
            view.repeatFragment = ScheduleCallback(this, 3)
            // This is true only when EXTRA_EDIT_MODE is present and true, so a missing argument
            // leaves the editor read-only.
            view.viewReady = getEditMode() == true
            // Inputs are read-only and the edit controls hidden unless the screen is in edit mode.
            view.apply {
                binding.actionSubjectInput.setReadOnly(!viewReady)
                binding.messageInput.setReadOnly(!viewReady)
                menuPickerLazy.value.setEnabled(viewReady)
                binding.countInput.setReadOnly(!viewReady)
                binding.fab.visibility =
                    if (viewReady && view.action?.action?.id in listOf(0, 6)) View.VISIBLE else View.GONE
                binding.addButton.visibility = if (viewReady) View.VISIBLE else View.GONE
                binding.button.visibility = if (viewReady) View.VISIBLE else View.GONE
                binding.menuChip.visibility = if (viewReady) View.VISIBLE else View.GONE
                binding.addOptionButton.visibility = if (viewReady) View.VISIBLE else View.GONE
                binding.storeSwitch.isClickable = viewReady
                binding.rating.setIsIndicator(!viewReady)
                view.action?.attachmentDataHolders?.forEach {
                    val holder = ComponentCache.getOrCreateBinding(it) as AttachmentViewHolder?
                    if (holder != null) {
                        // INVISIBLE, unlike GONE, keeps the remove button's space, so the chip
                        // width does not change between modes.
                        holder.binding.removeButton.visibility =
                            if (viewReady) View.VISIBLE else View.INVISIBLE
                    }
                }
                view.action?.bucketDataHolders?.forEach {
                    val holder = ComponentCache.getOrCreateBinding(it) as BucketViewHolder?
                    if (holder != null) {
                        holder.binding.root.isCloseIconVisible = viewReady
                    }
                }
            }
            root = view.itemView
        }
        // An editor kept by its action may still sit in the container of an earlier view.
        (root?.parent as? ViewGroup)?.removeView(root)
        currentBinding.actionsContainer.addView(root)
        if (shouldScroll) {
            // binding is read again inside the delayed block because the view may be destroyed
            // during the 200 ms wait.
            binding!!.scrollView.postDelayed({ binding?.scrollView?.fullScroll(View.FOCUS_DOWN) }, 200L)
        }
    }

    /**
     * Actions whose view is not attached to the container give an index of -1 and are skipped.
     */
    fun updateActionPositions() {
        viewModel.actionItems.value?.forEach { action ->
            val view = ComponentCache.getOrCreateBinding(action) as ActionEditorView?
            if (view != null) {
                // binding!! throws if this runs after onDestroyView.
                val position = binding!!.actionsContainer.indexOfChild(view.itemView)
                if (position >= 0) {
                    view.applyTheme(position, position)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The ViewModel is scoped to this fragment and outlives the view, so actionItems may
        // already hold items when the view is recreated.
        viewModel = ViewModelProvider(this)[CatalogViewModel::class.java]
        val inflated = FragmentScheduleActionsBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        super.onViewCreated(view, savedInstanceState)
        binding!!.actionsContainer.setOnDragListener(ScheduleDragListener(fragment = this))
        attachmentMenuPicker.inflateMenu(R.menu.attachment_popup_menu)
        viewModel.actionTypes.observe(viewLifecycleOwner) { ScheduleCallback(this, 4).invoke(it) }
        viewModel.actionItems.observe(viewLifecycleOwner) {
            updateEmptyState()
            // The editor's host reads the action list when the job is built.
            ScheduleCallback(this, 5).invoke(it)
        }
        val actions = viewModel.actionItems.value
        // Items that are already loaded are re-rendered at once without the progress view, and
        // then a reload runs in the background.
        if (!actions.isNullOrEmpty()) {
            binding!!.actionsContainer.removeAllViews()
            binding!!.progressView.hide()
            viewModel.actionItems.value?.forEach { action ->
                addActionView(action, shouldScroll = false)
            }
            val actionsViewModel = viewModel
            actionsViewModel.viewModelScope.launch { actionsViewModel.reloadActions() }
        } else {
            // 0 is View.VISIBLE. The progress view stays up until matchingChannels emits.
            binding!!.progressView.setVisibility(0)
            viewModel.matchingChannels.observe(viewLifecycleOwner) {
                binding!!.progressView.hide()
                ScheduleCallback(this, 0).invoke(it)
            }
            // containsKey is checked first so that a stored id of 0 still counts as a job id,
            // while a missing key gives null.
            val jobId =
                if (arguments?.containsKey("EXTRA_JOB_ID") == true) {
                    arguments?.getLong("EXTRA_JOB_ID", 0L)
                } else {
                    null
                }
            if (jobId != null) {
                ProgressView.reset(binding!!.progressView)
                // The job already selected in the hosting activity is bound directly, and the job
                // is loaded by id only when none is selected.
                val selectedJob = getScheduleViewModel()?.selectedJob?.value
                val actionsViewModel = viewModel
                if (selectedJob != null) {
                    actionsViewModel.viewModelScope.launch { actionsViewModel.bindJob(selectedJob) }
                } else {
                    actionsViewModel.viewModelScope.launch { actionsViewModel.loadJob(jobId) }
                }
            } else {
                updateEmptyState()
                val actionsViewModel = viewModel
                actionsViewModel.viewModelScope.launch { actionsViewModel.reloadActions() }
            }
        }
        // The container is left unchanged when EXTRA_EDIT_MODE is absent.
        getEditMode()?.let { value ->
            binding!!.editModeContainer.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    fun getScheduleViewModel(): ScheduleViewModel? {
        val scheduleActivity = activity as? ScheduleActivity
        return scheduleActivity?.viewModel
    }

    /**
     * The cursor can be null, or the DISPLAY_NAME and SIZE columns can be missing. In either case
     * filename or size stays null.
     */
    fun attachPickedFile(uri: Uri) {
        val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
        var filename: String? = null
        var size: Long? = null
        cursor?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex != -1) filename = it.getString(nameIndex)
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex != -1) size = it.getLong(sizeIndex)
            }
        }
        val mime = getContext()?.getContentResolver()?.getType(uri)
        val duration = size?.let { it / 1000 }
        // The picked file is dropped when no action view is currently selected.
        val actionView = viewModel.currentActionView.value ?: return
        val attachment = Attachment(
            null,
            uri.toString(),
            null,
            mime,
            fileName = filename,
            fileSize = duration,
        )
        val attachmentHolder = AttachmentItem(attachment = attachment)
        actionView.action?.attachmentDataHolders?.add(attachmentHolder)
        actionView.apply {
            // The chip is posted so that it is added after the current layout pass, while the
            // attachment list is refreshed at once.
            binding.attachmentsLayout.post { addAttachmentChip(attachmentHolder) }
            refreshAttachments()
            binding.subjectLayout.error = null
            binding.subjectLayout.isErrorEnabled = false
        }
    }

    /**
     * This returns null when the argument is absent. The default of true applies only if the key
     * holds a value that is not a boolean.
     */
    fun getEditMode(): Boolean? {
        return if (arguments?.containsKey("EXTRA_EDIT_MODE") == true) {
            arguments?.getBoolean("EXTRA_EDIT_MODE", true)
        } else {
            null
        }
    }

    fun updateEmptyState() {
        val hasDrafts = !viewModel.actionItems.value.isNullOrEmpty()
        val isEmpty = !hasDrafts
        // 0 is View.VISIBLE and 8 is View.GONE.
        binding!!.progressView.setVisibility(if (isEmpty) 0 else 8)
        if (isEmpty) {
            // In edit mode the empty state shows a create-draft prompt with the action button.
            // Otherwise it shows the deleted-task title with the button hidden.
            if (getEditMode() == true) {
                binding!!.progressView.hideLoadingViews()
                binding!!.progressView.getErrorButton()?.visibility = View.VISIBLE
                val title = getString(R.string.empty_no_drafts)
                val description = getString(R.string.empty_create_draft_cta)
                binding!!.progressView.setContent(title, description)
                return
            }
            binding!!.progressView.hideLoadingViews()
            binding!!.progressView.getErrorButton()?.visibility = View.GONE
            val title = getString(R.string.task_deleted_empty_title)
            val actionPositions = ""
            binding!!.progressView.setContent(title, actionPositions)
        }
    }
}
