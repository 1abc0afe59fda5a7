/*
 * Callbacks for a flow run. Subclasses must implement onLauncherStart; the other hooks do nothing
 * or return null unless overridden.
 */
package ai.taldatec.core.model.flow

import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.task.Task

abstract class FlowListener {
    abstract fun onLauncherStart()
    open fun onLauncherFinished(groupsLoaded: Boolean) {}
    open fun getMessageTitle(task: Task, recipient: Recipient): String? = null
    open fun getMessageText(task: Task, recipient: Recipient): String? = null
    open fun getBatchSize(task: Task): Int? = null
}
