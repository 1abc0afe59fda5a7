package ai.taldatec.core.data.expander.expanders

import ai.taldatec.core.data.expander.BaseTaskExpander
import ai.taldatec.core.data.expander.TaskExpansionKey
import ai.taldatec.core.model.task.Task

class WhatsAppTaskExpander : BaseTaskExpander() {

    override fun supports(key: TaskExpansionKey): Boolean {
        val groupOk = key.recipientGroup == 0
                || key.recipientGroup == 2
                || key.recipientGroup == 1

        // Matches channel 1 or 2 with action 0 and recipient group 0, 1 or 2.
        return listOf(1, 2).contains(key.channelType)
                && key.actionType == 0
                && groupOk
    }

    /**
     * For groups 0 and 2, an image or video without text returns the parent itself, with all
     * attachments and the title intact.
     */
    override fun expandInternal(parent: Task, key: TaskExpansionKey): List<Task> {

        // True for buckets alone too, not only text.
        val hasText = parent.text.isNullOrBlank().not()
                || parent.buckets?.isNotEmpty() == true
        val attachments = parent.attachments ?: emptyList()

        // --- Recipient group 1: only image/video tasks ---
        if (key.recipientGroup == 1) {
            // Group 1 keeps only images and videos; documents and audio are discarded.
            val media = attachments.filter { it.isImage() || it.isVideo() }
            if (media.isNotEmpty()) {
                // Without text, all media share one task and the title is cleared.
                if (!hasText) {
                    // Media only: single task with all media, no text
                    return listOf(
                        makeChild(
                            parent,
                            newText = null,
                            newTitle = null,
                            newAttachments = media,
                            newBuckets = null
                        )
                    )
                } else {
                    // Text + media: rule #1 — pick one image, rest separate
                    val firstImage = media.firstOrNull { it.isImage() }
                        ?: media.first()
                    // remove drops the first equal element, so an equal duplicate elsewhere stays
                    // in rest. The pick prefers any image, else the first video.
                    val rest = media.toMutableList().apply { remove(firstImage) }
                    val result = mutableListOf<Task>()
                    // Text + one image
                    result.add(
                        makeChild(
                            parent,
                            newText = parent.text,
                            newAttachments = listOf(firstImage),
                            newBuckets = parent.buckets
                        )
                    )
                    // Remaining media, no text
                    if (rest.isNotEmpty()) {
                        result.add(
                            makeChild(
                                parent,
                                newText = null,
                                newTitle = null,
                                newAttachments = rest,
                                newBuckets = null
                            )
                        )
                    }
                    return result
                }
            }
            // Without image/video nothing is produced for this group
            else {
                // Group 1 with no image or video yields nothing, even when text exists.
                return emptyList()
            }
        }

        // --- Other recipient groups: full attachment splitting rules ---
        if (parent.hasAttachments) {
            // Attachments exist: find the first image (or video) to pair with text
            val firstImage = attachments.firstOrNull { it.isImage() }
                ?: attachments.firstOrNull { it.isVideo() }

            // Unlike group 1, rest here also carries documents and audio in the same textless
            // task. Example: text, document D, images A and B give [text+A], [D, B].
            if (hasText && firstImage != null) {
                // Rule #1: text + one image
                val result = mutableListOf<Task>()
                result.add(
                    makeChild(
                        parent,
                        newText = parent.text,
                        newAttachments = listOf(firstImage),
                        newBuckets = parent.buckets
                    )
                )
                // All remaining attachments, no text, no buckets
                val rest = attachments.toMutableList().apply { remove(firstImage) }
                if (rest.isNotEmpty()) {
                    result.add(
                        makeChild(
                            parent,
                            newText = null,
                            newTitle = null,
                            newAttachments = rest,
                            newBuckets = null
                        )
                    )
                }
                return result
            } else if (firstImage != null) {
                // Media-first but no text: the parent task unchanged
                return listOf(parent)
            } else {
                // No image (documents/audio only):
                // all attachments in one task without text
                val result = mutableListOf<Task>()
                // All attachments, no text
                result.add(
                    makeChild(
                        parent,
                        newText = null,
                        newTitle = null,
                        newAttachments = attachments,
                        newBuckets = null
                    )
                )
                // Text always goes separately when no image selected
                if (hasText) {
                    // The text task follows the attachment task and keeps the title, which the
                    // attachment task loses.
                    result.add(
                        makeChild(
                            parent,
                            newText = parent.text,
                            newAttachments = null,
                            newBuckets = parent.buckets
                        )
                    )
                }
                return result
            }
        }

        // Text only (no attachments)
        return if (hasText) listOf(parent) else emptyList()
    }

    /**
     * Empty results stay empty instead of falling back to the parent.
     */
    override fun onEmpty(parent: Task, key: TaskExpansionKey): List<Task> {
        return emptyList()
    }
}
