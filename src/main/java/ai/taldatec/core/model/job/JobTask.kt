package ai.taldatec.core.model.job

import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.task.Task

/**
 * One task of a job to run in a flow for the recipients of one channel and group, with that
 * channel's dual version and batch size. subtasks are the expanded tasks that run with it.
 */
class JobTask(
    var channel: Int?,
    var job: Job,
    var task: Task,
    var recipients: List<Recipient>,
    var dualVersion: Int?,
    var batchSize: Int?
) {
    val subtasks: MutableList<JobTask> = ArrayList()
}
