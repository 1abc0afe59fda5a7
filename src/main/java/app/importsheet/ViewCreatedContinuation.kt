/*
 * Collects app events while the view lifecycle is at least CREATED, cancelling collection whenever
 * it drops below that.
 */
package app.importsheet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun RecipientSelectionSheet.collectWhileCreated() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectDownloadState()
    }
}
