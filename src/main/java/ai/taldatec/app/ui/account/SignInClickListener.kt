/*
 * Click listener for the sign-in screen that picks its action from a type code: 0 is Facebook, 1
 * opens LoginActivity, 2 is guest sign-in, and any other value is Google through the Credential
 * Manager. Guest work runs in the view model's scope and Google work runs in the activity's
 * lifecycle scope.
 */
package ai.taldatec.app.ui.account

import actions.ViewModelAction
import ai.taldatec.app.R
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import callbacks.SignInCallbacks
import com.facebook.login.LoginManager
import app.dialog.showAlertDialog
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import kotlinx.coroutines.launch

class SignInClickListener(val activity: SignInActivity, val type: Int) :
    android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (type) {
            0 -> {
                // When the config store has Facebook login off, an alert explains this and no
                // login starts.
                if (!activity.configStore.fbLogin) {
                    showAlertDialog(
                        activity,
                        activity.getString(R.string.facebook_login_off_title),
                        null,
                        activity.getString(R.string.facebook_login_off_message),
                        activity.getString(R.string.dialog_ok),
                    )
                } else {
                    activity.binding.facebookButton.setViewsEnabledAndVisible(activity.getLanguages(), true)
                    LoginManager.getInstance()
                        .logInWithReadPermissions(activity, listOf("email", "public_profile"))
                    // Login results are delivered through activity.callbackManager to a
                    // SignInCallbacks built with the code 4.
                    LoginManager.getInstance()
                        .registerCallback(activity.callbackManager, SignInCallbacks(activity, 4))
                }
            }

            1 -> {
                val intent = Intent(activity, LoginActivity::class.java)
                // The intent carries the guest-upgrade action only when this screen was opened for
                // an upgrade.
                if (activity.isGuestUpgrade()) {
                    intent.action = "ACTION_SIGN_IN_GUEST_UPGRADE"
                }
                activity.startActivity(intent)
            }

            2 -> {
                val viewModel = activity.viewModel
                // pendingAction is stored before the guest sign-in flow starts. The flow runs in
                // viewModelScope, so it survives configuration changes of the activity.
                viewModel.pendingAction = ViewModelAction(viewModel, 13)
                viewModel.viewModelScope.launch { GuestSignInLauncher(viewModel).collect() }
            }

            else -> {
                val serverClientId = activity.getString(R.string.default_web_client_id)
                // If the client id resource is empty, require throws IllegalArgumentException on
                // the click, so no request is sent without a server client id.
                require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
                val option = GetSignInWithGoogleOption.Builder(serverClientId).build()
                val options = ArrayList<GetSignInWithGoogleOption>()
                options.add(option)
                val request = GetCredentialRequest(options.toList())
                // The loading state is set before launching, and GoogleSignInHandler clears it in
                // its finally block.
                activity.binding.retryButton.setViewsEnabledAndVisible(activity.getLanguages(), true)
                activity.lifecycleScope.launch { GoogleSignInHandler(activity, request).handle() }
            }
        }
    }
}
