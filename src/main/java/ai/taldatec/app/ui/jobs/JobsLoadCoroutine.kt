package ai.taldatec.app.ui.jobs

internal suspend fun JobsViewModel.loadJobsCoroutine(jobIds: List<Int>, ignoreLimit: Boolean) {
    // The whole list is replaced, not appended to, and observers of jobs get the new value: one job at most, which tells whether the mode has any.
    mutableJobs.value = repository.getJobModels(ArrayList(jobIds), ignoreLimit, true, 1, 0)
}
