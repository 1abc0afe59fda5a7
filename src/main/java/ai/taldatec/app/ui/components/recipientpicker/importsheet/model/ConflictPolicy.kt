/*
 * A three-value enum of policies that carries no data or behaviour of its own.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

enum class ConflictPolicy {
    MARK_AS_DIRTY,
    MULTI_IMPORT,
    NEED_REVIEW
}
