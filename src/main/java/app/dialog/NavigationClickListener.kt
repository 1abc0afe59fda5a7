/*
 * Maps an action code to a screen launch and can be passed as a dialog button action. Code 0 opens
 * email verification, 1 opens sign-in with a guest-upgrade action, and any other code opens
 * settings by class name; every branch returns false.
 */
package app.dialog

import ai.taldatec.app.ui.account.SignInActivity
import ai.taldatec.app.ui.account.VerifyEmailActivity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDialog

class NavigationClickListener(
    val context: Context, val action: Int
) : (View, AppCompatDialog) -> Any? {
    /**
     * None of these intents sets a new-task flag, so context should be an Activity.
     */
    override fun invoke(v: View, dialog: AppCompatDialog): Any? {
        when (action) {
            0 -> {
                context.startActivity(Intent(context, VerifyEmailActivity::class.java))
                return false
            }

            1 -> {
                val intent = Intent(context, SignInActivity::class.java)
                intent.action = "ACTION_SIGN_IN_GUEST_UPGRADE"
                context.startActivity(intent)
                return false
            }

            else -> {
                // Named by class name: the settings screen is not built yet.
                context.startActivity(Intent().setClassName(context, "ai.taldatec.app.ui.settings.SettingsActivity"))
                return false
            }
        }
    }
}
