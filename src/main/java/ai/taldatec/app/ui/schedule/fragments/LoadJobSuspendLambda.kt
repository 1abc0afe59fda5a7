/*
 * Fetches the job by id from DataRepository and posts it to jobModelData for observers.
 */
package ai.taldatec.app.ui.schedule.fragments

internal class LoadJobSuspendLambda(
    private val viewModel: ScheduleDataViewModel,
    private val jobId: Long
) {
    suspend fun invoke() {
        val job = viewModel.dataRepository.getJobModelById(jobId)
        viewModel.jobModelData.postValue(job)
    }
}
