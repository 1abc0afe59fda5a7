/*
 * Each schedule is registered in the view model before its row is added, and the empty state is
 * refreshed once after all rows.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.local.models.ScheduleModel

import app.data.picker.ScheduleInfoDataHolder

// Coroutine work for ScheduleSchedulesFragment — adds a row for each of the job's schedules.
internal class LoadSchedulesSuspendLambda(
    private val job: JobModel,
    private val fragment: ScheduleSchedulesFragment
) {
    suspend fun invoke() {
        // A null schedule list adds no rows but still refreshes the empty state.
        job.schedules?.let {
            it.forEach { schedule: ScheduleModel ->
                val dataHolder = ScheduleInfoDataHolder(schedule.asCoreModel)
                fragment.viewModel.addSchedule(dataHolder)
                fragment.addScheduleRow(dataHolder, false)
            }
        }
        fragment.updateEmptyState()
    }
}
