/*
 * Loads a job model by id and formats it with the catalog's action and channel types. It then
 * publishes the model as the selected job and its core model as the repeat value.
 */
package ai.taldatec.app.ui.schedule

import app.delegate.JobFormatter
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun ScheduleViewModel.loadJobModel(id: Long) {
    val job = dataRepository.getJobModelById(id)
    // An unknown id publishes nothing.
    if (job != null) {
        viewModelScope.launch {
            val catalogData = catalogRepo.get()
            val actionTypes = catalogData.actionTypes
            val channelTypes = catalogData.channelTypes
            JobFormatter.format(job, actionTypes, channelTypes)
            mutableSelectedJob.value = job
            mutableRepeat.value = job.asCoreModel
        }
    }
}
