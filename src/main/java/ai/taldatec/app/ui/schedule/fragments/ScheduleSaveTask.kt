package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.RecipientGroup

import app.data.picker.ChannelItem

import kotlin.jvm.internal.Ref

/**
 * taskId 0 adds a channel built from a (type, recipient groups) pair; no other id is used.
 */
class ScheduleSaveTask(
    private val taskId: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val enabled: Boolean,
) : Runnable {
    override fun run() {
        if (taskId == 0) {
            // The type is read from the Ref when the task runs, not when it was created.
            val channelType = (first as Ref.ObjectRef<*>).element as ChannelType?
            val fragment = second as ScheduleRecipientsFragment
            // ArrayList copies the pair's groups, so the item owns its own list.
            val item = ChannelItem(
                channelType,
                fragment.hasSmsActionType(),
                ArrayList((third as Pair<*, *>).second as Collection<RecipientGroup>),
                ArrayList(),
                null,
                null
            )
            // The item is added to the model before its view, and the empty state is refreshed
            // last.
            fragment.recipientsViewModel.addItem(item)
            fragment.addChannelView(
                item,
                true,
                enabled && item.hasNonDefaultGroups()
            )
            fragment.updateEmptyState()
        }
    }
}
