/*
 * Fetches page 0 of daily schedules with page size 10, and passes each schedule's job, when
 * present, to JobFormatter.format with the view model's current loading and error state values. It
 * then publishes the whole list, including schedules without a job, to backupState.
 */
package ai.taldatec.app.ui.home

import app.delegate.JobFormatter

class LoadDailySchedulesCoroutine(private val viewModel: HomeViewModel) {

    public suspend fun run() {
        val dailySchedules = viewModel.dataRepository.getDailySchedules(true, false, pageSize = 10, pageIndex = 0)
        dailySchedules.forEach { schedule ->
            val job = schedule.job
            job?.let { JobFormatter.format(it, viewModel.loadingStateReadOnly.value, viewModel.errorStateReadOnly.value) }
        }
        viewModel.backupState.value = dailySchedules
    }
}
