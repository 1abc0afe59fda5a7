package ai.taldatec.core.data.expander.expanders

import ai.taldatec.core.data.expander.BaseTaskExpander
import ai.taldatec.core.data.expander.TaskExpansionKey
import ai.taldatec.core.model.task.Task

/**
 * Expands Signal messages into UI-ready tasks, with behavior tuned to Signal's
 * attachment-first UX.
 *
 * ---------------------------------------------------------------------------
 * Rules
 * ---------------------------------------------------------------------------
 *
 * 1. **Text + image**:
 *    If a message contains text (or buckets) and at least one image
 *    (or, failing that, a video), produce a task with the text + that one attachment.
 *
 * 2. **Images / videos**:
 *    All remaining images and videos (unclaimed by step 1) are placed in a
 *    single task without text or buckets.
 *
 * 3. **Documents**:
 *    Each document produces its own task.
 *
 * 4. **Audio**:
 *    Each audio attachment produces its own task.
 *
 * 5. **Text-only (no attachments)**:
 *    A single task with the text + any buckets.
 *
 */
class SignalTaskExpander : BaseTaskExpander() {

    override fun supports(key: TaskExpansionKey): Boolean {
        // Recipient group is not checked, so any group on channel 8 with action 0 matches.
        return key.channelType == 8
                && key.actionType == 0
    }

    override fun expandInternal(parent: Task, key: TaskExpansionKey): List<Task> {
        val hasText = parent.text.isNullOrBlank().not()
        val hasBuckets = parent.buckets?.isNotEmpty() == true
        val hasContent = hasText || hasBuckets
        val attachments = parent.attachments ?: emptyList()

        // With no attachments the parent itself is returned, title included, or nothing when it
        // has neither text nor buckets.
        if (attachments.isEmpty()) {
            // Text-only message
            return if (hasContent) listOf(parent) else emptyList()
        }

        // Categorize attachments
        val images = attachments.filter { it.isImage() }
        // An attachment that passes none of these checks ends up in no task.
        val videos = attachments.filter { it.isVideo() }
        val documents = attachments.filter { it.isDocument() }
        val audio = attachments.filter { it.isAudio() }

        // Combine videos + images for the media pool
        val media = videos + images

        // Pick ONE image (or video) for content+attachment combo (Rule 1)
        val contentImage = images.firstOrNull()
            ?: videos.firstOrNull()

        val result = mutableListOf<Task>()

        // 1. Content + image task: text/buckets + one image
        if (hasContent && contentImage != null) {
            // Title is kept through makeChild's default. The paired attachment prefers any image
            // over a video.
            result.add(
                makeChild(
                    parent,
                    newText = parent.text,
                    newAttachments = listOf(contentImage),
                    newBuckets = parent.buckets
                )
            )
        }

        // 2. Media-only task: remaining images/videos, no text (Rule 2)
        val remainingMedia = if (contentImage != null) {
            // Exclude the one we already paired with content
            media.filter { it !== contentImage }
        } else {
            media
        }
        // The paired attachment is excluded by identity (!==), so an equal but separate instance
        // stays. Videos come before images here, since the pool is videos + images.
        if (remainingMedia.isNotEmpty()) {
            result.add(
                makeChild(
                    parent,
                    newText = null,
                    newTitle = null,
                    newAttachments = remainingMedia,
                    newBuckets = null
                )
            )
        }

        // 3. Each document gets its own task (Rule 3)
        documents.forEach { doc ->
            result.add(
                makeChild(
                    parent,
                    newText = null,
                    newTitle = null,
                    newAttachments = listOf(doc),
                    newBuckets = null
                )
            )
        }

        // 4. Each audio gets its own task (Rule 4)
        audio.forEach { a ->
            result.add(
                makeChild(
                    parent,
                    newText = null,
                    newTitle = null,
                    newAttachments = listOf(a),
                    newBuckets = null
                )
            )
        }

        // Edge case: text only but no images/videos/documents/audio
        // was already handled at top (attachments.isEmpty())
        // But if we have text and buckets with only docs/audio (no images/videos),
        // the content would be on a text-only task (Rule 1 not applicable).
        if (hasContent && contentImage == null) {
            // The content-only task is added last, after the document and audio tasks, and keeps
            // the title.
            result.add(
                makeChild(
                    parent,
                    newText = parent.text,
                    newAttachments = null,
                    newBuckets = parent.buckets
                )
            )
        }

        // Example: text, image A, image B, video V, document D give [text+A], [V, B], [D].
        return result
    }

    /**
     * Attachments that pass no check, with no text or buckets, give an empty result, so the
     * message is dropped.
     */
    override fun onEmpty(parent: Task, key: TaskExpansionKey): List<Task> {
        return emptyList()
    }
}
