/*
 * Builds a DriveService for a signed-in Google account, scoped to Drive's app data folder. A
 * BackupCardBinding credential is bound to the account's name, then passed with an H instance to
 * DriveBuilder, named TaldaTec.
 */
package ai.taldatec.app.module.backup.data

import android.content.Context
import auth.BackupCardBinding
import client.DriveBuilder
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import drive.DriveService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GoogleDriveServiceHelper {

    /**
     * Runs on Dispatchers.IO so the credential and client setup stay off the caller's thread.
     */
    suspend fun getDriveService(
        context: Context,
        account: GoogleSignInAccount,
    ): DriveService =
        withContext(Dispatchers.IO) {
            val credential =
                BackupCardBinding
                    .forScopes(context, listOf("https://www.googleapis.com/auth/drive.appdata"))
                    .apply {
                        // If account.account is null, selectedAccountName is set to null.
                        selectedAccountName = account.account?.name
                    }

            val googleDriveService =
                DriveBuilder(
                    androidx.work.impl.t_2.H(),
                    credential,
                ).apply { applicationName = "TaldaTec" }

            DriveService(googleDriveService)
        }
}
