/*
 * Creates one of SettingsJobConfigFragment's two MenuPickers when invoked. Kind 0 binds
 * triggerInput with trigger_menu, and any other kind binds alertInput with alert_menu; both then
 * select position 0. owner.binding must be non-null at call time.
 */
package ai.taldatec.app.ui.settings.fragments

import ai.taldatec.app.R
import com.google.android.material.textfield.TextInputEditText
import app.dispatch.MenuPicker

class PickerInitializer(private val owner: SettingsJobConfigFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> MenuPicker(owner.context, 4, owner.binding!!.triggerInput, owner).apply {
                inflateMenu(R.menu.trigger_menu); selectAt(0, false)
            }
            else -> MenuPicker(owner.context, 4, owner.binding!!.alertInput, owner).apply {
                inflateMenu(R.menu.alert_menu); selectAt(0, false)
            }
        }
    }
}
