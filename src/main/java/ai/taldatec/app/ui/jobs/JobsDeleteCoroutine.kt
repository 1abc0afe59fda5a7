package ai.taldatec.app.ui.jobs

import ai.taldatec.app.data.local.models.JobModel

internal suspend fun JobsViewModel.deleteJobsCoroutine(jobModels: List<JobModel>) {
    // Each JobModel is converted to its core model before the repository deletes it, in the same
    // order.
    repository.deleteJobs(jobModels.map { it.asCoreModel })
}
