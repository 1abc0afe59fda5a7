/*
 * Returns a different set of registration views depending on mode: mode 0 gives the four inputs
 * plus the sign-up button, and any other mode gives tilFirstName, tilLastName, tilEmail and
 * tilPassword. The list is rebuilt from the binding on every call.
 */
package ai.taldatec.app.ui.account

import android.view.View

class RegisterFieldsProvider(
    private val activity: RegisterActivity,
    private val mode: Int
) : () -> List<View> {
    override fun invoke(): List<View> {
        return when (mode) {
            0 -> {
                with(activity.binding) {
                    listOf(firstNameInput, lastNameInput, emailInput, passwordInput, btnActSignUp)
                }
            }
            else -> {
                with(activity.binding) {
                    listOf(tilFirstName, tilLastName, tilEmail, tilPassword)
                }
            }
        }
    }
}
