/*
 * Serves two reset-link buttons, chosen by mode. Mode 0 starts a status request for the email
 * address passed in the activity's intent. Any other mode opens a chooser of email apps and falls
 * back to a toast when none can handle it.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialog.showToast
import kotlinx.coroutines.launch

class ResetLinkClickListener(private val activity: ResetLinkActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // When the intent has no EXTRA_EMAIL_ADDRESS, the click does nothing; otherwise
                // the work runs in viewModelScope, so it outlives this listener and ends when the
                // view model is cleared.
                activity.intent.getStringExtra("EXTRA_EMAIL_ADDRESS")
                    ?.let { emailAddress ->
                        activity.viewModel.run {
                            viewModelScope.launch { collectStatusCoroutine(this@run, emailAddress) }
                        }
                    }
            }

            else -> {
                // Covers every mode other than 0, for example 1 or 5. It asks for any app in the
                // email category, started in a new task.
                Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_APP_EMAIL)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }.also { emailIntent ->
                    try {
                        activity.startActivity(
                            Intent.createChooser(
                                emailIntent,
                                activity.getString(R.string.choose_email_app),
                            )
                        )
                    } catch (activityNotFoundException: ActivityNotFoundException) {
                        // Reached when no activity can handle the chooser intent; the user gets a
                        // toast instead of a crash.
                        showToast(
                            activity,
                            activity.getString(R.string.no_email_app),
                        )
                    }
                }
            }
        }
    }
}
