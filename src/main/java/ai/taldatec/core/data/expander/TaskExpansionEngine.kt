package ai.taldatec.core.data.expander

import ai.taldatec.core.model.task.Task

/**
 * Applies TaskExpanders to a list of raw tasks, producing a normalized list of UI-ready tasks.
 *
 * Usage:
 *   val engine = TaskExpansionEngine(resolver)
 *   val expanded = engine.expandAll(rawTasks, channelType = 8, recipientGroupType = 0)
 */
class TaskExpansionEngine(private val resolver: TaskExpanderResolver) {

    fun expandAll(
        tasks: List<Task>,
        channelType: Int,
        recipientGroupType: Int
    ): List<Task> {
        // Only an initial capacity: a task may expand to several tasks or to none.
        val result = ArrayList<Task>(tasks.size)
        for (task in tasks) {
            result.addAll(expandOne(task, channelType, recipientGroupType))
        }
        return result
    }

    fun expandOne(task: Task, channelType: Int, recipientGroup: Int): List<Task> {
        // Action comes from each task; channel and group come from the caller and apply to every
        // task in the call.
        val key = TaskExpansionKey(
            actionType = task.action,
            channelType = channelType,
            recipientGroup = recipientGroup,
        )
        val expander = resolver.resolve(key)
        return expander.expand(task, key)
    }
}
