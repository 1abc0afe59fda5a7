package app.data.picker

import ai.taldatec.app.R
import app.dialog.DialogHelper

/**
 * Kind 0 removes an attachment. Any other kind removes a poll option.
 */
class ActionItemRemover(
    private val owner: ActionEditorView,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(firstArg: Any?, secondArg: Any?): Any? {
        when (this.kind) {
            0 -> {
                val attachmentHolder = firstArg as AttachmentViewHolder
                val item = attachmentHolder.attachment
                // The model drops the item first. The view change is posted, and the list is then
                // refreshed from the model.
                owner.action?.attachmentDataHolders?.remove(item)
                owner.binding.attachmentsLayout.post(
                    DeferredTask(
                        owner,
                        item,
                        false,
                    ),
                )
                owner.refreshAttachments()
                return Unit
            }
            else -> {
                val pollHolder = firstArg as RecipientInputHolder
                val recipient = pollHolder.recipientInfo
                val currentOptions = owner.action?.pollOptionDataHolders?.size ?: 0
                // Options never drop below MIN_ITEMS. At exactly the minimum a toast is shown and
                // nothing is removed. A null action counts as 0 options.
                if (currentOptions == owner.MIN_ITEMS) {
                    val minItems = owner.MIN_ITEMS
                    DialogHelper.showToast(
                        owner.context,
                        1,
                        8,
                        owner.context.getString(R.string.must_have_min_options, minItems),
                    )
                } else {
                    owner.action?.pollOptionDataHolders?.remove(recipient)
                    // Posting runs the chip update later on the layout's message queue, after the
                    // current callback returns.
                    owner.binding.pollOptionsLayout.post(
                        ChipUpdateTask(
                            owner,
                            recipient,
                            1,
                        ),
                    )
                }
                return Unit
            }
        }
    }
}
