/*
 * Enumerates issue identities. ImportIssueCatalog.def gives each one a message definition, so
 * every new constant needs a branch there.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

/** Stable, locale-agnostic issue identity. */
enum class ImportIssueCode {
    EMPTY_ROW,
    MULTIPLE_SUPPORTED_TARGETS,
    NO_USABLE_TARGET,
    UNSUPPORTED_FIELD_IGNORED,
    EMAIL_IGNORED_NOT_ENABLED,
    HANDLE_IGNORED_NOT_ENABLED,

    // “auto-corrections”
    TRIMMED_SPACES,
    LEADING_APOSTROPHE_REMOVED,
}
