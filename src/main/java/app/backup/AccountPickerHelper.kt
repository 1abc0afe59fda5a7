/*
 * Provides the Google sign-in setup used for backup: a lazily built sign-in client that asks for
 * the user's email and the Drive app-data scope, and a static factory for an account-picker intent
 * that lists only Google accounts. Each is used on its own.
 */
package app.backup

import android.accounts.Account
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.AccountPicker
import com.google.android.gms.common.api.Scope

class AccountPickerHelper(val context: Context) {

    val signInClient: GoogleSignInClient by lazy {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
            .build()
        GoogleSignIn.getClient(context, options)
    }

    companion object {
        private const val GOOGLE_ACCOUNT_TYPE_ID = "com.google"

        @JvmStatic
        fun chooseAccountIntent(accountName: String?): Intent {
            // A null accountName preselects nothing, and the true flag shows the picker even when
            // only one account exists.
            return AccountPicker.newChooseAccountIntent(
                    accountName?.let { Account(it, GOOGLE_ACCOUNT_TYPE_ID) },
                    null,
                    arrayOf(GOOGLE_ACCOUNT_TYPE_ID),
                    true,
                    null,
                    null,
                    null,
                    null
            )
        }
    }
}
