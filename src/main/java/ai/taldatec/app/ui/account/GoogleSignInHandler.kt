/*
 * Requests a Google ID token through the Credential Manager and hands it to the sign-in view
 * model, either upgrading a guest account or signing in. Errors other than user cancellation show
 * a toast. The retry button's loading state is reset on every path, including success, ignored
 * credentials and errors.
 */
package ai.taldatec.app.ui.account

import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import app.dialog.showToast
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

class GoogleSignInHandler(
    val activity: SignInActivity,
    val request: GetCredentialRequest
) {

    suspend fun handle() {
        try {

            // Suspends while the system credential picker is shown; a failure or a cancelled
            // picker arrives as a GetCredentialException.
            val result = activity.credentialManager.getCredential(activity, request)

            val credential = result.credential

            // Only a custom credential of the Google ID token type is used; any other credential
            // falls through with no message and reaches the finally reset.
            if (credential is CustomCredential &&
                credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {

                val data = GoogleIdTokenCredential.createFrom(result.credential.data)

                val idToken = data.idToken

                // The same "google" provider name and token go to upgradeGuest or signIn,
                // depending on whether this screen was opened for a guest upgrade.
                if (activity.isGuestUpgrade()) {
                    activity.viewModel.upgradeGuest("google", idToken)
                } else {
                    activity.viewModel.signIn("google", idToken)
                }
            }
        } catch (e: GetCredentialException) {
            // A user cancelling the picker is not treated as an error, so no toast appears.
            if (e !is GetCredentialCancellationException) {
                if (e is NoCredentialException) {
                    showToast(activity, "Google Sign-In failed: ${e.message}")
                } else {
                    e.message
                    showToast(activity, "Google Sign-In failed: ${e.message}")
                }
            }
        } finally {
            // Reset loading state
            activity.binding.retryButton.setViewsEnabledAndVisible(activity.getLanguages(), false)
        }
    }
}
