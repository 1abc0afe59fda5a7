/*
 * Saves an edited job and copies the returned plan's version and timestamps onto the selected
 * job's entity. It reschedules only when the plan asks for a rebuild.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.core.model.job.Job

internal suspend fun ScheduleViewModel.updateJob(job: Job) {
    // Current metadata goes in. The values applied below come from the returned plan.
    val plan = dataRepository.updateJob(job, JobMetadata.getCurrent(selectedJob.value))
    selectedJob.value?.let { selected ->
        selected.entity?.apply {
            version = plan.metadata.version
        }
    }
    selectedJob.value?.entity?.apply {
        createdAt = plan.metadata.createdAt
    }
    selectedJob.value?.entity?.apply {
        updatedAt = plan.metadata.updatedAt
    }
    mutableSelectedJob.value = selectedJob.value
    if (plan.shouldRebuild)
        schedulerManager.schedule(job, "updateJob")
    mutableStatus.value = job
}
