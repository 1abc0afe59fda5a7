/*
 * Handles launcher results for the backup settings screen, and option decides how the untyped
 * value is read. Option 0 reads a Google sign-in result, option 1 an account-chooser result, and
 * any other value a ConsentResult. Cancelled results in options 0 and 1 return silently, other
 * failures show a toast, and successes call startRestore.
 */
package ai.taldatec.app.ui.settings.fragments

import android.accounts.AccountManager
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import app.dialog.DialogHelper

class DriveSignInResultCallback(
	val fragment: BackupSettingsFragment,
	val option: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
		when(option) {
			0 -> {
				val result0 = value as ActivityResult
				if (result0.resultCode != Activity.RESULT_OK) return
				val data = result0.data
				// getResult rethrows a sign-in failure as ApiException; catching every Exception
				// makes that error, and any other, a failed Result that takes the toast branch.
				val result = try {
					Result.success(
						GoogleSignIn.getSignedInAccountFromIntent(data).getResult(
							ApiException::class.java
						)
					)
				} catch (e: Exception) {
					Result.failure(e)
				}
				if (result.isFailure) {
					DialogHelper.showToast(
						fragment.requireContext(),
						fragment.getString(2131951771)
					)
					return
				}
				val email = result.getOrThrow().email!!
				fragment.startRestore(email)
			}
			1 -> {
				val result1 = value as ActivityResult
				if (result1.resultCode == Activity.RESULT_OK) {
					val accountName: String? =
						result1.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
					
					// A result without the KEY_ACCOUNT_NAME extra shows a toast instead of
					// starting a restore.
					if (accountName != null) {
						fragment.startRestore(accountName)
					} else {
						DialogHelper.showToast(
							fragment.requireContext(),
							fragment.getString(2131951777)
						)
					}
				}
			}
			else -> {
				val consent = value as ConsentResult
				if (consent.resultCode == Activity.RESULT_OK) {
					val email = consent.email
					fragment.binding!!.secondaryText.text = email
					fragment.startRestore(email)
				} else {
					DialogHelper.showToast(
						fragment.requireContext(),
						fragment.getString(2131951774)
					)
					// A refused consent clears the BACKUP or RESTORE request stored before setup
					// began.
					fragment.pendingAction = null
				}
			}
		}
    }
}
