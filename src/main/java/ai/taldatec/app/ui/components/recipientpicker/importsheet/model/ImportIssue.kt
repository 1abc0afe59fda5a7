package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

/**
 * Structured issues; UI should render them localized.
 * Keep [code] stable.
 */
data class ImportIssue(
    val code: ImportIssueCode,
    val columns: List<ImportColumn> = emptyList(),
    val args: List<ImportIssueArg> = emptyList(),
)
