package ai.taldatec.app.ui.account

import android.os.Bundle
import app.dialog.DialogHelper

class GoogleSignInHandler(
    val activity: SignInActivity,
    val request: r3.k_2
) {

    /**
     * Gets a Google ID token from the credential manager, then signs in or upgrades the guest with
     * it.
     */
    suspend fun handle() {
        try {

            val result = activity.credentialManager.a(activity, request)

            val credential = result.a

            // A result of any other credential type is dropped silently. Only the loading state is
            // reset.
            if (credential is r3.i &&
                credential.a == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {

                val data = C6.b_2.v(result.a.b as Bundle)

                val idToken = data.c

                // Guest upgrade and plain sign-in both use the same provider name and token.
                if (activity.isGuestUpgrade()) {
                    activity.getViewModel().upgradeGuest("google", idToken)
                } else {
                    activity.getViewModel().signInSocial("google", idToken)
                }
            }
        } catch (e: s3.c) {
            // s3.a_2 shows no toast. Other s3.c errors show their message. Exceptions outside s3.c
            // propagate after the finally block runs.
            if (e !is s3.a_2) {
                if (e is s3.d) {
                    DialogHelper.showToast(
                        activity,
                        0,
                        12,
                        "Google Sign-In failed: ${e.message}"
                    )
                } else {
                    e.message
                    DialogHelper.showToast(
                        activity,
                        0,
                        12,
                        "Google Sign-In failed: ${e.message}"
                    )
                }
            }
        } finally {
            // Reset loading state
            activity.binding.retryButton.setLoading(activity.getLanguages(), false)
        }
    }
}
