/*
 * Typed arguments for an issue message. ImportIssueCatalog passes text and numbers through
 * unchanged and turns columns into localized labels.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

sealed interface ImportIssueArg {
    data class Text(val value: String) : ImportIssueArg
    data class Number(val value: Int) : ImportIssueArg

    data class ColumnLabel(val column: ImportColumn) : ImportIssueArg
    data class ColumnsList(val columns: List<ImportColumn>) : ImportIssueArg
}
