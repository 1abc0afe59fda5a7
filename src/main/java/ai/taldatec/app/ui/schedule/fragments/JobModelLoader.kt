/*
 * Looks up the job by id and posts it to mutableExtras.
 */
package ai.taldatec.app.ui.schedule.fragments

suspend fun loadJobModel(viewModel: JobConfigViewModel, jobId: Long) {
    viewModel.mutableExtras.postValue(viewModel.repository.getJobModelById(jobId))
}
