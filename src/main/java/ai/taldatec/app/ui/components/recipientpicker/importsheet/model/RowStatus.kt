/*
 * Import outcome of a row; only OK makes it importable.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

enum class RowStatus {
	OK,
	SKIPPED,
	NEED_REVIEW,
}
