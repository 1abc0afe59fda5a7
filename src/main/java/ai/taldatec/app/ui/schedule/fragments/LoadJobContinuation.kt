/*
 * Loads a job by id from the view model's repository and, when one is found, launches work on the
 * view model's scope to ensure the action catalog is loaded, format the job against the action and
 * channel types, and post it to matchingChannelsData. When no job is found nothing is posted, and
 * invoke returns before the launched work finishes.
 */
package ai.taldatec.app.ui.schedule.fragments

import androidx.lifecycle.viewModelScope
import app.delegate.JobFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadJobContinuation(
    private val viewModel: CatalogViewModel,
    private val jobId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.getJobModelById(jobId)?.let { job ->
            viewModel.viewModelScope.launch {
                // The catalog is loaded only when action types are still unset, so the formatter
                // gets them without reloading on every call.
                if (viewModel.actionTypes.value == null) {
                    viewModel.loadCatalog()
                }
                JobFormatter.format(
                    job, viewModel.actionTypes.value, viewModel.channelTypes.value
                )
                viewModel.matchingChannelsData.postValue(job)
            }
        }
    }
}
