package app.data.picker

import app.ui.ComponentCache

/**
 * Adds (kind 0) or removes (any other kind) the chip of one bucket in the editor's buckets row.
 */
class ChipAddRemoveTask(
    private val owner: ActionEditorView,
    private val item: BucketItem?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val row = owner.binding.variantsLayout
        if (kind == 0) {
            val holder = item?.let { ComponentCache.ensureBinding(it, owner.context) } as BucketViewHolder? ?: return
            holder.closeListener = ActionFieldHandler(owner, 5)
            holder.chip.isCloseIconVisible = owner.viewReady
            row.addView(holder.itemView)
        } else {
            row.removeView(item?.let { (ComponentCache.getOrCreateBinding(it) as BucketViewHolder?)?.itemView })
        }
    }
}
