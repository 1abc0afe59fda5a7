/*
 * Refreshes one row: removes the job's old row, then puts it back at the same index if its status
 * and archived flag still match, and reloads the list when it had no row.
 */
package ai.taldatec.app.ui.jobs.fragments

internal suspend fun JobListFragment.updateJobCoroutine(jobId: Long) {
    val job = viewModel.repository.getJobModelById(jobId) ?: return
    val existingIndex = activeJobsAdapter?.indexOfId(jobId) ?: -1
    if (existingIndex != -1) activeJobsAdapter?.removeAt(existingIndex)
    val statuses = filterList ?: return
    if (!statuses.contains(job.entity?.status)) return
    if (mode != job.entity?.archived) return
    when {
        existingIndex != -1 -> {
            activeJobsAdapter?.insert(existingIndex, job)
        }
        else -> loadJobs()
    }

}
