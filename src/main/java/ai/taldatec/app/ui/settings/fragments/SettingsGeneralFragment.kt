package ai.taldatec.app.ui.settings.fragments

import app.ui.InjectedFragment
import ai.taldatec.app.data.cache.manager.SettingsManager
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.databinding.FragmentSettingsGeneralBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.internal.UnsafeCasts
import javax.inject.Inject

/**
 * The settings' general tab: the device unlock PIN and the maximum delay of a run, each saved as
 * it is typed (PasswordTextWatcher 0 and 1).
 */
class SettingsGeneralFragment : InjectedFragment() {

    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var settingStore: SettingStore

    lateinit var binding: FragmentSettingsGeneralBinding

    override fun injectOnce() {
        (generatedComponent() as SettingsGeneralFragmentInjector).injectSettingsGeneralFragment(UnsafeCasts.unsafeCast(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsGeneralBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.keyguardPasswordInput.setText(settingsManager.getKeyguardPassword())
        binding.maxDelayInput.setText(settingStore.maximumDelayInSeconds.toString())
        binding.keyguardPasswordInput.addTextChangedListener(PasswordTextWatcher(this, 0))
        binding.maxDelayInput.addTextChangedListener(PasswordTextWatcher(this, 1))
    }

    /** Saves the typed maximum delay in seconds; an empty or non-numeric entry is not saved. */
    fun applyDelaySelection() {
        val seconds = binding.maxDelayInput.text?.toString()?.toLongOrNull() ?: return
        settingStore.maximumDelayInSeconds = seconds
    }
}
