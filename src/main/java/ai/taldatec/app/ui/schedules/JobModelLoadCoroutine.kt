/*
 * Fetches the job model for an id and publishes it through mutableSchedules.
 */
package ai.taldatec.app.ui.schedules

internal suspend fun SchedulesPagingViewModel.loadJobModel(jobId: Long) {
    mutableSchedules.value = dataRepository.getJobModelById(jobId)
}
