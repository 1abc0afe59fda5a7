package ai.taldatec.app.ui.account

import actions.ViewModelAction
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import callbacks.SignInCallbacks
import com.facebook.login.LoginManager
import app.dialog.DialogHelper
import kotlinx.coroutines.launch

/**
 * Handles the sign-in buttons. type picks the branch: 0 Facebook, 1 the login screen, 2 the view
 * model task, any other value Google.
 */
class SignInClickListener(val activity: SignInActivity, val type: Int) :
    android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (type) {
            0 -> {
                // When Facebook login is off in config, a dialog is shown and no login starts.
                if (!activity.configStore.fbLogin) {
                    DialogHelper.showDialog(
                        activity,
                        activity.getString(2131952043),
                        null,
                        activity.getString(2131951781),
                        activity.getString(2131951972),
                        null,
                        null,
                        null,
                        null,
                        null,
                        2020
                    )
                } else {
                    activity.binding.facebookButton.setLoading(activity.getLanguages(), true)
                    LoginManager.getInstance()
                        .logInWithReadPermissions(activity, listOf("email", "public_profile"))
                    LoginManager.getInstance()
                        .registerCallback(activity.callbackManager, SignInCallbacks(activity, 4))
                }
            }

            1 -> {
                val intent = Intent(activity, LoginActivity::class.java)
                // Guest upgrade is signalled only through the intent action. A plain sign-in
                // starts the screen with no action.
                if (activity.isGuestUpgrade()) {
                    intent.action = "ACTION_SIGN_IN_GUEST_UPGRADE"
                }
                activity.startActivity(intent)
            }

            2 -> {
                val viewModel = activity.getViewModel()
                // pendingAction is set before the task is launched, so it is already in place when
                // the task runs.
                viewModel.pendingAction = ViewModelAction(viewModel, 13)
                viewModel.viewModelScope.launch { LoginViewModelTask(viewModel)() }
            }

            else -> {
                val serverClientId = activity.getString(2131951763)
                // An empty client id throws IllegalArgumentException before any loading state is
                // shown.
                require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
                val option = S5.a_2(serverClientId)
                val options = ArrayList<S5.a_2>()
                options.add(option)
                val request = r3.k_2(options.toList())
                // The loading state is cleared in GoogleSignInHandler's finally block, whether
                // sign-in succeeds or fails.
                activity.binding.retryButton.setLoading(activity.getLanguages(), true)
                activity.lifecycleScope.launch { GoogleSignInHandler(activity, request).handle() }
            }
        }
    }
}
