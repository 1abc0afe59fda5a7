/*
 * Hands every app event to handleAppEvent for as long as collection runs.
 */
package app.importsheet

import app.events.AppEvents

internal suspend fun RecipientSelectionSheet.collectDownloadState() {
    AppEvents.updates.collect { handleAppEvent(it) }
}
