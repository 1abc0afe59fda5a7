/*
 * Builds view objects for the sign-in activity by type code. 0 gives a list of five binding views.
 * Any other value gives a SearchableDropdown on the cancel button, with search enabled and a
 * country-selection title.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import app.dispatch.SearchableDropdown

class SignInViewsProvider(val activity: SignInActivity, val type: Int) :
    () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> {
            listOf(
                activity.binding.divider,
                activity.binding.hint,
                activity.binding.warningText,
                activity.binding.saveButton,
                activity.binding.errorText
            )
        }
        else -> SearchableDropdown(
            activity,
            activity.binding.cancelButton,
            activity
        ).apply {
            searchEnabled = true
            // Search visibility is refreshed only when the popup is already showing.
            if (isPopupShowing) {
                updateSearchVisibility()
            }
            title = activity.getString(
                R.string.app_select_country
            )
        }
    }

}
