/*
 * Setup outcomes: ready, no account, consent needed (with an Intent and account name), or an
 * error.
 */
package ai.taldatec.app.module.backup.data

import android.content.Intent

sealed class SetupResult {
    data object Ready : SetupResult()
    data object NoAccount: SetupResult()
    data class ConsentRequired(val intent: Intent, val accountName: String): SetupResult()
    data class Error(val throwable: Throwable): SetupResult()
}
