/*
 * Maps each import target to an integer group id that ImportRowResolver uses for spec support
 * checks and for a row's detected group.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.data

import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportTarget

/**
 * Map each target to its capability group id.
 */
object GroupMap {
    /**
     * No else branch, so adding a target fails to compile until it is given a group here.
     */
    fun groupFor(target: ImportTarget): Int = when (target) {
        ImportTarget.DISPLAY_NAME, ImportTarget.EMAIL,
        ImportTarget.INSTAGRAM_HANDLE, ImportTarget.X_TWITTER_HANDLE -> 0
        ImportTarget.PHONE_NUMBER -> 2
        ImportTarget.PROFILE_OR_CHANNEL_URL -> 3
        ImportTarget.BROADCAST_LIST_NAME -> 4
        ImportTarget.POST_URL -> 5
    }
}
