package ai.taldatec.app.ui.schedule.fragments

import analytics.AnalyticsTracker
import ai.taldatec.app.R
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.local.models.JobModel
import app.data.picker.LabelChip
import di.LabelChipView
import metadata.ForgotPasswordBinding
import app.dispatch.MenuPicker
import app.premium.PremiumGate
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.ScheduleViewModel
import ai.taldatec.core.model.job.JobConf
import ai.taldatec.core.model.job.JobConfUtils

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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import chipviews.createChipView

import dagger.hilt.android.AndroidEntryPoint

import extensions.setIsFocusableAndClickable
import extensions.setReadOnly

import javax.inject.Inject

import kotlinx.coroutines.launch

import listeners.MenuPickerListener

import menuitems.menuItemToMode
import menuitems.menuItemToSelection

import speedgroup.SpeedChangeListener
import speedgroup.checkedSpeedButton
import speedgroup.selectSpeed

@AndroidEntryPoint
class ScheduleMoreFragment : Fragment(), MenuPickerListener {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var settingStore: SettingStore

    @Inject
    lateinit var premiumAccessManager: PremiumGate


    /**
     * The pickers are lazy because requireContext() throws before the fragment is attached.
     * onPickerItemSelected tells them apart by comparing them with the picker it is given.
     */
    private val speedPicker by lazy { MenuPicker(requireContext(), R.menu.popup_speed, this) }
    private val triggerPicker by lazy { MenuPicker(requireContext(), R.menu.popup_trigger, this) }
    private val alertPicker by lazy { MenuPicker(requireContext(), R.menu.popup_alert, this) }

    private val triggerTypePicker by lazy { MenuPicker(requireContext(), R.menu.popup_mode, this) }
    private val alertTypePicker by lazy { MenuPicker(requireContext(), R.menu.popup_selection, this) }

    private var _binding: ForgotPasswordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: JobConfigViewModel

    override fun onPickerClicked(menuPicker: MenuPicker): Boolean {
        // Returns false for every picker. The only side effect is forcing alertPicker's lazy
        // creation.
        if (menuPicker != speedPicker && menuPicker != triggerPicker) {
            // Makes sure the alert picker has been created
            alertPicker
        }
        return false
    }

    override fun onPickerItemSelected(
        menuPicker: MenuPicker,
        v: View,
        item: MenuItem
    ) {
        val isSelected = item.itemId == 2131361879
        item.menuItemToMode()
        val premiumBypass = premiumAccessManager.isUnlocked("speed_control")


        // Each branch value is evaluated in order until one matches, so a check can create earlier
        // lazy pickers as a side effect.
        when (menuPicker) {

            speedPicker -> {
                // Set selected item as the text of the chip and show the speed group
                binding.included.speedChip.text = item.title
                binding.included.speedGroup.tertiary.isVisible = true
                // The speed buttons accept clicks only when all three hold: this item is chosen,
                // the fragment is editing, and "speed_control" is unlocked.
                val clickable = isSelected && isEditing && premiumBypass
                for (child in binding.included.speedGroup.primary.children) {
                    child.isClickable = clickable
                }

                if (isSelected) {
                    // Highlight the chip and store every speed picked from the group
                    val chip = binding.included.speedChip
                    val value = TypedValue()
                    requireContext().theme.resolveAttribute(2130968892, value, true)
                    chip.chipBackgroundColor = ColorStateList.valueOf(value.data)
                    val toggleGroup = binding.included.speedGroup.primary
                    // Clearing first keeps exactly one listener on the group. Otherwise repeated
                    // selections would stack listeners, and each click would write the
                    // configuration several times.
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
                    val toggleGroup = binding.included.speedGroup.primary
                    toggleGroup.clearOnButtonCheckedListeners()
                    // Keeps a listener on the group, but with a null callback, so clicks no longer
                    // change speedMultiplier.
                    toggleGroup.addOnButtonCheckedListener(SpeedChangeListener(null, toggleGroup))
                    // Apply default speed multiplier when disabling speed
                    val conf = viewModel.currentJobConf()
                    conf.speedMultiplier = null
                    viewModel.setJobConf(conf)
                    // The configuration keeps a null speed, but the group displays
                    // settingStore.speedMultiplier.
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
                    // If the trigger type picker has no selection, triggerType is stored as null.
                    conf.triggerType = triggerTypePicker.selected?.menuItemToMode()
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
                    // Resets the type picker to the stored default: 0 selects 2131361881, and any
                    // other value selects 2131361882.
                    triggerTypePicker.setSelectedItemId(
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
                    conf.alertType = alertTypePicker.selected.menuItemToSelection()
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
                    val alertType = settingStore.alertType
                    val selectedAlert = alertTypePicker.setSelectedItemId(
                        when (alertType) {
                            1 -> 2131361878
                            2 -> 2131361877
                            else -> 2131361876
                        }
                    )

                    // When setSelectedItemId returns null, index 1 of alertPicker is selected
                    // instead.
                    if (selectedAlert == null)
                        alertPicker.selectItemAt(1, true)

                    // Shows the stored timer in seconds, not the value that was cleared from the
                    // configuration.
                    binding.included.alertInput.setText(settingStore.alertTimerInSeconds.toString())

                }
            }


            triggerTypePicker -> {
                // Apply changes to the trigger type input
                binding.included.triggerTypeInput.setText(item.title)
                // Mode 1 switches the alert type picker to a different menu resource.
                val saveTime = item.menuItemToMode() == 1


                alertTypePicker.setMenuResource(
                    if (saveTime) 2131689491 else 2131689490
                )

                // Under mode 1, a current alert selection of 0 forces the alert picker to index 1
                // and the alert type to index 0 of the new menu.
                if (saveTime && alertTypePicker.selected.menuItemToSelection() == 0) {
                    alertPicker.selectItemAt(1, true)
                    alertTypePicker.selectItemAt(0, true)
                }

                // A trigger type is stored only while the trigger picker holds item 2131361879.
                // Changing the type while the trigger is off always leaves triggerType null.
                if (triggerPicker.selected.itemId == 2131361879) {
                    // Apply the selection to the configuration
                    val conf = viewModel.currentJobConf()
                    conf.triggerType = triggerTypePicker.selected.menuItemToMode()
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
                // Selection 0 hides the timer field and drops any stored alertBeforeInMillis.
                val showInput = item.menuItemToSelection() != 0
                binding.included.alertLayout.isGone = !showInput

                if (alertPicker.selected.itemId == 2131361879) {
                    // Apply the selection to the configuration
                    val conf = viewModel.currentJobConf()
                    conf.alertType = alertTypePicker.selected?.menuItemToSelection()

                    if (!showInput) {
                        conf.alertBeforeInMillis = null
                    }
                    viewModel.setJobConf(conf)
                } else {
                    val conf = viewModel.currentJobConf()
                    conf.alertType = null
                    // With alerts off, both the type and the lead time are cleared together.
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
        // Scoped to this fragment's own store, so it is separate from the activity's
        // ScheduleViewModel.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[JobConfigViewModel::class.java]
        _binding = ForgotPasswordBinding.inflate(inflater, container, false)
        val root = binding.root
        val context = requireContext()
        // Hide the keyboard when the user touches the scroll area
        binding.scrollView.setOnTouchListener { touched, _ ->
            context.getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(touched.windowToken, 0)
            // Returning false leaves the touch to the scroll view, so scrolling still works.
            false
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release the view
        // hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        if (binding.scrollView.scrollY != 0)
            binding.scrollView.v(0)

        // Clickability is recomputed on every resume, so a change in unlock state or speed
        // selection made elsewhere takes effect.
        val isSelected = speedPicker.selected.itemId == 2131361879
        val premiumBypass = premiumAccessManager.isUnlocked("speed_control")
        val clickable = isSelected && isEditing && premiumBypass
        for (child in binding.included.speedGroup.primary.children) {
            child.isClickable = clickable
        }
    }


    private val scheduleViewModel: ScheduleViewModel?
        get() = (activity as? ScheduleActivity)?.getViewModel()


    /**
     * Null when the argument is absent. The default of 0 is never returned because the key is
     * checked first.
     */
    private val jobId: Long? get() = arguments?.takeIf { it.containsKey("EXTRA_JOB_ID") }?.getLong("EXTRA_JOB_ID", 0)

    /**
     * Null when absent. isEditing is then false, and the editMode block in onViewCreated is
     * skipped entirely.
     */
    private val editMode: Boolean? get() = arguments?.takeIf { it.containsKey("EXTRA_EDIT_MODE") }?.getBoolean("EXTRA_EDIT_MODE", true)

    private val isEditing get() = editMode == true

    private val alertTimerInSeconds: Long
        get() {
            // An empty field falls back to the minimum timer. Otherwise the text is parsed: "90"
            // gives 90, and non-numeric text throws NumberFormatException.
            val text = (binding.included.alertInput.text ?: "").toString()
            if (text.isEmpty()) {
                return settingStore.minimumAlertTimerInSeconds.toLong()
            }
            return text.toLong()
        }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.selectedItems.observe(viewLifecycleOwner) { items ->
            binding.chipGroup.removeViews(0, binding.chipGroup.childCount - 1)
            items?.forEach { addChip(it) }
        }
        viewModel.channels.observe(viewLifecycleOwner) { title ->
            if (binding.titleInput.text.toString() != title) {
                binding.titleInput.setText(title)
            }
        }

        viewModel.jobConf.observe(viewLifecycleOwner) { jobConf ->
            applySpeedMultiplier(jobConf?.speedMultiplier)
        }

        viewModel.mutableStatus.observe(viewLifecycleOwner) { }

        _binding?.run {
            chip.setOnClickListener { }

            titleInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    viewModel.channels.value = s?.toString()
                }
            })

            included.alertInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Apply state to the current job configuration
                    viewModel.jobConf.value?.let { conf ->
                        conf.alertBeforeInMillis = alertTimerInSeconds * 1000
                    }
                }
            })

            // Decide whether the form still has to be filled
            if (viewModel.channels.value.isNullOrEmpty() &&
                viewModel.selectedItems.value.isNullOrEmpty() &&
                JobConfUtils.isNullOrEmpty(viewModel.jobConf.value)
            ) {
                val id = jobId
                if (id != null) {
                    // Redraws chips, title and configuration each time extras changes, i.e. once
                    // the job data arrives.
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
                        // The activity's already-selected job is passed to mutableExtras. Only
                        // when it is absent is the job fetched by id.
                        if (model != null) {
                            viewModel.mutableExtras.postValue(model)
                        } else {
                            // Launched in viewModelScope, so the fetch continues if the view is
                            // destroyed first.
                            viewModel.viewModelScope.launch {
                                viewModel.fetchJob(uiId)
                            }
                        }
                    }
                } else
                    applyJobConf(null)

            } else {
                chipGroup.removeViews(0, chipGroup.childCount - 1)
                viewModel.selectedItems.value?.forEach { item ->
                    addChip(item)
                }

                viewModel.channels.value?.let { title ->
                    titleInput.setText(title)
                }
                applyJobConf(viewModel.jobConf.value)
            }

            // Skipped when the edit-mode argument is absent, leaving the pickers in their default
            // enablement.
            editMode?.let { editing ->
                titleInput.setReadOnly(!editing)
                if (!editing) {
                    titleLayout.placeholderText = null
                }
                // The add chip is shown only while editing.
                chip.visibility = if (!editing) View.GONE else View.VISIBLE

                speedPicker.setEnabled(editing)
                triggerPicker.setEnabled(editing)
                alertPicker.setEnabled(editing)

                included.speedChip.isCloseIconVisible = editing
                included.triggerTypeChip.isCloseIconVisible = editing
                included.alertTypeChip.isCloseIconVisible = editing

                included.speedGroup.primary.setOnClickListener { }
            }
        }

    }

    fun addChip(item: LabelChip) {
        // Inserting at childCount - 1 places each label before the last child, which the observers
        // above never remove.
        binding.chipGroup.addView(
            (item.createChipView(requireContext()) as LabelChipView?)?.let { chipView ->
                chipView.onCloseClick = { label -> viewModel.removeLabel(label) }
                // Labels can be removed only in edit mode.
                chipView.binding.chip.isCloseIconVisible = editMode == true
                chipView.view
            },
            binding.chipGroup.childCount - 1
        )
    }

    fun applyJobConf(conf: JobConf?) {
        if (conf != null) {
            // Index 1 when a value is present, index 0 when it is null. The same rule applies to
            // the alert and trigger pickers.
            speedPicker.selectItemAt(if (conf.speedMultiplier != null) 1 else 0, true)
            alertPicker.selectItemAt(if (conf.alertType != null) 1 else 0, true)
            triggerPicker.selectItemAt(if (conf.triggerType != null) 1 else 0, true)
            if (conf.alertType != null) {
                val alertType = conf.alertType!!
                alertTypePicker.setSelectedItemId(
                    when (alertType) {
                        1 -> 2131361878
                        2 -> 2131361877
                        else -> 2131361876
                    }
                )
            } else {
                // With no alert type in the configuration, the picker shows the stored default,
                // while the configuration keeps null.
                alertTypePicker.setSelectedItemId(
                    when (settingStore.alertType) {
                        1 -> 2131361878
                        2 -> 2131361877
                        else -> 2131361876
                    }
                )
            }
            if (conf.triggerType != null) {
                val triggerType = conf.triggerType!!
                triggerTypePicker.setSelectedItemId(if (triggerType == 0) 2131361881 else 2131361882)
            } else {
                triggerTypePicker.setSelectedItemId(
                    if (settingStore.triggerType == 0) 2131361881 else 2131361882
                )
            }
            val alertBeforeInMillis = conf.alertBeforeInMillis
            if (alertBeforeInMillis != null) {
                // Converts milliseconds to seconds with integer division: 90000 gives "90", and
                // 1500 gives "1".
                binding.included.alertInput.setText((alertBeforeInMillis / 1000L).toString())
            } else {
                binding.included.alertInput.setText(settingStore.alertTimerInSeconds.toString())
            }
            applySpeedMultiplier(conf.speedMultiplier)
            return
        }
        // A null configuration turns every option off and loads all defaults from settingStore.
        speedPicker.selectItemAt(0, true)
        triggerPicker.selectItemAt(0, true)
        alertPicker.selectItemAt(0, true)
        triggerTypePicker.setSelectedItemId(
            if (settingStore.triggerType == 0) 2131361881 else 2131361882
        )
        alertTypePicker.setSelectedItemId(
            when (settingStore.alertType) {
                1 -> 2131361878
                2 -> 2131361877
                else -> 2131361876
            }
        )
        binding.included.alertInput.setText(settingStore.alertTimerInSeconds.toString())
        applySpeedMultiplier(null)
    }

    fun applySpeedMultiplier(speed: Float?) {
        // A null speed shows the stored default multiplier.
        binding.included.speedGroup.primary.selectSpeed(speed ?: settingStore.speedMultiplier)
        val checkedButton = binding.included.speedGroup.primary.checkedSpeedButton()
        if (checkedButton != null) {
            // Scroll the checked speed button into view after a short delay
            binding.included.speedGroup.tertiary.postDelayed(
                {
                    // Reads _binding rather than binding, so a view destroyed during the 250 ms
                    // delay leads to no scroll instead of an exception.
                    _binding?.included?.speedGroup?.tertiary?.scrollTo(checkedButton.left, 0)
                },
                250L
            )
        }
    }
}
