package actions

import ai.taldatec.app.ui.account.LoginActivity
import ai.taldatec.app.ui.account.RegisterActivity
import ai.taldatec.app.ui.account.SignInActivity

/** The retry of an error dialog: it runs the screen's last request again; kind 10 is e-mail sign-in, 11 registration, 14 the sign-in screen. */
class ErrorAction(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> (target as LoginActivity).viewModel.pendingAction?.invoke()
            11 -> (target as RegisterActivity).viewModel.pendingRetry?.invoke()
            14 -> (target as SignInActivity).viewModel.pendingAction?.invoke()
        }
    }
}
