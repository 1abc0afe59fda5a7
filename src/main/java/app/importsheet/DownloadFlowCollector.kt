/*
 * Collects the sheet's action flow with a collector set to download-state mode 0.
 */
package app.importsheet

class DownloadFlowCollector(private val fragment: RecipientSelectionSheet) {
    suspend operator fun invoke() {
        fragment.actionFlow.collect(DownloadStateCollector(fragment, 0))
    }
}
