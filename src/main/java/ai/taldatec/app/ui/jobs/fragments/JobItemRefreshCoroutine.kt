/*
 * Fetches a job by id and, if its status is in filterList, inserts it right after the adapter's
 * headers.
 */
package ai.taldatec.app.ui.jobs.fragments

internal suspend fun JobListFragment.refreshJobItemCoroutine(jobId: Long) {
    val job = viewModel.repository.getJobModelById(jobId) ?: return
    val statuses = filterList ?: return
    if (!statuses.contains(job.entity?.status)) return
    activeJobsAdapter?.insert(activeJobsAdapter?.headerCount ?: 0, job)
}
