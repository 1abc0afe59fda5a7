package ai.taldatec.app.ui.jobs.fragments

internal suspend fun JobListFragment.refreshJobItemCoroutine(jobId: Long) {
    val job = viewModel.repository.getJobModelById(jobId) ?: return
    val statuses = filterList ?: return
    if (!statuses.contains(job.entity?.status)) return
    // Only a list of the job's own archive state takes it; a missing flag counts as not archived.
    if ((mode == true) != (job.entity?.archived == true)) return
    // The job goes right after any headers, at the top of the items.
    activeJobsAdapter?.insert(activeJobsAdapter?.headerCount ?: 0, job)
}
