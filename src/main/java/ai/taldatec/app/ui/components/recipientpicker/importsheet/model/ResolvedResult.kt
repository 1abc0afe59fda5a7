/*
 * Pairs a resolved group number with a display name and two optional values.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

data class ResolvedResult(
	val resolvedGroup: Int,
	val displayName: String?,
	val legacyValue: String?,
	val realValue: String?,
)
