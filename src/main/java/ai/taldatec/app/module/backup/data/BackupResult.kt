/*
 * Outcome of a backup run: success, or an error wrapping the Throwable.
 */
package ai.taldatec.app.module.backup.data

sealed class BackupResult {
    data object Success: BackupResult()
    data class Error(val throwable: Throwable): BackupResult()
}
