/*
 * Fetches job models for the given integer list, with the fixed arguments 10 and 0, and passes
 * each one to JobFormatter.format with the view model's current loading and error state values. It
 * then publishes the list to premiumState.
 */
package ai.taldatec.app.ui.home

import ai.taldatec.app.data.local.models.JobModel
import app.delegate.JobFormatter

class LoadJobModelsCoroutine(private val viewModel: HomeViewModel, private val jobs: ArrayList<Int>) {

    public suspend fun run() {
        val jobList = viewModel.dataRepository.getJobModels(jobs, false, true, 10, 0)
        jobList.forEach {
            JobFormatter.format(it, viewModel.loadingStateReadOnly.value, viewModel.errorStateReadOnly.value)
        }
        viewModel.premiumState.value = jobList
    }
}
