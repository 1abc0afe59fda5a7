package ai.taldatec.app.ui.schedules

import app.delegate.JobFormatter
import kotlinx.coroutines.delay

// Loads the next page of pending daily schedules after a short delay and appends it to the list.
class SchedulePageLoader(
    var task: SchedulesPagingViewModel,
    var filter: Long?,
) {

    suspend fun load() {

        // Waits one second before every page request, including the first.
        delay(1000)

        // Asks for the page after pageIndex, then sorts by alarmType from high to low and by
        // alarmTime from low to high, with null counting as 0. For example, types 2, 0, 2 come out
        // as 2, 2, 0.
        val pageItems = task.dataRepository.getDailySchedules(
            true,
            false,
            filter,
            task.pageSize,
            task.pageIndex + 1,
        ).sortedWith { a, b ->

            val compareTypes = (b.alarmType ?: 0) - (a.alarmType ?: 0)

            if (compareTypes != 0) {

                return@sortedWith compareTypes
            }

            (a.alarmTime ?: 0) - (b.alarmTime ?: 0)
        }.toMutableList()

        pageItems.forEach { it.job?.let { JobFormatter.format(it, task.jobCache, task.scheduleCache) } }
        task.mutableEmpty.value = pageItems

        val currentList = task.error.value
        // Nothing is appended while error holds no list.
        currentList?.addAll(pageItems)

        // Only advance to the next page when this page returned items.
        if (pageItems.isNotEmpty()) {
            task.pageIndex++
        }
    }
}
