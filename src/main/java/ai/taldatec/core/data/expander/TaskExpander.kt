package ai.taldatec.core.data.expander

import ai.taldatec.core.model.task.Task

/**
 * Transforms a raw message-derived task into one or more normalized UI tasks.
 */
interface TaskExpander {

    /**
     * Expand a task into one or more sub-tasks.
     * Returning [parent] means "no change".
     */
    fun expand(parent: Task, key: TaskExpansionKey): List<Task>

    /**
     * Declare which (channel, action, group) combinations this expander handles.
     */
    fun supports(key: TaskExpansionKey): Boolean
}
