/*
 * Appends a job's new daily schedules only while the stored build state still equals what the
 * caller expected and no build is in progress. Otherwise it returns an empty result marked as
 * skipped.
 */
package app.scheduler.data

import buildfailure.WorkerStoppedException
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.entities.scheduler.SchedulerBuildEntity
import ai.taldatec.app.module.scheduler.work.SchedulerWorker
import ai.taldatec.core.model.job.Job

internal suspend fun SchedulerWorker.insertJobSchedules(
    buildId: Long,
    expectedBuild: SchedulerBuildEntity?,
    job: Job,
    startIndex: Int,
    schedules: List<DailyScheduleEntity>
): AppendTxResult {
    // A stopped worker aborts before any read or write.
    if (isStopped) throw WorkerStoppedException()

    val latestBuild = schedulerBuildRepository.getBuildState(buildId)
    // Two nulls count as a match.
    if (expectedBuild != latestBuild || latestBuild != null && latestBuild.inProgress) {
        return AppendTxResult(inserted = mutableListOf(), skippedDueToBuildState = true)
    }

    val inserted = dataRepository.insertNewJobDailySchedules(
        job = job,
        version = startIndex,
        newDailySchedules = schedules
    )
    // Dates are refreshed only after the insert returns.
    dataRepository.updateNewJobSchedulesDates(job = job)
    return AppendTxResult(inserted = inserted, skippedDueToBuildState = false)
}
