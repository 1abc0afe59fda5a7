/*
 * Maps each ImportIssueCode to a message definition and renders an ImportIssue as user text.
 * resolveMessage takes the definition from def, converts every argument through resolve, and
 * formats the string resource with them. If that lookup or formatting throws, the English fallback
 * is formatted instead. The two helpers are extension functions declared inside the object, so
 * callers need the catalog in scope to use them.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

import ai.taldatec.app.R
import android.content.Context

/**
 * Central i18n contract for parse/auto-corrections issues.
 *
 * Stable identity = [ImportIssueCode].
 * Localized string = [def].messageResId (what the UI renders).
 */
object ImportIssueCatalog {

    /**
     * Returns Any so Number values stay Int for integer format specifiers. A ColumnsList of two
     * columns becomes their two localized labels joined by a comma and space, and an empty list
     * becomes an empty string.
     */
    private fun resolve(arg: ImportIssueArg, context: Context): Any = when (arg) {
        is ImportIssueArg.Text -> arg.value
        is ImportIssueArg.Number -> arg.value
        is ImportIssueArg.ColumnLabel -> context.getString(arg.column.labelResId)
        is ImportIssueArg.ColumnsList -> arg.columns.joinToString(", ") { col -> context.getString(col.labelResId) }
    }

    /**
     * Used as an expression over the enum, this when must cover every code, so adding a code
     * without a branch here does not compile.
     */
    fun def(code: ImportIssueCode): ImportIssueDef = when (code) {

        ImportIssueCode.MULTIPLE_SUPPORTED_TARGETS -> ImportIssueDef(
            messageKey = "import.issue.multiple_supported_targets",
            messageResId = R.string.import_issue_multiple_supported_targets,
            fallback = "Multiple eligible target columns are filled."
        )

        ImportIssueCode.NO_USABLE_TARGET -> ImportIssueDef(
            messageKey = "import.issue.no_usable_target",
            messageResId = R.string.import_issue_no_usable_target,
            fallback = "Row has no usable target for the selected channel/action."
        )

        ImportIssueCode.EMPTY_ROW -> ImportIssueDef(
            messageKey = "import.issue.empty_row",
            messageResId = R.string.import_issue_empty_row,
            fallback = "Empty row."
        )

        ImportIssueCode.UNSUPPORTED_FIELD_IGNORED -> ImportIssueDef(
            messageKey = "import.issue.unsupported_field_ignored",
            messageResId = R.string.import_issue_unsupported_field_ignored,
            fallback = "This column was ignored because it is not supported for the selected channel/action."
        )

        ImportIssueCode.EMAIL_IGNORED_NOT_ENABLED -> ImportIssueDef(
            messageKey = "import.issue.email_ignored_not_enabled",
            messageResId = R.string.import_issue_email_ignored_not_enabled,
            fallback = "Email was ignored because email import is not enabled for this action."
        )

        ImportIssueCode.HANDLE_IGNORED_NOT_ENABLED -> ImportIssueDef(
            messageKey = "import.issue.handle_ignored_not_enabled",
            messageResId = R.string.import_issue_handle_ignored_not_enabled,
            fallback = "Handle was ignored because handle import is not enabled for this action."
        )

        ImportIssueCode.TRIMMED_SPACES -> ImportIssueDef(
            messageKey = "import.issue.trimmed_spaces",
            messageResId = R.string.import_issue_trimmed_spaces,
            fallback = "Extra spaces were trimmed."
        )

        ImportIssueCode.LEADING_APOSTROPHE_REMOVED -> ImportIssueDef(
            messageKey = "import.issue.leading_apostrophe_removed",
            messageResId = R.string.import_issue_leading_apostrophe_removed,
            fallback = "Leading apostrophe was removed from a value."
        )
    }

    /** Convenience helpers */
    fun ImportIssue.messageKey(): String = def(code).messageKey

    fun ImportIssue.resolveMessage(context: Context): String {
        val d = def(code)
        val resolvedArgs = args.map { resolve(it, context) }.toTypedArray()

        // runCatching catches any failure from getString, such as a missing resource or a format
        // mismatch. The fallbacks shown have no format specifiers, so extra arguments are ignored
        // and the text appears as is.
        return runCatching { context.getString(d.messageResId, *resolvedArgs) }
            .getOrElse { d.fallback.format(*resolvedArgs) }
    }
}
