package app.scheduler.data

import errors.BuildCheckpointMismatchException
import errors.WorkerStoppedException
import ai.taldatec.app.module.scheduler.work.SchedulerWorker
import ai.taldatec.core.model.job.Job
import kotlin.jvm.internal.u_2

internal suspend fun SchedulerWorker.insertMainJobSchedules(
    buildId: Long,
    runId: String,
    job: Job,
    dayIndex: Int,
    totalSchedulesPerDay: Int,
    checkpoint: u_2,
    schedules: List<DailySchedule>
): List<DailySchedule> {
    if (isStopped) throw WorkerStoppedException()

    val latestBuild = schedulerBuildRepository.getBuildState(buildId)
    // A differing runId means another run now owns this build, so this chunk is rejected.
    if (latestBuild == null || latestBuild.runId != runId) {
        throw BuildCheckpointMismatchException()
    }

    // The checkpoint is saved only after this chunk's rows and dates are written.
    val inserted = dataRepository.insertMainJobDailySchedulesChunk(
        job = job,
        dayIndex = dayIndex,
        totalSchedulesPerDay = totalSchedulesPerDay,
        schedules = schedules,
        schedulesIndex = checkpoint.b
    )
    dataRepository.updateMainJobSchedulesDates(job, totalSchedulesPerDay, checkpoint.b)
    // The checkpoint advances by one chunk; for example, an index of 3 becomes 4.
    val nextCheckpoint = checkpoint.b + 1
    // Saved only if the runId still matches; it returns false when another run took over between
    // the read and this write.
    val persisted = schedulerBuildRepository.updateBuildCheckpoint(
        id = buildId,
        expectedRunId = runId,
        nextIndex = nextCheckpoint
    )
    if (!persisted) throw BuildCheckpointMismatchException()
    return inserted
}
