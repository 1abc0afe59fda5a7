package ai.taldatec.core.data.expander

import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.task.Attachment
import ai.taldatec.core.model.task.Task

/**
 * Base expander providing a "no expansion" default for simple cases.
 * Override expandInternal() to add expansion logic.
 */
abstract class BaseTaskExpander : TaskExpander {

    /**
     * Final so every expander sends an empty result through onEmpty; the expanders here override
     * it to return nothing, which drops the parent.
     */
    final override fun expand(parent: Task, key: TaskExpansionKey): List<Task> {
        val expanded = expandInternal(parent, key)
        return if (expanded.isEmpty()) {
            onEmpty(parent, key)
        } else {
            expanded
        }
    }

    /**
     * Override this to provide expansion logic.
     * An empty result is handed to [onEmpty].
     */
    abstract fun expandInternal(parent: Task, key: TaskExpansionKey): List<Task>

    /**
     * Behavior when expansion produces nothing.
     * Default: return [parent] (no expansion).
     */
    open fun onEmpty(parent: Task, key: TaskExpansionKey): List<Task> = listOf(parent)

    fun makeChild(
        task: Task,
        newText: String? = task.text,
        newTitle: String? = task.title,
        newAttachments: List<Attachment>? = task.attachments,
        newBuckets: List<Bucket>? = task.buckets
    ): Task {
        // Omitted arguments keep the parent's value and null clears it; toList gives each child
        // its own list instance.
        return task.copy(
            text = newText,
            title = newTitle,
            attachments = newAttachments?.toList(),
            buckets = newBuckets?.toList(),
        )
    }
}
