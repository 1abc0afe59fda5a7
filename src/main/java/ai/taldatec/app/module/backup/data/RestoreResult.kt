/*
 * Outcome of a restore run: success, or an error wrapping the Throwable.
 */
package ai.taldatec.app.module.backup.data

sealed class RestoreResult {
    data object Success: RestoreResult()
    data class Error(val throwable: Throwable): RestoreResult()
}
