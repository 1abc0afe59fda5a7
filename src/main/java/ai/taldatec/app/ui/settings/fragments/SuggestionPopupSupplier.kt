/*
 * Builds one of two pickers for SettingsGeneralFragment, chosen by variant. 0 yields a searchable
 * dropdown on dropdownInput titled with the relation-colour string. Any other value yields a
 * MenuPicker on menuInput, filled from the hash-verification menu with item 0 selected.
 */
package ai.taldatec.app.ui.settings.fragments

import ai.taldatec.app.R
import com.google.android.material.textfield.TextInputEditText
import app.dispatch.MenuPicker
import app.dispatch.SearchableDropdown

class SuggestionPopupSupplier(
    private val fragment: SettingsGeneralFragment,
    private val variant: Int,
) : () -> Any {
    /**
     * The return type is Any, so callers must cast to SearchableDropdown or MenuPicker according
     * to the variant they passed.
     */
    override fun invoke(): Any = when (variant) {
        0 -> {
            val dropdown = SearchableDropdown(fragment.context, fragment.binding.dropdownInput as TextInputEditText, fragment)
            dropdown.searchEnabled = true
            if (dropdown.isPopupShowing()) {
                dropdown.updateSearchVisibility()
            }
            dropdown.title = fragment.getString(R.string.settings_relation_select_color)
            dropdown
        }

        else -> {
            val menu = MenuPicker(fragment.context, 4, fragment.binding.menuInput as TextInputEditText, fragment)
            menu.inflateMenu(R.menu.menu_hash_verification)
            menu.selectAt(0, false)
            menu
        }
    }
}
