/*
 * Handles taps on the login screen, where type picks the action: opening registration, opening
 * password reset, or validating and submitting the email and password form. The submit path reads
 * the activity's intent action and calls upgradeAccount for the guest-upgrade action, otherwise
 * signIn.
 */
package ai.taldatec.app.ui.account

import android.content.Intent
import android.view.View
import app.form.IndexedPropertyDelegate
import app.form.InputField
import app.form.InputType
import app.form.ViewTransition
import app.validation.Validator
import app.validation.validateField
import rules.InputTypeRule

class LoginClickListener(
    private val activity: LoginActivity,
    private val type: Int,
) : View.OnClickListener {

    // 0: open registration, 1: open password reset, else: validate and submit the form
    override fun onClick(v: View) {
        activity.apply {
            when(type) {
                0 -> {
                    val i = LoginActivity.DEFAULT_FLAG
                    val intent = Intent(this@apply, RegisterActivity::class.java)
                    // The guest-upgrade action is copied onto the registration intent, so that
                    // screen starts with the same action this one received.
                    if (this@apply.intent.action == "ACTION_SIGN_IN_GUEST_UPGRADE") {
                        intent.action = "ACTION_SIGN_IN_GUEST_UPGRADE"
                    }
                    startActivity(intent)
                }
                1 -> {
                    val i = LoginActivity.DEFAULT_FLAG
                    val intent = Intent(this@apply, ForgotPasswordActivity::class.java)
                    startActivity(intent)
                }
                else -> {
                    // Each entry pairs an input with its layout and an InputField, and only the
                    // password field gets the two IndexedPropertyDelegate arguments.
                    val formViews = listOf(
                        ViewTransition(
                            binding.emailInput,
                            binding.emailLayout,
                            InputField(InputTypeRule(InputType.EMAIL), Validator(9))
                        ),
                        ViewTransition(
                            binding.passwordInput,
                            binding.passwordLayout,
                            InputField(
                                InputTypeRule(InputType.PASSWORD),
                                Validator(9),
                                IndexedPropertyDelegate(0, 1),
                                IndexedPropertyDelegate(0, 0),
                            )
                        ),
                    )

                    var isValid = true
                    // forEach never stops early and `and` evaluates both sides, so every field is
                    // validated even after one fails. isValid stays true only if no field has an
                    // error.
                    formViews.forEach { field ->
                        val hasError = validateField(field, true).hasError
                        isValid = isValid and !hasError
                    }
                    if (isValid) {
                        if (activity.intent.action == "ACTION_SIGN_IN_GUEST_UPGRADE")
                        // Null input text is sent as an empty string.
                        viewModel.upgradeAccount(
                            email = (binding.emailInput.text ?: "").toString(),
                            password = (binding.passwordInput.text ?: "").toString())
                        else
                        viewModel.signIn(
                            email = (binding.emailInput.text ?: "").toString(),
                            password = (binding.passwordInput.text ?: "").toString()
                        )
                    }
                }
            }
        }
    }

}
