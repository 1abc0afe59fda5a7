/*
 * Removes either an attachment (kind 0) or a poll option (any other kind) from an
 * ActionEditorView. Both paths drop the item from the action's list right away and post the chip
 * change to the matching layout, so the view updates after the current UI work.
 */
package app.data.picker

import ai.taldatec.app.R
import app.dialog.showToast

class ActionItemRemover(
    private val owner: ActionEditorView,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(firstArg: Any?, secondArg: Any?): Any? {
        when (this.kind) {
            0 -> {
                val attachmentHolder = firstArg as AttachmentViewHolder
                val item = attachmentHolder.item
                owner.action?.attachmentDataHolders?.remove(item)
                owner.binding.attachmentsLayout.post { owner.removeAttachmentChip(item) }
                owner.refreshAttachments()
                return Unit
            }
            else -> {
                val pollHolder = firstArg as RecipientInputHolder
                val recipient = pollHolder.recipientInfo
                val currentOptions = owner.action?.pollOptionDataHolders?.size ?: 0
                // Removal is refused only when the option count equals owner.minItems; with
                // minItems 2 and two options, the tap just shows the toast naming 2.
                if (currentOptions == owner.minItems) {
                    val minItems = owner.minItems
                    showToast(
                        owner.context,
                        owner.context.getString(R.string.must_have_min_options, minItems),
                    )
                } else {
                    // A null recipientInfo removes nothing here, and the !! below then throws.
                    recipient?.let { owner.action?.pollOptionDataHolders?.remove(it) }
                    owner.binding.itemsContainer.post(
                        ChipUpdateTask(
                            owner,
                            recipient!!,
                            1,
                        ),
                    )
                }
                return Unit
            }
        }
    }
}
