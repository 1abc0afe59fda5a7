/*
 * Handles two verify-email buttons by mode, leaving the screen for sign-in or home with the back
 * stack cleared. For mode 1 it may instead reveal the details container when the user still needs
 * verification.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.ui.home.HomeActivity
import android.content.Intent
import android.view.View

class VerifyEmailClickListener(private val activity: VerifyEmailActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.startActivity(
                    Intent(activity, SignInActivity::class.java).apply {
                        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                        // FLAG_ACTIVITY_NEW_TASK, so the new screen replaces the whole task.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                activity.finish()
            }

            else -> {
                // Only an explicit true stays on this screen; a null user or a null or false flag
                // sends the user to HomeActivity.
                if (activity.user?.verificationRequired == true) {
                    activity.binding.detailsContainer.visibility = View.VISIBLE
                    activity.binding.footer.visibility = View.GONE
                } else {
                    activity.startActivity(
                        Intent(activity, HomeActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    activity.finish()
                }
            }
        }
    }
}
