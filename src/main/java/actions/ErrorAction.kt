package actions

import ai.taldatec.app.ui.account.SignInActivity

/** The retry of an error dialog: it runs the screen's last request again; kind 14 is the sign-in screen. */
class ErrorAction(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            14 -> (target as SignInActivity).viewModel.pendingAction?.invoke()
        }
    }
}
