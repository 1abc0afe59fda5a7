package app.backup

import android.accounts.Account
import android.content.Context
import android.content.Intent
import androidx.work.impl.t_2
import app.lambdas.BoundLambda
import com.google.android.gms.common.AccountPicker

class AccountPickerHelper(val context: Context) {

    init {
        t_2.F(BoundLambda(this, 5))
    }

    companion object {
        private const val GOOGLE_ACCOUNT_TYPE_ID = "com.google"

        @JvmStatic
        fun chooseAccountIntent(accountName: String?): Intent {
            // A given account name is preselected, and null preselects none. Only "com.google"
            // accounts are listed, and the picker is always shown.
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
