/*
 * Archives or unarchives a job: the repository stores the flag with fresh metadata, and the
 * selected job's entity takes the same version, timestamps and flag before it is republished. The
 * job is then rescheduled and sent to the date and repeat streams.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.core.model.job.Job

internal suspend fun ScheduleViewModel.archiveJob(job: Job, archived: Boolean) {
    val metadata = JobMetadata.getUpdated(selectedJob.value)
    val updated = JobMetadata.getUpdated(selectedJob.value)
    dataRepository.updateJobArchive(job, archived, updated)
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
        this.archived = archived
    }
    mutableSelectedJob.value = selectedJob.value
    // The flag is set on the job before scheduling, so the scheduler sees the new archive state.
    job.archived = archived
    schedulerManager.schedule(job, "updateJobArchive")
    mutableDate.value = job
    mutableRepeat.value = job
}
