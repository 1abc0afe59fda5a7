package ai.taldatec.app.ui.jobs

import ai.taldatec.app.data.local.models.JobModel

internal suspend fun JobsViewModel.deleteJobsCoroutine(jobModels: List<JobModel>) {
    // Each JobModel is converted to its core model before the repository deletes it, in the same
    // order. The OS alarms go first, as the editor's delete does: the jobs' alarm rows go with them.
    val jobs = jobModels.map { it.asCoreModel }
    jobs.forEach { scheduleManager.cancel(it) }
    repository.deleteJobs(jobs)
}
