/*
 * Switches for one import: which fields may serve as the default value, with only display name on
 * unless set, and whether handles may build profile URLs.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

data class ImportMode(
    val enableEmailAsDefaultValue: Boolean = false,
    val enableInstagramHandleAsDefaultValue: Boolean = false,
    val enableXTwitterHandleAsDefaultValue: Boolean = false,
    val enableDisplayNameAsDefaultValue: Boolean = true,
    val allowBuildInstagramProfileUrlFromHandleWhenDefaultNotSupported: Boolean = true,
    val allowBuildXProfileUrlFromHandleWhenDefaultNotSupported: Boolean = true,
)
