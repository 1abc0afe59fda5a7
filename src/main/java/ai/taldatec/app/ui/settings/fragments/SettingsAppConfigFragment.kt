/*
 * Shows the app-wide settings panel: a searchable language dropdown and a two-button clock-format
 * toggle, both backed by injected stores. Hilt injects the stores in onAttach. onCreateView
 * verifies the required views and sets binding. onViewCreated, which needs both, fills the
 * controls and attaches listeners. Choosing a language or a clock format saves it at once and
 * opens a bottom sheet. Dismissing that sheet broadcasts a language change, launches
 * SplashActivity and finishes the current activity, so the app reloads under the new setting.
 */
package ai.taldatec.app.ui.settings.fragments

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ai.taldatec.app.R
import ai.taldatec.app.data.cache.manager.SettingsManager
import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.app.ui.splash.SplashActivity
import events.BroadcastEventBus
import android.content.DialogInterface
import android.content.Intent
import app.dispatch.SearchableDropdown
import app.language.Language
import app.selection.SelectionListener
import app.items.ContactItem
import app.dialog.showBottomSheetDialogDefaults
import app.language.LanguageCatalog
import ai.taldatec.app.databinding.FragmentPanelSettingsAppBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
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
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class SettingsAppConfigFragment : Fragment(), SelectionListener, GeneratedComponentManagerHolder {

    @Inject
    lateinit var persistentStore: PersistentStore
    @Inject
    lateinit var settingsManager: SettingsManager
    @Inject
    lateinit var catalogRepo: CoreCatalogRepository
    /**
     * Non-null only from onCreateView until onDestroyView; every binding!! read relies on that
     * window.
     */
    var binding: FragmentPanelSettingsAppBinding? = null
    private val languageOptions by lazy { LanguageCatalog.getLanguages() }
    /**
     * Built anew in onViewCreated for each view, after binding is set.
     */
    private lateinit var languagePicker: SearchableDropdown

    /**
     * Both selection paths end here, so every saved change is followed by the restart. The dismiss
     * listener calls requireContext and requireActivity at dismissal time, and these throw if the
     * fragment is no longer attached by then.
     */
    fun showConfirmDialog(
        title: String,
        message: String
    ) {
        showBottomSheetDialogDefaults(requireContext(), title, null, message,
            getString(R.string.ok), null, null, null, null, null,
            // DismissAction's kind 6, in place: tells the app of the change and restarts it at the splash.
            DialogInterface.OnDismissListener {
                BroadcastEventBus.sendEvent(requireContext(), "BROADCAST_LANGUAGE_CHANGED")
                startActivity(Intent(requireContext(), SplashActivity::class.java).addFlags(335544320))
                requireActivity().finish()
            }
        )
    }

    /**
     * Typing in the language field narrows the dropdown's options; a null picker makes this a
     * no-op.
     */
    override fun onQuery(dataPicker: SearchableDropdown?, input: String?) {
        dataPicker?.filter(input, true)
    }

    override fun onSelection(
        dataPicker: SearchableDropdown, v: View, item: ContactItem
    ) {
        // Every option comes from LanguageCatalog.getLanguages, so the cast expects a Language;
        // any other ContactItem throws ClassCastException here.
        val language = item as Language
        settingsManager.setLanguage(language)
        // The language is saved and the catalog marked stale before the dialog opens, so the
        // restart on dismissal already sees both.
        catalogRepo.markStale()
        showConfirmDialog(getString(R.string.app_name), getString(R.string.reload_catalog))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // In androidx, super.onAttach(context) itself calls onAttach(activity) when the host has
        // an activity. Injection therefore normally happens there, and the injected flag skips it
        // here.
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as SettingsAppConfigFragmentInjector).injectSettingsAppConfigFragment(
                UnsafeCasts.unsafeCast(this))
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // contextWrapper is kept from the first attach, so re-attaching to a different activity
        // fails this check instead of reusing a wrapper tied to the old one.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as SettingsAppConfigFragmentInjector).injectSettingsAppConfigFragment(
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
        // Double-checked creation: the outer check avoids locking once the manager exists, and the
        // inner check stops two threads from each building one. @Volatile makes the written
        // reference visible to other threads.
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
        // Returns null while detached, unless FragmentGetContextFix is disabled; in that case the
        // wrapper cached at first attach is returned even after detach.
        return if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            null
        } else {
            ensureContextWrapper()
            contextWrapper
        }
    }

    fun ensureContextWrapper() {
        // Built at most once per fragment instance and never reset here; the fix flag is read from
        // the same base context at that moment.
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
        // missingId moves to the next ID before each lookup, so the first null lookup leaves that
        // ID in place. For example, if languageInput and language exist but divider1 is missing,
        // the exception names R.id.divider1. The found views are only checked for presence. The
        // root must be a ScrollView, or the cast before bind throws.
        val root = inflater.inflate(R.layout.fragment_panel_settings_app, container, false)
        // Look up the required views; the first one missing is reported below
        var missingId = R.id.languageInput
        val languageInput = ViewBindings.findChildViewById<View>(root, R.id.languageInput) as TextInputEditText?
        if (languageInput != null) {
            missingId = R.id.language
            if ((ViewBindings.findChildViewById<View>(root, R.id.language) as TextInputLayout?) != null) {
                missingId = R.id.divider1
                if ((ViewBindings.findChildViewById<View>(root, R.id.divider1) as LinearLayout?) != null) {
                    missingId = R.id.dateButton
                    if ((ViewBindings.findChildViewById<View>(root, R.id.dateButton) as MaterialButton?) != null) {
                        missingId = R.id.timeButton
                        if ((ViewBindings.findChildViewById<View>(root, R.id.timeButton) as MaterialButton?) != null) {
                            missingId = R.id.timeFormatToggleGroup
                            val timeFormatToggleGroup =
                                ViewBindings.findChildViewById<View>(root, R.id.timeFormatToggleGroup) as MaterialButtonToggleGroup?
                            if (timeFormatToggleGroup != null) {
                                // Initialize binding
                                val scrollView = root as ScrollView
                                binding = FragmentPanelSettingsAppBinding.bind(scrollView)
                                return scrollView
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
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        languagePicker = SearchableDropdown(context, binding!!.languageInput, this).apply { searchEnabled = true }
        languagePicker.setOptions(languageOptions)
        // Tries three sources in turn: the stored language, then the catalog entry whose
        // androidCode equals the device locale's language, then the "en" entry. For example, with
        // nothing stored on a French device, the "fr" entry is picked if the catalog has one. If
        // none match, null reaches setSelection.
        val selectedLanguage = settingsManager.getLanguage()
            ?: languageOptions.find { language ->
                language.androidCode == Locale.getDefault().language
            } ?: languageOptions.find { language -> language.androidCode == "en" }
        languagePicker.setSelection(selectedLanguage)

        // The initial check happens before the listener below is added, so restoring the stored
        // format neither writes it back nor opens the restart dialog.
        binding!!.timeFormatToggleGroup.check(
            if (persistentStore.timeDisplay24hrs) R.id.timeButton
            else R.id.dateButton
        )
        // SwitchChangeListener's settings kind, in place: the checked button sets the 24 h clock.
        binding!!.timeFormatToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                // Unchecked events are ignored, so only a newly checked button saves and prompts.
                // timeButton stores true; any other ID stores false.
                persistentStore.timeDisplay24hrs = checkedId == R.id.timeButton
                showConfirmDialog(getString(R.string.message_restart_required), getString(R.string.message_restart_required_caption))
            }
        }
    }
}
