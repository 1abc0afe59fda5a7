/*
 * Fetches two first-page schedule lists that use opposite boolean flags, joins them with the first
 * list ahead of the second, and publishes the result to the view model's schedules LiveData.
 */
package ai.taldatec.app.ui.schedules

class InitialScheduleLoader(
    var job: SchedulesViewModel,
) {

    suspend fun load() {

        val pendingSchedules = job.dataRepository.getDailySchedules(true, false, null, 1, 0)
        val doneSchedules = job.dataRepository.getDailySchedules(false, true, null, 1, 0)
        val schedules = pendingSchedules + doneSchedules

        job.mutableSchedules.value = schedules.toMutableList()
    }
}
