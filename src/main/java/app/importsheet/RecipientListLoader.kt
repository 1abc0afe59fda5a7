/*
 * Fills the sheet's list with the recipients for the current channel. It resets the progress view,
 * loads the list and shows the empty view when nothing came back. It then filters by the selected
 * channel type if one is set, installs a multi-select adapter wired to ConfirmCallback modes 5, 6
 * and 7, hides the progress view and refreshes the count label.
 */
package app.importsheet

import adapter.RecipientListsAdapter
import androidx.core.view.isVisible
import binding.BucketItemBinding

class RecipientListLoader(private val fragment: RecipientSelectionSheet) {
    suspend operator fun invoke() {
        (fragment.binding!!.content as BucketItemBinding).progressView.reset()
        val list = fragment.attachChannelTypes(fragment.channel.id)
        (fragment.binding!!.content as BucketItemBinding).emptyView.isVisible = list.isEmpty()
        (fragment.binding!!.content as BucketItemBinding).emptyView.setOnButtonClickListener(ConfirmCallback(fragment, 5))

        // Only keep recipients of the selected channel type, if one is set
        val filteredList = fragment.selectedChannelType?.let { type -> list.filter { it.channel == type.id }.toList() } ?: list

        // The empty view was decided from the unfiltered list. A channel-type filter that removes
        // every item therefore leaves it hidden while the adapter shows nothing.
        val adapter = RecipientListsAdapter(fragment.requireContext(), filteredList).apply {
            selectable = true
            multiSelect = true
            showDetails = true
            onItemClick = ConfirmCallback(fragment, 6)
            onSelectionChanged = ConfirmCallback(fragment, 7)
        }
        (fragment.binding!!.content as BucketItemBinding).recyclerView.adapter = adapter
        (fragment.binding!!.content as BucketItemBinding).progressView.hide()
        fragment.updateCountLabel()
    }
}
