/*
 * Splits a task keyed to channel 6, action 0 and recipient group 0 into an attachment-free text
 * task plus one task per kept attachment.
 */
package ai.taldatec.core.data.expander.expanders

import ai.taldatec.core.data.expander.BaseTaskExpander
import ai.taldatec.core.data.expander.TaskExpansionKey
import ai.taldatec.core.model.task.Task

class InstagramDMTaskExpander : BaseTaskExpander() {

    override fun supports(key: TaskExpansionKey): Boolean {
        return key.channelType == 6
                && key.actionType == 0
                && key.recipientGroup == 0
    }

    override fun expandInternal(parent: Task, key: TaskExpansionKey): List<Task> {
        val parentResult = mutableListOf<Task>()

        // Attachments that are documents or audio are dropped, so image, document and video give
        // two attachment tasks.
        val attachments = (parent.attachments ?: emptyList()).filter {
            !it.isDocument() && !it.isAudio()
        }

        // 1. Text/buckets task without attachments, if there is text or buckets
        if (parent.text.isNullOrBlank().not() || parent.buckets?.isNotEmpty() == true) {
            // Keeps text, title and buckets but strips all attachments.
            parentResult.add(makeChild(parent, newAttachments = null))
        }

        // 2. One task per remaining attachment
        attachments.forEach { attachment ->
            parentResult.add(
                makeChild(
                    parent,
                    newText = null,
                    newTitle = null,
                    newAttachments = listOf(attachment),
                    newBuckets = null
                )
            )
        }

        return parentResult
    }

    /**
     * With no text, buckets or kept attachments the message yields nothing, not the parent.
     */
    override fun onEmpty(parent: Task, key: TaskExpansionKey): List<Task> {
        return emptyList()
    }
}
