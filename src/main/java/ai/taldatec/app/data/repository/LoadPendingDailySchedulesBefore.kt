/*
 * Passes cutoffMs and limit, with the flag true, to the local source and returns its pending
 * schedules as local DailyScheduleModel rows, not core models.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.app.data.local.models.DailyScheduleModel

internal suspend fun DataRepositoryImpl.loadPendingDailySchedulesBefore(
    cutoffMs: Long,
    limit: Int,
): List<DailyScheduleModel> {
    return localDataSource.getPendingDailySchedulesBefore(
        true,
        cutoffMs,
        limit,
    ).toList()
}
