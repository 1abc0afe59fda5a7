/*
 * Sets a job's status: the repository stores it with fresh metadata, and the selected job's entity
 * takes the same version, timestamps and status. The job is then rescheduled and published to the
 * time and repeat streams.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.core.model.job.Job

internal suspend fun ScheduleViewModel.updateJobStatus(job: Job, status: Int) {
    val metadata = JobMetadata.getUpdated(selectedJob.value)
    dataRepository.updateJobStatus(job, status, metadata)
    selectedJob.value?.let { selected ->
        selected.entity?.apply {
            version = metadata.version
        }
    }
    selectedJob.value?.entity?.apply {
        createdAt = metadata.createdAt
    }
    selectedJob.value?.entity?.apply {
        updatedAt = metadata.updatedAt
    }
    selectedJob.value?.entity?.apply {
        this.status = status
    }
    mutableSelectedJob.value = selectedJob.value
    // The status is set before scheduling, so the scheduler works with the new value.
    job.status = status
    schedulerManager.schedule(job, "updateJobStatus")
    mutableTime.value = job
    mutableRepeat.value = job
}
