package ai.taldatec.app.ui.schedules

import app.delegate.JobFormatter

internal suspend fun SchedulesPagingViewModel.mergeDailySchedules(jobID: Long?, loadingState: Boolean?) {
    // A screen opened without the sign-in screen before it starts the catalogue load itself; get() waits for one.
    val baseModels = catalogRepo.also { it.ensureLoaded() }.get()
    // The caches are filled only while they are null, so the first catalog fetch is kept for later
    // calls.
    if (jobCache == null) jobCache = baseModels.actionTypes
    if (scheduleCache == null) scheduleCache = baseModels.channelTypes

    val nowOneTimeSchedules = dataRepository.getDailySchedules(true, false,
        jobID, pageSize, pageIndex)
    val activeRepeatedSchedules = dataRepository.getDailySchedules(false, true,
        jobID, pageSize, totalCount)

    val all = nowOneTimeSchedules + activeRepeatedSchedules
    all.forEach { it.job?.let { job -> JobFormatter.format(job, jobCache, scheduleCache) } }

    // Schedules of the same day, year and job are merged into the last one of the group
    val groups = all.groupBy { Triple(it.entity?.dayOfYear, it.entity?.year, it.entity?.jobId) }

    // Earlier times are prepended one by one. For a group [a, b, c], c ends with b's times, then
    // a's, then its own.
    val result = groups.map { group ->
        if (group.value.size == 1) group.value[0]
        else {
            val last = group.value.last()
            group.value.forEach { item ->
                if (item != last) {
                    last.entity?.let { entity ->
                        entity.scheduleTimes =
                            last.entity?.scheduleTimes?.toMutableList()?.apply {
                                addAll(0, item.entity?.scheduleTimes ?: emptyList())
                            }
                    }
                }
            }
            last
        }
    }

    // In time order: by year, then day of the year.
    mutableError.value = result.sortedWith(compareBy({ it.entity?.year }, { it.entity?.dayOfYear })).toMutableList()

    if(loadingState != null) mutableLoading.value = loadingState
}
