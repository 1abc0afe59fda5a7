/*
 * Collects download states only while the sheet's view is started: repeatOnLifecycle restarts the
 * collection on each start and cancels it on stop.
 */
package app.importsheet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ViewLifecycleCollector(private val fragment: RecipientSelectionSheet) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DownloadFlowCollector(fragment)()
        }
    }
}
