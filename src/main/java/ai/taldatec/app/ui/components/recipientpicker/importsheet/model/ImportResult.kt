/*
 * Holds imported rows as all, ok, skipped and needing-review lists, and combines the last two into
 * one attention list.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

data class ImportResult(
    val rows: List<ImportedRow>,
    val ok: List<ImportedRow>,
    val skipped: List<ImportedRow>,
    val needReview: List<ImportedRow>,
) {
    // Non-empty rows needing review, followed by non-empty skipped rows
    val needAttention: List<ImportedRow>
        get() {
            // Recomputed on every access, because this is a getter and not a stored field.
            val skippedRows = skipped.filterNot { it.isEmptyRow() }
            val reviewRows = needReview.filterNot { it.isEmptyRow() }
            return reviewRows + skippedRows
        }
}
