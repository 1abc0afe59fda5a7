/*
 * Describes which integer groups an import accepts, along with its mode and conflict policy.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

data class ImportSpec(
    val supportedGroups: Set<Int>,
    val mode: ImportMode = ImportMode(),
    val conflictPolicy: ConflictPolicy = ConflictPolicy.MARK_AS_DIRTY,
) {
    /**
     * An empty set makes every supports check return false.
     */
    fun supports(group: Int): Boolean = supportedGroups.contains(group)
    fun supportsDefault(): Boolean = supports(0)
    fun supportsProfileLink(): Boolean = supports(3)
}
