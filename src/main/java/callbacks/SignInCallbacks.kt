package callbacks

import ai.taldatec.app.ui.account.SignInActivity
import app.dialog.showToast
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/** Facebook Login's result on the sign-in screen (kind 4): its access token signs in, or upgrades the guest. */
class SignInCallbacks(val activity: SignInActivity, val kind: Int) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        activity.binding.facebookButton.setViewsEnabledAndVisible(activity.getLanguages(), false)
        val token = result.accessToken.token
        if (activity.isGuestUpgrade()) {
            activity.viewModel.upgradeGuest("facebook", token)
        } else {
            activity.viewModel.signIn("facebook", token)
        }
    }

    override fun onCancel() {
        activity.binding.facebookButton.setViewsEnabledAndVisible(activity.getLanguages(), false)
    }

    override fun onError(error: FacebookException) {
        activity.binding.facebookButton.setViewsEnabledAndVisible(activity.getLanguages(), false)
        showToast(activity, "Facebook Sign-In failed: ${error.message}")
    }
}
