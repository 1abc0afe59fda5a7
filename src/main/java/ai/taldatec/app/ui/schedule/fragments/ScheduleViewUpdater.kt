/*
 * Runnables posted to the recipients fragment's container. Id 0 scrolls to a channel's card, id 1
 * rebuilds and expands it, and other ids rebuild and collapse it. Each branch finds the card's
 * holder through ComponentCache, so a null channel or an uncached holder does nothing.
 */
package ai.taldatec.app.ui.schedule.fragments

import app.ui.ComponentCache
import app.data.picker.ChannelItem
import app.data.picker.ChannelViewHolder

class ScheduleViewUpdater(private val channelGroup: ChannelItem?, private val fragment: ScheduleRecipientsFragment, private val updateId: Int)

 : Runnable {
    override fun run() {
        when (updateId) {
            0 -> {
                val holder = channelGroup?.let { ComponentCache.find<ChannelViewHolder>(it) }
                if (holder != null) {
                    // top is the card's offset within its parent and is used as the scroll y.
                    holder.itemView.top.let { top ->
                        fragment.binding!!.scrollContainer.smoothScrollTo(0, top)
                    }
                }
            }
            1 -> {
                val holder = channelGroup?.let { ComponentCache.find<ChannelViewHolder>(it) }
                if (holder != null) {
                    val hasDefaultGroup = fragment.hasSmsActionType()
                    // Set before rebuildSections, so the rebuild runs with the fragment's current
                    // value.
                    holder.item?.addStatusExplicit = hasDefaultGroup
                    holder.rebuildSections()
                    holder.setExpanded(true)
                }
            }

            else -> {
                val holder = channelGroup?.let { ComponentCache.find<ChannelViewHolder>(it) }
                if (holder != null) {
                    val hasDefaultGroup = fragment.hasSmsActionType()
                    holder.item?.addStatusExplicit = hasDefaultGroup
                    holder.rebuildSections()
                    holder.setExpanded(false)
                }
            }
        }
    }
}
