/*
 * Runs the companion's prefillDefaultName for this sheet as a suspending call.
 */
package app.importsheet

class RefreshContinuation(private val fragment: RecipientSelectionSheet) {
    suspend operator fun invoke() {
        RecipientSelectionSheet.prefillDefaultName(fragment)
    }
}
