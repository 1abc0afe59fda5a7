/*
 * Builds the flows to run for a job by grouping its recipients first by channel and then by
 * recipient group, and looking up one flow per task through the port. Each found flow gets a
 * JobTask that carries the group's recipients and the channel's config. That JobTask also gets
 * child JobTasks for the subtasks produced by the default task expander engine.
 */
package ai.taldatec.core.data

import ai.taldatec.core.data.expander.TaskExpanders
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobTask
import ai.taldatec.core.model.recipient.Recipient

object FlowRepository {
    /**
     * Gets a list of [Flow] objects for a given [job].
     *
     * It combines the job's direct [Recipient]s with the members of its
     * recipient lists, and finds the corresponding [Flow] for each task
     * per channel and recipient group.
     */
    suspend fun getFlows(job: Job?, coreDataPort: CoreDataPort? = null): ArrayList<Flow> {
        val flowsList = arrayListOf<Flow>()
        if (job == null) return flowsList

        val taskExpanderEngine = TaskExpanders.defaultEngine()
        // Type 0 entries are single recipients and are kept as they are, while type 1 entries are
        // lists replaced by their deduplicated members; any other type is dropped.
        val publicRecipientsWithinJob = job.recipients?.filter { it.type == 0 } ?: arrayListOf()
        val privateRecipientsWithinJob = job.recipients
            ?.filter { it.type == 1 }
            ?.flatMap { it.listOfRecipients }
            ?.distinct()
            ?: arrayListOf()

        // Only list members are deduplicated, so a recipient given both directly and through a
        // list appears twice.
        val recipientsInJob = listOf(publicRecipientsWithinJob, privateRecipientsWithinJob).flatten()
        // Recipients with a null channel or a null group never reach any flow.
        val groupedChannels = recipientsInJob.mapNotNull { it.channel }.distinct()

        for (channelType in groupedChannels) {
            val channelSpecificRecipients = recipientsInJob.filter { it.channel == channelType }
            val groupedRecipientGroups = channelSpecificRecipients.mapNotNull { it.group }.distinct()
            // With no matching config, dualVersion and batchSize are null.
            val currentChannelConfig = job.channelConfigs?.firstOrNull { it.channel == channelType }

            for (groupType in groupedRecipientGroups) {
                val recipientsMatchingType = channelSpecificRecipients.filter { it.group == groupType }
                if (recipientsMatchingType.isEmpty()) continue

                // Here continue targets the group loop, so null tasks skip the whole group.
                for (task in job.tasks ?: continue) {
                    val flowData = coreDataPort?.getFlow(channelType, groupType, task.action) ?: continue
                    val jobTask = JobTask(
                        null,
                        job,
                        task,
                        recipientsMatchingType,
                        currentChannelConfig?.dualVersion,
                        currentChannelConfig?.batchSize
                    )
                    if (flowData.jobTasks == null) flowData.jobTasks = arrayListOf()
                    flowData.jobTasks?.add(jobTask)
                    // A flow without a launcher still receives the JobTask but is left out of the
                    // result.
                    if (flowData.launcher != null) flowsList.add(flowData)

                    val subtasks = taskExpanderEngine.expandAll(listOf(task), channelType, groupType)
                    for (subTask in subtasks) {
                        val jobTaskToExecute = JobTask(
                            null,
                            job,
                            subTask,
                            recipientsMatchingType,
                            currentChannelConfig?.dualVersion,
                            currentChannelConfig?.batchSize
                        )
                        jobTask.subtasks.add(jobTaskToExecute)
                    }
                }
            }
        }
        // Stays empty for a null job or a null port.
        return flowsList
    }
}
