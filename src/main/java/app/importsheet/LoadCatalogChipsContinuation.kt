/*
 * Rebuilds the sheet's channel chips from the catalog. It clears the pending chip models and
 * removes every chip after the first child. It then adds a checked chip with no close icon for
 * each catalog channel type whose id equals the sheet's channel id, and finally restarts recipient
 * observation.
 */
package app.importsheet

import android.view.View
import app.ui.recipientchannels.ChannelChipHolder
import app.ui.recipientchannels.ChannelChipModel
import app.ui.ComponentCache
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.CoroutineScope

class LoadCatalogChipsContinuation(
        private val fragment: RecipientSelectionSheet
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

            fragment.pendingItems.clear()
            val view1 = fragment.binding.chipsBinding.chipGroup as ChipGroup
            // Child 0 stays in place and new chips are appended after it; with only one child,
            // removeViews(1, 0) removes nothing.
            view1.removeViews(1, view1.childCount - 1)
            val items = fragment.catalogRepository.value.get().channelTypes
            for (type in items) {
                if (type.id == fragment.channel.id) {
                    val item = ChannelChipModel(type)
                    fragment.pendingItems.add(item)
                    val holder = ComponentCache.ensureBinding(
                        item,
                        context = fragment.requireContext()
                    ) as ChannelChipHolder?
                    if (holder != null) {
                        val chip = holder.binding.chip
                        val wasChecked = chip.isChecked
                        chip.setCloseIconVisible(false)
                        holder.binding.chip.isChecked = true
                        // A fresh generated id keeps each added chip's id distinct from the other
                        // ChipGroup children, since ChipGroup tracks checked state by view id.
                        holder.root.id = View.generateViewId()
                        (fragment.binding.chipsBinding.chipGroup as ChipGroup).addView(
                            holder.root,
                            (fragment.binding.chipsBinding.chipGroup as ChipGroup).childCount
                        )
                    }
                }
            }
        fragment.observeRecipients()
        return
    }
}
