/*
 * Inserts a job, keeps the id the repository returns, then schedules it and publishes it to the
 * search results.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.core.model.job.Job

internal suspend fun ScheduleViewModel.insertJob(job: Job) {
    val metadata = JobMetadata.getUpdated(selectedJob.value)
    job.id = dataRepository.insertJob(job, metadata)
    schedulerManager.schedule(job, "insertJob")
    mutableSearchResults.value = job
}
