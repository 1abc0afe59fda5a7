package initializers

import ai.taldatec.app.ui.account.ChangePasswordActivity
import ai.taldatec.app.ui.account.ForgotPasswordActivity
import ai.taldatec.app.ui.account.LoginActivity
import ai.taldatec.app.ui.account.ResetLinkActivity
import ai.taldatec.app.ui.account.ResetPasswordActivity
import ai.taldatec.app.ui.account.VerifyEmailActivity
import android.view.View

/**
 * The views an account screen disables while its request runs, by [kind] (the kinds of the tree's
 * merged app.review2.DispatchingAction): 8 ChangePasswordActivity, 9 ForgotPasswordActivity,
 * 10 LoginActivity, 11 ResetLinkActivity, 12 ResetPasswordActivity, any other VerifyEmailActivity.
 */
class ActivityLazyInitializer(val target: Any, val kind: Int) : () -> List<View> {
    override fun invoke(): List<View> = when (kind) {
        8 -> with((target as ChangePasswordActivity).binding) { listOf(firstInput, secondInput, thirdInput, saveButton) }
        9 -> with((target as ForgotPasswordActivity).binding) { listOf(emailInput, submitButton) }
        10 -> with((target as LoginActivity).binding) {
            listOf(emailInput, passwordInput, forgotPasswordButton, registerButton, signInButton)
        }
        11 -> with((target as ResetLinkActivity).binding) { listOf(btnBackToLogin, btnResend) }
        12 -> with((target as ResetPasswordActivity).binding) { listOf(passwordInput, confirmPasswordInput, button) }
        else -> with((target as VerifyEmailActivity).binding) { listOf(positiveButton, negativeButton) }
    }
}
