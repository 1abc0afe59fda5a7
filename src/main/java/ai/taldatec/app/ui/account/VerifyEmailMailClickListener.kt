/*
 * Handles the verify-email screen's clicks by index: 0 opens an email app chooser, 1 hides the
 * card and resends the verification email through the view model's scope, and any other index goes
 * to the home screen.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.ui.home.HomeActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialog.showToast
import kotlinx.coroutines.launch

class VerifyEmailMailClickListener(private val activity: VerifyEmailActivity, private val index: Int) : View.OnClickListener {
   override fun onClick(view: View) {
      when (index) {
         0 -> {
            // ACTION_MAIN with CATEGORY_APP_EMAIL targets the device's email apps, and NEW_TASK
            // starts them outside this app's task.
            val intent: Intent = Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.APP_EMAIL");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
               activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.choose_email_app)));
            } catch (e: ActivityNotFoundException) {
               // If starting fails with ActivityNotFoundException, a toast is shown instead of the
               // exception escaping.
               val string: String = activity.getString(R.string.no_email_app);
               showToast(activity, string);
            }
         }
         1 -> {
            activity.binding.card.setVisibility(View.GONE);
            val user: User? = activity.user;
            // Without a user or an email nothing is sent, yet the card stays hidden.
            if (user != null) {
               val email: String? = user.email;
               if (email != null) {
                  val viewModel = activity.viewModel;
                  viewModel.viewModelScope.launch { viewModel.resendVerificationEmail(email) };
               }
            }
         }
         else -> {
            val intent: Intent = Intent(activity, HomeActivity::class.java);
            // CLEAR_TASK with NEW_TASK empties the task first, so Back cannot return to this
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
         }
      }
   }
}
