package app.data.picker

import app.ui.ComponentCache
import holders.PollOptionItem

/**
 * Adds (kind 0) or removes (any other kind) the input row of one poll option in the editor's
 * options list, then numbers the rows again in list order.
 */
class ChipUpdateTask(
    private val owner: ActionEditorView,
    private val item: PollOptionItem,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val container = owner.binding.itemsContainer
        if (kind == 0) {
            val holder = ComponentCache.ensureBinding(item, owner.context) as RecipientInputHolder? ?: return
            holder.listener = ActionItemRemover(owner, 1)
            holder.validator = ActionFieldHandler(owner, 6)
            holder.clearCallback = ActionFieldHandler(owner, 7)
            holder.setStrokeColor(owner.color)
            container.addView(holder.itemView)
        } else {
            container.removeView((ComponentCache.getOrCreateBinding(item) as RecipientInputHolder?)?.itemView)
        }
        owner.action?.pollOptionDataHolders?.forEachIndexed { index, option ->
            (ComponentCache.getOrCreateBinding(option as PollOptionItem) as RecipientInputHolder?)
                ?.updateHint(index + 1, index)
        }
    }
}
