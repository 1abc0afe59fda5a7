/*
 * Writes one chunk of a job's main daily schedules and then stores the next chunk index as the
 * build's checkpoint. The build's runId must still match at both the start and the checkpoint
 * update, or BuildCheckpointMismatchException is thrown.
 */
package app.scheduler.data

import buildfailure.BuildCheckpointMismatchException
import buildfailure.WorkerStoppedException
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.module.scheduler.work.SchedulerWorker
import ai.taldatec.core.model.job.Job

internal suspend fun SchedulerWorker.insertMainJobSchedules(
    buildId: Long,
    runId: String,
    job: Job,
    dayIndex: Int,
    totalSchedulesPerDay: Int,
    checkpoint: Int,
    schedules: List<DailyScheduleEntity>
): List<DailyScheduleEntity> {
    if (isStopped) throw WorkerStoppedException()

    val latestBuild = schedulerBuildRepository.getBuildState(buildId)
    // A missing build or a changed runId stops this run before anything is written.
    if (latestBuild == null || latestBuild.runId != runId) {
        throw BuildCheckpointMismatchException()
    }

    val inserted = dataRepository.insertMainJobDailySchedulesChunk(
        job = job,
        version = dayIndex,
        chunkCount = totalSchedulesPerDay,
        chunkIndex = checkpoint,
        mainDailySchedulesChunk = schedules
    )
    dataRepository.updateMainJobSchedulesDates(job, totalSchedulesPerDay, checkpoint)
    // Writing chunk 3 stores 4 as the next chunk index.
    val nextCheckpoint = checkpoint + 1
    val persisted = schedulerBuildRepository.updateBuildCheckpoint(
        jobId = buildId,
        runId = runId,
        nextChunkIndex = nextCheckpoint
    )
    // A refused checkpoint update also aborts, although this chunk's rows were already inserted.
    if (!persisted) throw BuildCheckpointMismatchException()
    return inserted
}
