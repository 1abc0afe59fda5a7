/*
 * Shows the job settings panel: a trigger menu, an alert menu, an alert interval field and a speed
 * toggle group, each restored from and saved to the injected SettingStore. The two MenuPickers are
 * built lazily by PickerInitializer against the current binding, cached per view and cleared in
 * onDestroyView. onItemSelected compares the picker it receives with these two to tell trigger
 * from alert. A trigger change reloads the alert menu, and an alert change shows or hides the
 * interval field. The interval is saved on every edit, never below the store's minimum.
 */
package ai.taldatec.app.ui.settings.fragments

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ai.taldatec.app.R
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.libs.design.kotlin.FocusInputEditText
import ai.taldatec.app.databinding.FragmentPanelSettingsTriggerBinding
import app.automation.showSpeedControl
import app.dispatch.MenuPicker
import app.picker.MenuPickerListener
import app.support.AppHelpers.Companion.binaryOptionIndex
import app.support.AppHelpers.Companion.ternaryOptionIndex
import app.premium.PremiumGate
import androidx.core.widget.doOnTextChanged
import androidx.viewbinding.ViewBindings
import speedgroup.SpeedChangeListener
import speedgroup.checkedSpeedButton
import speedgroup.selectSpeed
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import javax.inject.Inject

@AndroidEntryPoint
class SettingsJobConfigFragment : Fragment(), MenuPickerListener, GeneratedComponentManagerHolder {

    /**
     * Set in onCreateView and nulled in onDestroyView. PickerInitializer and every binding!! here
     * read it, so pickers may be first touched only while a view exists.
     */
    var binding: FragmentPanelSettingsTriggerBinding? = null
    /**
     * Created on first access for each view and keeps the triggerInput of that view; cleared in
     * onDestroyView.
     */
    private var triggerPickerInstance: MenuPicker? = null
    /**
     * Returns the cached picker, or builds one through PickerInitializer kind 0 and caches it; the
     * cast is needed because invoke returns Any.
     */
    private val triggerPicker: MenuPicker
        get() = triggerPickerInstance ?: (PickerInitializer(this, 0).invoke() as MenuPicker).also { triggerPickerInstance = it }
    /**
     * Same as triggerPicker: created once per view and tied to the alertInput of that view.
     */
    private var alertPickerInstance: MenuPicker? = null
    private val alertPicker: MenuPicker
        get() = alertPickerInstance ?: (PickerInitializer(this, 1).invoke() as MenuPicker).also { alertPickerInstance = it }
    @Inject
    lateinit var settingStore: SettingStore
    @Inject
    lateinit var premiumAccessManager: PremiumGate

    /**
     * The `when` matches on the pickers, so reaching a branch creates a picker that was not
     * yet built for this view.
     */
    override fun onItemSelected(menuPicker: MenuPicker, v: View, item: MenuItem) {
        when (menuPicker) {
            triggerPicker -> {
                (binding!!.triggerInput as TextInputEditText).setText(item.title)
                // binaryOptionIndex 1 on the chosen trigger item means recurring; any other value
                // picks the one-shot alert menu and help text.
                val recurring = item.binaryOptionIndex() == 1
                // Inflating replaces the alert menu's items, so the alert choices always match the
                // trigger mode just picked.
                alertPicker.inflateMenu(if (recurring) R.menu.alert_menu_recurring else R.menu.alert_menu)
                // The stored type is read from the picker's selectedItem, not from item.
                settingStore.triggerType = triggerPicker.selectedItem.binaryOptionIndex()
                // After a switch to recurring, an alert selection whose ternaryOptionIndex is 0 is
                // replaced by position 0 of the freshly inflated recurring menu.
                if (recurring && alertPicker.selectedItem.ternaryOptionIndex() == 0)
                    alertPicker.selectAt(0, true)
                (binding!!.triggerLayout as TextInputLayout).helperText = getString(
                    if (recurring) R.string.trigger_help_text_recurring else R.string.trigger_help_text
                )
            }
            alertPicker -> {
                (binding!!.alertInput as TextInputEditText).setText(item.title)
                // ternaryOptionIndex splits alert items three ways. Index 0 hides the interval
                // field and uses the off text; 2 uses the once text; any other value uses the
                // general text. For example, index 2 keeps the interval visible with
                // alert_help_text_once.
                val alertOff = item.ternaryOptionIndex() == 0
                val alertOnce = item.ternaryOptionIndex() == 2
                (binding!!.intervalLayout as TextInputLayout).visibility = if (alertOff) View.GONE else View.VISIBLE
                settingStore.alertType = alertPicker.selectedItem.ternaryOptionIndex()
                (binding!!.alertLayout as TextInputLayout).helperText = getString(
                    if (alertOff) R.string.alert_help_text_off else if (alertOnce) R.string.alert_help_text_once else R.string.alert_help_text
                )
            }
        }
    }

    val alertTimerSeconds: Long
        get() {
            // Empty input yields minimumAlertTimerInSeconds. Any other text goes through toLong,
            // which throws NumberFormatException unless it is a whole number in Long range. For
            // example, "90" gives 90.
            val input = ((binding!!.intervalInput as FocusInputEditText).text ?: "").toString()
            return if (input.isEmpty()) settingStore.minimumAlertTimerInSeconds else input.toLong()
        }

    override fun onShowRequested(menuPicker: MenuPicker): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // super.onAttach(context) in androidx calls onAttach(activity) when the host has an
        // activity, so injection normally runs there and the injected flag skips it here.
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as SettingsJobConfigFragmentInjector).injectSettingsJobConfigFragment(
                UnsafeCasts.unsafeCast(this))
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // The wrapper is created once and kept, so attaching to a second activity is rejected
        // rather than served a wrapper bound to the first.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as SettingsJobConfigFragmentInjector).injectSettingsJobConfigFragment(
                UnsafeCasts.unsafeCast(this))
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this,
            super.defaultViewModelProviderFactory)

    // region Hilt
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private var contextWrapper: ContextWrapper? = null
    private var fragmentGetContextFixDisabled = false
    private val lock = Any()
    private var injected = false
    override fun componentManager(): FragmentComponentManager {
        // Double-checked locking limits creation to one FragmentComponentManager across threads;
        // @Volatile makes the written reference visible to them.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun getContext(): Context? {
        // Null while detached, unless FragmentGetContextFix is disabled; then the wrapper cached
        // at first attach is returned.
        return if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            null
        } else {
            ensureContextWrapper()
            contextWrapper
        }
    }

    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                FragmentComponentManager.createContextWrapper(super.getContext(), this)
            fragmentGetContextFixDisabled =
                FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Checks nine required views in order, moving missingId ahead before each lookup. For
        // example, a missing triggerInput leaves R.id.triggerInput, and the NullPointerException
        // names that resource. speedSection is checked only as a View, and the root must be a
        // ScrollView.
        val root = inflater.inflate(R.layout.fragment_panel_settings_trigger, container, false)

        // Look up the required views; the first one missing is reported below
        var missingId = R.id.intervalInput
        val intervalInput = ViewBindings.findChildViewById<View>(root, R.id.intervalInput) as FocusInputEditText?
        if (intervalInput != null) {
            missingId = R.id.interval_layout
            val intervalLayout = ViewBindings.findChildViewById<View>(root, R.id.interval_layout) as TextInputLayout?
            if (intervalLayout != null) {
                missingId = R.id.divider0
                if ((ViewBindings.findChildViewById<View>(root, R.id.divider0) as LinearLayout?) != null) {
                    missingId = R.id.triggerInput
                    val triggerInput = ViewBindings.findChildViewById<View>(root, R.id.triggerInput) as TextInputEditText?
                    if (triggerInput != null) {
                        missingId = R.id.triggerLayout
                        val triggerLayout = ViewBindings.findChildViewById<View>(root, R.id.triggerLayout) as TextInputLayout?
                        if (triggerLayout != null) {
                            missingId = R.id.speedSection
                            val speedSectionView = ViewBindings.findChildViewById<View>(root, R.id.speedSection)
                            if (speedSectionView != null) {
                                missingId = R.id.alertInput
                                val alertInput = ViewBindings.findChildViewById<View>(root, R.id.alertInput) as TextInputEditText?
                                if (alertInput != null) {
                                    missingId = R.id.alertLayout
                                    val alertLayout = ViewBindings.findChildViewById<View>(root, R.id.alertLayout) as TextInputLayout?
                                    if (alertLayout != null) {
                                        missingId = R.id.divider1
                                        if ((ViewBindings.findChildViewById<View>(root, R.id.divider1) as LinearLayout?) != null) {
                                            // Initialize binding
                                            val scrollView = root as ScrollView
                                            binding = FragmentPanelSettingsTriggerBinding.bind(scrollView)
                                            return scrollView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null  // Properly release binding reference
        // Without this, the pickers would keep the destroyed view's triggerInput and alertInput;
        // clearing them makes the next view build fresh ones on its own inputs.
        triggerPickerInstance = null
        alertPickerInstance = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }

    override fun onResume() {
        super.onResume()
        val speedToggleGroup = binding!!.speedSection.speedToggleGroup
        // Re-read on every resume, so an unlock made elsewhere takes effect when the panel
        // returns; while locked, each child button stops being clickable.
        val isEnabled = premiumAccessManager.isUnlocked("speed_control")
        for (child in speedToggleGroup.children) {
            child.isClickable = isEnabled
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val speedToggleGroup = binding!!.speedSection.speedToggleGroup
        // A tap on the locked buttons reaches the group, which shows the "speed_control" gate.
        speedToggleGroup.setOnClickListener { premiumAccessManager.showSpeedControl(requireContext()) { } }
        // Clearing first leaves the group with exactly one speed listener.
        speedToggleGroup.clearOnButtonCheckedListeners()
        // The listener receives a setter that writes speedMultiplier, plus the group itself.
        speedToggleGroup.addOnButtonCheckedListener(SpeedChangeListener({ settingStore.speedMultiplier = it }, speedToggleGroup))

        // MultiTextWatcher's alert timer kind, in place: stores at least the minimum, and flags a
        // shorter entry.
        binding!!.intervalInput.doOnTextChanged { _, _, _, _ -> saveAlertTimer() }

        // This first access builds the alert picker. The stored alertType maps to an item ID: 1 to
        // action_non, 2 to action_2, any other value to action_1.
        alertPicker.findItemById(
            when (settingStore.alertType) {
                1 -> R.id.action_non
                2 -> R.id.action_2
                else -> R.id.action_1
            }
        )

        // triggerType 0 maps to action_once, and any other value to action_recurring.
        triggerPicker.findItemById(
            when (settingStore.triggerType) {
                0 -> R.id.action_once
                else -> R.id.action_recurring
            }
        )
        (binding!!.intervalInput as FocusInputEditText).setText(settingStore.alertTimerInSeconds.toString())

        // The speed listener is already attached, so any check made here passes through
        // SpeedChangeListener and writes the multiplier back.
        speedToggleGroup.selectSpeed(settingStore.speedMultiplier)
        val selectedChip = speedToggleGroup.checkedSpeedButton()

        // With no checked button there is nothing to scroll to.
        if (selectedChip != null) {
            val scrollView = binding!!.speedSection.speedScroll
            // Posting with a 250 ms delay reads selectedChip.x after the view has been laid out,
            // not during onViewCreated.
            scrollView.postDelayed({ scrollView.smoothScrollTo(selectedChip.x.toInt(), 0) }, 250)
        }
    }

    /**
     * Stores the larger of the minimum and the entered value, and touches the error only while the
     * field has text. With a minimum of 60, an entry of 45 stores 60 and shows alertTimeInvalid
     * with 60. An entry of 90 stores 90 and clears the error. An empty field stores 60 and leaves
     * the error unchanged. The setText in onViewCreated fires this too, so a stored value below
     * the minimum is rewritten at once.
     */
    fun saveAlertTimer() {
        settingStore.alertTimerInSeconds = maxOf(settingStore.minimumAlertTimerInSeconds, alertTimerSeconds)
        if ((binding!!.intervalInput.text ?: "").toString().isNotEmpty()) {
            binding!!.intervalLayout.error = if (alertTimerSeconds < settingStore.minimumAlertTimerInSeconds)
                getString(R.string.alertTimeInvalid, settingStore.minimumAlertTimerInSeconds) else null
        }
    }
}
