package ai.taldatec.core.data.expander

import ai.taldatec.core.model.task.Task

/**
 * Resolves an expander for a given expansion key.
 *
 * Resolution rules:
 *   1. First matching expander wins
 *   2. If none match, fallback is used (no-op by default)
 */
class TaskExpanderResolver(
    private val expanders: List<TaskExpander>,
    private val fallback: TaskExpander = NoOpTaskExpander
) {

    fun resolve(key: TaskExpansionKey): TaskExpander {
        // List order sets priority: the first expander whose supports matches wins, even if later
        // ones also match. The fallback's supports is never called.
        return expanders.firstOrNull { it.supports(key) } ?: fallback
    }

    /**
     * No-op expander that returns the parent unchanged.
     */
    object NoOpTaskExpander : TaskExpander {
        override fun supports(key: TaskExpansionKey): Boolean = true
        override fun expand(parent: Task, key: TaskExpansionKey): List<Task> = listOf(parent)
    }
}
