/*
 * Reacts to the recipient sheet's channel chip group and to a document-picker result. A chip
 * change sets or clears the sheet's selected channel and then re-runs observeRecipients. A picked
 * Uri starts a DownloadCopyTask on the IO dispatcher, which copies the pending apiDownload into
 * that Uri.
 */
package app.importsheet

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.ui.recipientchannels.ChannelChipHolder
import com.google.android.material.chip.ChipGroup
import app.ui.ComponentCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChipChannelListener(private val fragment: RecipientSelectionSheet) :
    ChipGroup.OnCheckedStateChangeListener,
    ActivityResultCallback<Uri?> {
    override fun onCheckedChanged(group: ChipGroup, selectedIds: List<Int>) {
        val q = fragment
        if (selectedIds.isEmpty()) {
            q.selectedChannelType = null
            q.observeRecipients()
        } else {
            // Only the first selected id is used. The chip is found by matching each pending
            // item's cached binding itemView id, and if nothing matches the channel becomes null,
            // the same as clearing the selection.
            val selectedChip =
                q.pendingItems.firstOrNull {
                    (ComponentCache.getOrCreateBinding(it)
                        as ChannelChipHolder?)?.itemView?.id == selectedIds[0]
                }

            q.selectedChannelType = selectedChip?.channel
            q.observeRecipients()
        }
    }

    override fun onActivityResult(uri: Uri?) {
        val q = fragment
        val download = q.apiDownload ?: return
        val downloadUri = download.uri
        // Nothing is copied unless a download is pending, it has a source uri and the picker
        // returned a destination. The task runs in the view lifecycle scope, so it is cancelled
        // when the view is destroyed.
        if (downloadUri != null &&
            uri != null
        ) {
            q.viewLifecycleOwner.lifecycleScope.launch(
                Dispatchers.IO,
                block = DownloadCopyTask(q, downloadUri, uri),
            )
        }
    }
}
