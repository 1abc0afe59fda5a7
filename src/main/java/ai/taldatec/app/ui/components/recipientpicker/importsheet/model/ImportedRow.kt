/*
 * Holds one parsed row from an imported sheet: its contact fields, the targets detected, eligible
 * and selected for it, and a status that decides whether it can be imported.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

data class ImportedRow(
	val rowIndex1Based: Int,
	val displayName: String?,
	val instagramHandle: String?,
	val xTwitterHandle: String?,
	val email: String?,
	val phoneNumber: String?,
	val profileOrChannelUrl: String?,
	val postUrl: String?,
	val broadcastListName: String?,
	val detectedTargets: Set<ImportTarget>,
	val detectedTarget: ImportTarget?,
	val detectedGroup: Int?,
	val eligibleTargets: Set<ImportTarget>,
	val selectedTargets: Set<ImportTarget>,
	val status: RowStatus,
	val issues: List<ImportIssue> = emptyList(),
) {
	fun isEmptyRow(): Boolean {
		// An EMPTY_ROW issue marks the row empty even if some fields hold text.
		if (issues.any { it.code == ImportIssueCode.EMPTY_ROW }) return true
		// Otherwise the row is empty only when all eight text fields are null or blank; the target
		// sets are not checked.
		val allBlank = listOf(
			displayName,
			instagramHandle,
			xTwitterHandle,
			email,
			phoneNumber,
			profileOrChannelUrl,
			postUrl,
			broadcastListName,
		).all { it.isNullOrBlank() }
		return allBlank
	}

	fun isImportable(): Boolean {
		// SKIPPED and NEED_REVIEW rows are never importable.
		return status == RowStatus.OK
	}
}
