package ai.taldatec.app.ui.jobs

internal suspend fun JobsViewModel.loadJobsCoroutine(jobIds: ArrayList<Long>, ignoreLimit: Boolean) {
    // The whole list is replaced, not appended to, and observers of jobModels get the new value.
    mutableJobModels.value = repository.getJobModels(jobIds, ignoreLimit, true, 1, 0)
}
