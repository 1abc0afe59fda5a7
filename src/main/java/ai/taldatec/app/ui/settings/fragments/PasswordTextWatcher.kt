/*
 * Acts only in onTextChanged: variant 0 stores the keyguard password field's text through
 * settingsManager, and any other variant calls applyDelaySelection.
 */
package ai.taldatec.app.ui.settings.fragments

import android.text.Editable
import android.text.TextWatcher

class PasswordTextWatcher(
    private val fragment: SettingsGeneralFragment,
    private val variant: Int,
) : TextWatcher {
    override fun afterTextChanged(text: Editable?) {
        when (variant) {
            0 -> {}
            else -> {}
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        when (variant) {
            0 -> {}
            else -> {}
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (variant) {
            // Reads the binding's input instead of the text argument. A null Editable becomes a
            // null password.
            0 -> fragment.settingsManager.setKeyguardPassword(fragment.binding.keyguardPasswordInput.text?.toString())
            else -> fragment.applyDelaySelection()
        }
    }
}
