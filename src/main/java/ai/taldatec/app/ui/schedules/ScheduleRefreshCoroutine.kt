package ai.taldatec.app.ui.schedules

import comparators.ScheduleComparator
import extensions.format
import kotlinx.coroutines.delay

internal suspend fun SchedulesPagingViewModel.refreshSchedules(jobID: Long?) {
    // Waits one second before querying.
    delay(1000L)
    val additional = dataRepository.getDailySchedules(
        false, true, jobID,
        pageSize, totalCount + 1)
    additional.forEach { it.job?.format(jobCache,scheduleCache) }
    mutableEmpty.value = additional.toMutableList()
    error.value?.addAll(additional.sortedWith(ScheduleComparator(6)).toMutableList())
    // The count is advanced only when rows came back, so the next call asks for the following
    // page.
    if(additional.isNotEmpty()) totalCount++
}
