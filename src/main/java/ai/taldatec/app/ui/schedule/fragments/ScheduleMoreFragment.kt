/*
 * Shows and edits a job's extra options: a row of label chips, a title field, and three option
 * rows (speed, trigger, alert), where each row's picker decides whether its option is set and
 * trigger and alert each have a second type picker. Data moves both ways. Observers on
 * JobConfigViewModel's selectedItems, channels and jobConf redraw the chips, title and speed
 * group. Picker selections and text edits read the current JobConf, change one field and write it
 * back with setJobConf. onViewCreated picks the first fill: loading the job named by EXTRA_JOB_ID,
 * applying SettingStore defaults, or redrawing state the view model already holds. EXTRA_EDIT_MODE
 * decides what is editable, and the speed buttons also need the "speed_control" unlock from
 * PremiumGate.
 */
package ai.taldatec.app.ui.schedule.fragments

import analytics.AnalyticsTracker
import ai.taldatec.app.R
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.databinding.FragmentScheduleMoreBinding
import app.data.picker.LabelChip
import app.ui.ComponentCache
import editor.LabelChipHolder
import app.dispatch.MenuPicker
import app.premium.PremiumGate
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.ScheduleViewModel
import ai.taldatec.core.model.job.JobConf
import ai.taldatec.core.model.job.JobConfUtils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ui.HiltFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.UnsafeCasts

import extensions.setIsFocusableAndClickable
import extensions.setReadOnly

import javax.inject.Inject

import kotlinx.coroutines.launch

import app.picker.MenuPickerListener

import app.support.AppHelpers.Companion.binaryOptionIndex as menuItemToMode
import app.support.AppHelpers.Companion.ternaryOptionIndex as menuItemToSelection

import speedgroup.SpeedChangeListener
import speedgroup.checkedSpeedButton
import speedgroup.selectSpeed

/**
 * All five pickers report to onItemSelected, which tells them apart by comparing the sender
 * against the lazy picker fields below.
 */
@AndroidEntryPoint
class ScheduleMoreFragment : HiltFragment(), MenuPickerListener {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Supplies the defaults used whenever the JobConf leaves a field null: trigger type, alert
     * type, alert timer in seconds, minimum alert timer and speed multiplier.
     */
    @Inject
    lateinit var settingStore: SettingStore

    /**
     * Queried with the key "speed_control" in both onItemSelected and onResume to decide whether
     * speed buttons accept clicks.
     */
    @Inject
    lateinit var premiumAccessManager: PremiumGate


    /**
     * Each picker is built once by FieldPickerFactory with its own index, 0 to 4, and cast to
     * MenuPicker. lazy keeps one instance per fragment, which the comparisons in onItemSelected's
     * when rely on.
     */
    private val speedPicker by lazy { FieldPickerFactory(this, 0).invoke() as MenuPicker }
    private val triggerPicker by lazy { FieldPickerFactory(this, 1).invoke() as MenuPicker }
    val alertPicker by lazy { FieldPickerFactory(this, 2).invoke() as MenuPicker }

    private val triggerTypePicker by lazy { FieldPickerFactory(this, 3).invoke() as MenuPicker }
    val alertTypePicker by lazy { FieldPickerFactory(this, 4).invoke() as MenuPicker }

    private var _binding: FragmentScheduleMoreBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and the !! throws outside that window.
     * The delayed scroll in applySpeedMultiplier therefore reads _binding instead.
     */
    val binding get() = _binding!!

    /**
     * Assigned in onCreateView, before onViewCreated or any picker callback reads it.
     */
    lateinit var viewModel: JobConfigViewModel

    override fun injectOnce() {
        (generatedComponent() as ScheduleMoreFragmentEntryPoint).injectScheduleMoreFragment(UnsafeCasts.unsafeCast(this))
    }

    /**
     * Any picker other than speed or trigger forces alertPicker to be created before showing. The
     * result is false in every case.
     */
    override fun onShowRequested(menuPicker: MenuPicker): Boolean {
        if (menuPicker != speedPicker && menuPicker != triggerPicker) {
            // Makes sure the alert picker has been created
            alertPicker
        }
        return false
    }

    /**
     * Each branch updates its chip or input text, sets enablement from isSelected and isEditing,
     * then reads, changes and writes back one JobConf field. For example, suppose speedPicker
     * picks the item with id 2131361879 while editing with speed unlocked. The chip gets attribute
     * 2130968892, the buttons become clickable, and each speed picked is stored. Any other item
     * gives attribute 2130968900, a null speedMultiplier and the SettingStore speed.
     */
    override fun onItemSelected(
        menuPicker: MenuPicker,
        v: View,
        item: MenuItem
    ) {
        // True only when the picked item's id is 2131361879. The type branches below test the
        // trigger and alert pickers' selected items against the same id.
        val isSelected = item.itemId == 2131361879
        item.menuItemToMode()
        // Checked on every selection, so a change in unlock state applies the next time any picker
        // fires.
        val premiumBypass = premiumAccessManager.isUnlocked("speed_control")


        when (menuPicker) {

            speedPicker -> {
                // Set selected item as the text of the chip and show the speed group
                binding.included.speedChip.text = item.title
                binding.included.speedGroup.speedScroll.isVisible = true
                // All three must hold. For example, while editing with speed selected but still
                // locked, the buttons are visible but ignore clicks.
                val clickable = isSelected && isEditing && premiumBypass
                for (child in binding.included.speedGroup.speedToggleGroup.children) {
                    child.isClickable = clickable
                }

                if (isSelected) {
                    // Highlight the chip and store every speed picked from the group
                    val chip = binding.included.speedChip
                    val value = TypedValue()
                    requireContext().theme.resolveAttribute(2130968892, value, true)
                    chip.chipBackgroundColor = ColorStateList.valueOf(value.data)
                    val toggleGroup = binding.included.speedGroup.speedToggleGroup
                    // Clearing first leaves exactly one listener on the group; otherwise every
                    // selection would add another writer of speedMultiplier.
                    toggleGroup.clearOnButtonCheckedListeners()
                    toggleGroup.addOnButtonCheckedListener(
                        SpeedChangeListener({ speed ->
                            val conf = viewModel.currentJobConf()
                            conf.speedMultiplier = speed
                            viewModel.setJobConf(conf)
                        }, toggleGroup)
                    )
                } else {
                    val chip = binding.included.speedChip
                    val value = TypedValue()
                    requireContext().theme.resolveAttribute(2130968900, value, true)
                    chip.chipBackgroundColor = ColorStateList.valueOf(value.data)
                    val toggleGroup = binding.included.speedGroup.speedToggleGroup
                    toggleGroup.clearOnButtonCheckedListeners()
                    // The replacement listener gets null instead of the lambda, so the callback
                    // that stored speed picks is no longer attached.
                    toggleGroup.addOnButtonCheckedListener(SpeedChangeListener(null, toggleGroup))
                    // Apply default speed multiplier when disabling speed
                    val conf = viewModel.currentJobConf()
                    conf.speedMultiplier = null
                    viewModel.setJobConf(conf)
                    // Passing null makes the toggle group show SettingStore's speedMultiplier.
                    applySpeedMultiplier(null)
                }
            }


            triggerPicker -> {
                // Set selected item as the main text for the trigger chip and
                // show the trigger container
                binding.included.triggerTypeChip.text = item.title
                binding.included.triggerContainer.isVisible = true


                // Set the enablement of the trigger type menu picker
                triggerTypePicker.setEnabled(isSelected && isEditing)
                // Set the trigger type input focusability and clickability
                binding.included.triggerTypeInput.setIsFocusableAndClickable(
                    isSelected && isEditing
                )

                if (isSelected) {
                    val chip = binding.included.triggerTypeChip
                    val value = TypedValue()
                    requireContext().theme.resolveAttribute(2130968892, value, true)
                    chip.chipBackgroundColor = ColorStateList.valueOf(value.data)
                    // Apply selection to the current job configuration
                    val conf = viewModel.currentJobConf()
                    // If the type picker has no selected item, the safe call leaves triggerType
                    // null; otherwise it holds the binaryOptionIndex of that item.
                    conf.triggerType = triggerTypePicker.selectedItem?.menuItemToMode()
                    viewModel.setJobConf(conf)
                } else {
                    val chip = binding.included.triggerTypeChip
                    val value = TypedValue()
                    requireContext().theme.resolveAttribute(2130968900, value, true)
                    chip.chipBackgroundColor = ColorStateList.valueOf(value.data)
                    // Apply default trigger type when disabling trigger
                    val conf = viewModel.currentJobConf()
                    conf.triggerType = null
                    viewModel.setJobConf(conf)
                    // With trigger off, the type picker is pointed at the item for
                    // SettingStore.triggerType: 0 gives 2131361881 and any other value gives
                    // 2131361882. The returned item is not used.
                    triggerTypePicker.findItemById(
                        if (settingStore.triggerType == 0) 2131361881 else 2131361882
                    )
                }
            }

            alertPicker -> {
                // Set selected item as the main text for the alert chip and
                // show the alert container
                binding.included.alertTypeChip.text = item.title
                binding.included.alertContainer.isVisible = true

                // Set the enablement of the alert type menu picker
                alertTypePicker.setEnabled(isSelected && isEditing)
                // Set the alert type input focusability and clickability
                binding.included.alertTypeInput.setIsFocusableAndClickable(
                    isSelected && isEditing
                )

                // The alert time input is read-only unless alerts are enabled while editing
                binding.included.alertInput.setReadOnly(!(isSelected && isEditing))

                if (isSelected) {
                    val chip = binding.included.alertTypeChip
                    val value = TypedValue()
                    requireContext().theme.resolveAttribute(2130968892, value, true)
                    chip.chipBackgroundColor = ColorStateList.valueOf(value.data)
                    val conf = viewModel.currentJobConf()
                    // alertType takes the ternaryOptionIndex of the selected alert type item.
                    conf.alertType = alertTypePicker.selectedItem.menuItemToSelection()
                    viewModel.setJobConf(conf)
                } else {
                    val chip = binding.included.alertTypeChip
                    val value = TypedValue()
                    requireContext().theme.resolveAttribute(2130968900, value, true)
                    chip.chipBackgroundColor = ColorStateList.valueOf(value.data)
                    // Apply default alert type when disabling alert
                    val conf = viewModel.currentJobConf()
                    conf.alertType = null
                    viewModel.setJobConf(conf)
                    // The stored alert type maps to item ids as follows: 1 gives 2131361878, 2
                    // gives 2131361877, and any other value, 0 included, gives 2131361876.
                    val alertType = settingStore.alertType
                    val selectedAlert = alertTypePicker.findItemById(
                        when (alertType) {
                            1 -> 2131361878
                            2 -> 2131361877
                            else -> 2131361876
                        }
                    )

                    // When findItemById returns null, index 1 of alertPicker is selected
                    // instead.
                    if (selectedAlert == null)
                        alertPicker.selectAt(1, true)

                    // Resets the alert field to SettingStore's timer, so the next time alerts are
                    // enabled the field starts from the default.
                    binding.included.alertInput.setText(settingStore.alertTimerInSeconds.toString())

                }
            }


            // Keeps the trigger type input, the alert type menu and triggerType in line with the
            // picked trigger mode.
            triggerTypePicker -> {
                // Apply changes to the trigger type input
                binding.included.triggerTypeInput.setText(item.title)
                // Mode index 1 inflates menu 2131689491 into the alert type picker; any other
                // index inflates 2131689490.
                val saveTime = item.menuItemToMode() == 1


                alertTypePicker.inflateMenu(
                    if (saveTime) 2131689491 else 2131689490
                )

                // Under mode 1, an alert type selection at index 0 switches alerts on (alertPicker
                // index 1) and re-selects alert type index 0 in the new menu.
                if (saveTime && alertTypePicker.selectedItem.menuItemToSelection() == 0) {
                    alertPicker.selectAt(1, true)
                    alertTypePicker.selectAt(0, true)
                }

                // triggerType is written only while triggerPicker's selected item has id
                // 2131361879. Otherwise it is cleared, so changing the type with trigger off never
                // stores a value.
                if (triggerPicker.selectedItem.itemId == 2131361879) {
                    // Apply the selection to the configuration
                    val conf = viewModel.currentJobConf()
                    conf.triggerType = triggerTypePicker.selectedItem.menuItemToMode()
                    viewModel.setJobConf(conf)
                } else {
                    val conf = viewModel.currentJobConf()
                    conf.triggerType = null
                    viewModel.setJobConf(conf)
                }
            }

            alertTypePicker -> {
                // Sync the alert type input and the configuration with the picked option
                binding.included.alertTypeInput.setText(item.title)
                // The alert time field is hidden only for selection index 0. For example, index 0
                // with alerts on stores alertType 0 and clears alertBeforeInMillis.
                val showInput = item.menuItemToSelection() != 0
                binding.included.alertLayout.isGone = !showInput

                if (alertPicker.selectedItem.itemId == 2131361879) {
                    // Apply the selection to the configuration
                    val conf = viewModel.currentJobConf()
                    conf.alertType = alertTypePicker.selectedItem?.menuItemToSelection()

                    if (!showInput) {
                        conf.alertBeforeInMillis = null
                    }
                    viewModel.setJobConf(conf)
                } else {
                    // With alerts off, both alert fields are cleared whatever type was picked.
                    val conf = viewModel.currentJobConf()
                    conf.alertType = null
                    conf.alertBeforeInMillis = null
                    viewModel.setJobConf(conf)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment's own ViewModelStore, so its state outlives view recreation but
        // not the fragment.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[JobConfigViewModel::class.java]
        _binding = FragmentScheduleMoreBinding.inflate(inflater, container, false)
        val root = binding.root
        val context = requireContext()
        // Hide the keyboard when the user touches the scroll area
        binding.scrollView.setOnTouchListener { touched, _ ->
            context.getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(touched.windowToken, 0)
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
            false
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here until the next onCreateView, binding throws; callbacks that might still run
        // must use _binding.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        if (binding.scrollView.scrollY != 0)
            // Each resume starts the form at the top.
            binding.scrollView.scrollTo(0, 0)

        // Repeats onItemSelected's clickability rule, so an unlock gained while the fragment was
        // paused takes effect.
        val isSelected = speedPicker.selectedItem.itemId == 2131361879
        val premiumBypass = premiumAccessManager.isUnlocked("speed_control")
        val clickable = isSelected && isEditing && premiumBypass
        for (child in binding.included.speedGroup.speedToggleGroup.children) {
            child.isClickable = clickable
        }
    }


    /**
     * Null when the host is not a ScheduleActivity, which sends onViewCreated to fetchJob instead.
     */
    val scheduleViewModel: ScheduleViewModel?
        get() = (activity as? ScheduleActivity)?.viewModel


    /**
     * Null when there are no arguments or no EXTRA_JOB_ID key; the key's presence, not its value,
     * decides.
     */
    private val jobId: Long? get() = arguments?.takeIf { it.containsKey("EXTRA_JOB_ID") }?.getLong("EXTRA_JOB_ID", 0)

    /**
     * Null when the key is absent. isEditing treats null as false, and the editMode?.let block in
     * onViewCreated then skips every enablement change.
     */
    private val editMode: Boolean? get() = arguments?.takeIf { it.containsKey("EXTRA_EDIT_MODE") }?.getBoolean("EXTRA_EDIT_MODE", true)

    val isEditing get() = editMode == true

    /**
     * Empty text falls back to SettingStore's minimum; for example, "90" gives 90.
     */
    val alertTimerInSeconds: Long
        get() {
            val text = (binding.included.alertInput.text ?: "").toString()
            if (text.isEmpty()) {
                return settingStore.minimumAlertTimerInSeconds.toLong()
            }
            return text.toLong()
        }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // removeViews(0, childCount - 1) keeps only the last child of chipGroup. addChip inserts
        // before that child, so it stays at the end.
        viewModel.selectedItems.observe(viewLifecycleOwner) { items ->
            binding.chipGroup.removeViews(0, binding.chipGroup.childCount - 1)
            items?.forEach { addChip(it) }
            FragmentActionHandler(this, 0)(items)
        }
        viewModel.channels.observe(viewLifecycleOwner) { title ->
            if (binding.titleInput.text.toString() != title) {
                binding.titleInput.setText(title)
            }
            FragmentActionHandler(this, 5)(title)
        }

        viewModel.jobConf.observe(viewLifecycleOwner) { jobConf ->
            applySpeedMultiplier(jobConf?.speedMultiplier)
            FragmentActionHandler(this, 6)(jobConf)
        }

        _binding?.run {
            chip.setOnClickListener(LabelPickerClickListener(this@ScheduleMoreFragment, 0))

            titleInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Every edit is pushed to channels; the equality check in the channels
                    // observer keeps this from echoing back.
                    viewModel.channels.value = s?.toString()
                }
            })

            included.alertInput.addTextChangedListener(ScheduleTextWatcher(this@ScheduleMoreFragment, 1))

            // Decide whether the form still has to be filled
            if (viewModel.channels.value.isNullOrEmpty() &&
                viewModel.selectedItems.value.isNullOrEmpty() &&
                with(JobConfUtils) { viewModel.jobConf.value.isNullOrEmpty() }
            ) {
                val id = jobId
                if (id != null) {
                    // Whenever extras changes, the chips, title and options are redrawn from the
                    // view model's current selectedItems, channels and jobConf.
                    viewModel.extras.observe(viewLifecycleOwner) {
                        chipGroup.removeViews(0, chipGroup.childCount - 1)
                        viewModel.selectedItems.value?.forEach { item ->
                            addChip(item)
                        }
                        viewModel.channels.value?.let { title ->
                            titleInput.setText(title)
                        }
                        applyJobConf(viewModel.jobConf.value)
                    }
                    val uiId = jobId
                    if (uiId != null) {
                        // Reuse the job already loaded by the activity, otherwise load it
                        val model: JobModel? = scheduleViewModel?.selectedJob?.value
                        if (model != null) {
                            // postValue delivers the job on the main thread later, which runs the
                            // extras observer registered above.
                            viewModel.mutableExtras.postValue(model)
                        } else {
                            // Without a job from the activity, the job is loaded by id in the view
                            // model's scope.
                            viewModel.viewModelScope.launch {
                                viewModel.fetchJob(uiId)
                            }
                        }
                    }
                } else
                    applyJobConf(null)

            } else {
                // The view model already holds state, for example after view recreation, so it is
                // redrawn without reloading.
                chipGroup.removeViews(0, chipGroup.childCount - 1)
                viewModel.selectedItems.value?.forEach { item ->
                    addChip(item)
                }

                viewModel.channels.value?.let { title ->
                    titleInput.setText(title)
                }
                applyJobConf(viewModel.jobConf.value)
            }

            editMode?.let { editing ->
                titleInput.setReadOnly(!editing)
                if (!editing) {
                    titleLayout.placeholderText = null
                }
                // The label picker chip is hidden when the form is read-only.
                chip.visibility = if (!editing) View.GONE else View.VISIBLE

                speedPicker.setEnabled(editing)
                triggerPicker.setEnabled(editing)
                alertPicker.setEnabled(editing)

                included.speedChip.isCloseIconVisible = editing
                included.triggerTypeChip.isCloseIconVisible = editing
                included.alertTypeChip.isCloseIconVisible = editing

                included.speedGroup.speedToggleGroup.setOnClickListener(
                    LabelPickerClickListener(this@ScheduleMoreFragment, 1)
                )
            }
        }

    }

    /**
     * Chip views come from ComponentCache and are inserted at childCount - 1, just before the last
     * child of chipGroup.
     */
    fun addChip(item: LabelChip) {
        binding.chipGroup.addView(
            (ComponentCache.getOrCreateBinding(item, requireContext()) as LabelChipHolder?)?.let { chipView ->
                // A chip kept from an earlier view of this tab leaves that view first.
                (chipView.view.parent as? ViewGroup)?.removeView(chipView.view)
                chipView.onCloseClick = FragmentActionHandler(this, 1)
                // The close icon appears only when EXTRA_EDIT_MODE is true.
                chipView.binding.chip.isCloseIconVisible = editMode == true
                chipView.view
            },
            binding.chipGroup.childCount - 1
        )
    }

    /**
     * A non-null conf sets each row picker to index 1 when its field is non-null, else 0. Null
     * type fields fall back to SettingStore. For example, speed 1.5, alert null and trigger 0
     * select indices 1, 0 and 1 and trigger type item 2131361881. A null conf selects 0 on all
     * three and uses defaults throughout.
     */
    fun applyJobConf(conf: JobConf?) {
        if (conf != null) {
            speedPicker.selectAt(if (conf.speedMultiplier != null) 1 else 0, true)
            alertPicker.selectAt(if (conf.alertType != null) 1 else 0, true)
            triggerPicker.selectAt(if (conf.triggerType != null) 1 else 0, true)
            if (conf.alertType != null) {
                val alertType = conf.alertType!!
                alertTypePicker.findItemById(
                    when (alertType) {
                        1 -> 2131361878
                        2 -> 2131361877
                        else -> 2131361876
                    }
                )
            } else {
                alertTypePicker.findItemById(
                    when (settingStore.alertType) {
                        1 -> 2131361878
                        2 -> 2131361877
                        else -> 2131361876
                    }
                )
            }
            if (conf.triggerType != null) {
                val triggerType = conf.triggerType!!
                triggerTypePicker.findItemById(if (triggerType == 0) 2131361881 else 2131361882)
            } else {
                triggerTypePicker.findItemById(
                    if (settingStore.triggerType == 0) 2131361881 else 2131361882
                )
            }
            val alertBeforeInMillis = conf.alertBeforeInMillis
            if (alertBeforeInMillis != null) {
                // Milliseconds become whole seconds by integer division; for example, 300000 shows
                // "300" and 1500 shows "1".
                binding.included.alertInput.setText((alertBeforeInMillis / 1000L).toString())
            } else {
                binding.included.alertInput.setText(settingStore.alertTimerInSeconds.toString())
            }
            applySpeedMultiplier(conf.speedMultiplier)
            return
        }
        speedPicker.selectAt(0, true)
        triggerPicker.selectAt(0, true)
        alertPicker.selectAt(0, true)
        triggerTypePicker.findItemById(
            if (settingStore.triggerType == 0) 2131361881 else 2131361882
        )
        alertTypePicker.findItemById(
            when (settingStore.alertType) {
                1 -> 2131361878
                2 -> 2131361877
                else -> 2131361876
            }
        )
        binding.included.alertInput.setText(settingStore.alertTimerInSeconds.toString())
        applySpeedMultiplier(null)
    }

    /**
     * A null speed shows SettingStore's speedMultiplier. Once a button is checked, the scroll view
     * moves to that button's left edge 250 ms later.
     */
    fun applySpeedMultiplier(speed: Float?) {
        binding.included.speedGroup.speedToggleGroup.selectSpeed(speed ?: settingStore.speedMultiplier)
        val checkedButton = binding.included.speedGroup.speedToggleGroup.checkedSpeedButton()
        if (checkedButton != null) {
            // Scroll the checked speed button into view after a short delay
            binding.included.speedGroup.speedScroll.postDelayed(
                {
                    // Reads _binding, so the delayed scroll does nothing if onDestroyView has
                    // cleared it in the meantime.
                    _binding?.included?.speedGroup?.speedScroll?.scrollTo(checkedButton.left, 0)
                },
                250L
            )
        }
    }
}
