/*
 * Keeps per-job daily schedules up to date as a WorkManager coroutine worker, in one of two modes
 * chosen by its input data. Append mode walks the loaded job models, skips jobs whose chunked
 * build is in progress, computes new daily schedules outside a transaction and inserts them inside
 * one through SchedulerBuildRepository.inTx. Build mode resumes one job's chunked build for a
 * given run id from the checkpoint held by SchedulerBuildRepository, writing one chunk per
 * transaction and completing the build after the last chunk. Most outcomes are reported to
 * PipelineEventReporter, and most failures return Result.retry so that WorkManager runs the work
 * again.
 */
package ai.taldatec.app.module.scheduler.work

import ai.taldatec.app.data.repository.DataRepository
import android.content.Context
import android.os.Bundle
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import events.BroadcastEventBus
import buildfailure.BuildCheckpointMismatchException
import buildfailure.WorkerStoppedException
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import pipeline.events.PipelineEventReporter
import scheduler.SchedulerBuildRepository
import app.scheduler.data.clearJobSchedules
import app.scheduler.data.insertJobSchedules
import app.scheduler.data.insertMainJobSchedules

/**
 * Worker built by Hilt through assisted injection, where WorkManager supplies the context and
 * parameters and the graph supplies the repositories and the reporter; successful inserts and
 * clears are announced on BroadcastEventBus with the job id under "EXTRA_JOB_ID".
 */
@HiltWorker
class SchedulerWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    isLoggedIn: () -> Boolean,
    internal val dataRepository: DataRepository,
    internal val schedulerBuildRepository: SchedulerBuildRepository,
    private val pipelineHealthTracker: PipelineEventReporter,
) : CoroutineWorker(context, workerParams) {

    /**
     * Picks the mode from "EXTRA_SCHEDULER_APPEND"; when the key is absent it defaults to false,
     * so the chunked build path runs.
     */
    override suspend fun doWork(): Result {
        val isAppendJob = inputData.getBoolean("EXTRA_SCHEDULER_APPEND", false)
        return if (isAppendJob) {
            appendDailySchedules()
        } else {
            runDailyScheduleChunks()
        }
    }

    /**
     * Runs the jobs one after another and returns at the first retry, so later jobs in the list
     * wait for the rerun; on that rerun, jobs reached again whose schedules already exist report
     * deduped_zero instead of inserting twice.
     */
    suspend fun appendDailySchedules(): Result {
        // Loads the job list once before the loop, and every element is visited.
        val dailySchedulesAtList = dataRepository.getJobModels(
            arrayListOf(1),
            false, true, Int.MAX_VALUE, 0
        )

        var totalInsertedAcrossJobs = 0

        for (jobModel in dailySchedulesAtList) {
            val schedules = jobModel.schedules
            // Jobs without schedules, or without any repeating schedule, are skipped without a
            // report.
            if (schedules.isNullOrEmpty()) continue

            val hasDailyLoop = schedules.any { it.scheduleRepeat != null }
            if (!hasDailyLoop) continue

            // A missing entity gives job id 0 and version 1, which are then used for the state
            // lookup, the inserts and the reports.
            val jobId = jobModel.entity?.id ?: 0L
            val snapshotVersion = jobModel.entity?.version ?: 1

            // Skip jobs whose chunked build is still in progress.
            val buildStateBeforeTx = schedulerBuildRepository.getBuildState(jobId)
            // The state read here is also passed into the transaction, where a change since this
            // read surfaces as skippedDueToBuildState.
            if (buildStateBeforeTx?.inProgress == true) {
                pipelineHealthTracker.reportSchedulerAppend(
                    jobId = jobId,
                    jobVersion = snapshotVersion,
                    status = "skipped_in_progress",
                    candidateCount = 0,
                    insertedCount = 0,
                    reason = "build_in_progress"
                )
                continue
            }

            // Checked after the state lookup and before the candidate computation, so a stopped
            // worker retries without reporting.
            if (isStopped) return Result.retry()
            val projectContextEntityDaily = jobModel.asCoreModel

            // Candidates are computed against the snapshot version outside the transaction; any
            // throwable aborts the whole run with a retry, reporting the exception's class name.
            val allQualifiedAllDay = try {
                dataRepository
                    .getNewJobDailySchedules(projectContextEntityDaily, snapshotVersion)
            } catch (error: Throwable) {
                pipelineHealthTracker.reportSchedulerAppend(
                    jobId = jobId,
                    jobVersion = snapshotVersion,
                    status = "retry",
                    candidateCount = 0,
                    insertedCount = 0,
                    reason = error::class.java.simpleName
                )
                return Result.retry()
            }

            // No candidates for this job is reported and the loop moves on; it does not retry.
            if (allQualifiedAllDay.isEmpty()) {
                pipelineHealthTracker.reportSchedulerAppend(
                    jobId = jobId,
                    jobVersion = snapshotVersion,
                    status = "no_candidates",
                    candidateCount = 0,
                    insertedCount = 0,
                    reason = null
                )
                continue
            }

            try {
                // Only the insert runs in the transaction; the result carries the inserted rows
                // and a flag set when the build state no longer matches buildStateBeforeTx.
                val inserted = schedulerBuildRepository.inTx {
                    insertJobSchedules(jobId, buildStateBeforeTx, projectContextEntityDaily, snapshotVersion, allQualifiedAllDay)
                }

                // A build state that changed between the read and the transaction skips this job
                // and does not retry.
                if (inserted.skippedDueToBuildState) {
                    pipelineHealthTracker.reportSchedulerAppend(
                        jobId = jobId,
                        jobVersion = snapshotVersion,
                        status = "skipped_state_changed",
                        candidateCount = allQualifiedAllDay.size,
                        insertedCount = 0,
                        reason = "build_state_changed"
                    )
                    continue
                }

                // Candidates exist but none were inserted, so no broadcast is sent for this job.
                if (inserted.inserted.isEmpty()) {
                    pipelineHealthTracker.reportSchedulerAppend(
                        jobId = jobId,
                        jobVersion = snapshotVersion,
                        status = "deduped_zero",
                        candidateCount = allQualifiedAllDay.size,
                        insertedCount = 0,
                        reason = null
                    )
                    continue
                }

                totalInsertedAcrossJobs += inserted.inserted.size
                // Notify listeners of this job about the inserted schedules.
                val intent = Bundle()
                // Bundle that carries only the job id; it is sent only when at least one schedule
                // was inserted.
                intent.putLong("EXTRA_JOB_ID", jobId)
                BroadcastEventBus.send(applicationContext, intent, "DAILY_SCHEDULE_INSERTED")
                pipelineHealthTracker.reportSchedulerAppend(
                    jobId = jobId,
                    jobVersion = snapshotVersion,
                    status = "inserted",
                    candidateCount = allQualifiedAllDay.size,
                    insertedCount = inserted.inserted.size,
                    reason = null
                )
            } catch (cancelled: WorkerStoppedException) {
                // A stop signalled while the transaction runs is reported as cancelled_during_tx
                // and the work is retried.
                pipelineHealthTracker.reportSchedulerAppend(
                    jobId = jobId,
                    jobVersion = snapshotVersion,
                    status = "retry",
                    candidateCount = allQualifiedAllDay.size,
                    insertedCount = 0,
                    reason = "cancelled_during_tx"
                )
                return Result.retry()
            } catch (error: Throwable) {
                val message = error.message.orEmpty()
                // Messages containing "FOREIGN KEY" in any case, or "code 787", are reported as
                // fk_failed; both branches retry and differ only in the reason they report.
                return if (message.contains("FOREIGN KEY", ignoreCase = true) || message.contains("code 787")) {
                    pipelineHealthTracker.reportSchedulerAppend(
                        jobId = jobId,
                        jobVersion = snapshotVersion,
                        status = "retry",
                        candidateCount = allQualifiedAllDay.size,
                        insertedCount = 0,
                        reason = "fk_failed"
                    )
                    Result.retry()
                } else {
                    pipelineHealthTracker.reportSchedulerAppend(
                        jobId = jobId,
                        jobVersion = snapshotVersion,
                        status = "retry",
                        candidateCount = allQualifiedAllDay.size,
                        insertedCount = 0,
                        reason = error::class.java.simpleName
                    )
                    Result.retry()
                }
            }
        }

        // Reached only when every job was skipped, had no candidates, deduped to nothing or
        // inserted.
        return Result.success()
    }

    /**
     * Works through one job's build from its stored checkpoint: it validates the input, handles a
     * missing or inactive job, checks that this run still owns the build, then computes and writes
     * chunks in order until all are done.
     */
    suspend fun runDailyScheduleChunks(): Result {
        val jobId = inputData.getLong("EXTRA_JOB_ID", 0L)
        val runId = inputData.getString("EXTRA_SCHEDULER_RUN_ID").orEmpty()
        // A missing job id (default 0) or a missing run id fails permanently, without a report.
        if (jobId <= 0L || runId.isEmpty()) return Result.failure()

        val jobModel = dataRepository.getJobModelById(jobId)
        // The job no longer exists, so the build for this run is completed and the work succeeds.
        if (jobModel == null) {
            pipelineHealthTracker.reportSchedulerBuild(
                jobId = jobId,
                jobVersion = null,
                runId = runId,
                status = "job_missing_complete",
                totalChunks = 0,
                chunkIndex = 0,
                reason = null
            )
            schedulerBuildRepository.completeBuild(jobId, runId)
            return Result.success()
        }

        val projectContextEntityDaily = jobModel.asCoreModel
        // An archived job, or any status other than 1, clears its schedules instead of building;
        // for example status 2 clears, while status 1 with archived null goes on to build.
        val shouldRemove = projectContextEntityDaily.archived == true || projectContextEntityDaily.status != 1
        if (shouldRemove) {
            // Clearing runs inside a transaction, and listeners are then told with
            // DAILY_SCHEDULES_CLEARED.
            schedulerBuildRepository.inTx { clearJobSchedules(projectContextEntityDaily) }
            val bundle = Bundle().apply { putLong("EXTRA_JOB_ID", jobId) }
            BroadcastEventBus.send(applicationContext, bundle, "DAILY_SCHEDULES_CLEARED")
            pipelineHealthTracker.reportSchedulerBuild(
                jobId = jobId,
                jobVersion = jobModel.entity?.version,
                runId = runId,
                status = "cleared_inactive",
                totalChunks = 0,
                chunkIndex = 0,
                reason = null
            )
            schedulerBuildRepository.completeBuild(jobId, runId)
            return Result.success()
        }

        val state = schedulerBuildRepository.getBuildState(jobId) ?: return Result.failure()
        // Another run id owns the build, so this worker succeeds silently and WorkManager does not
        // rerun it.
        if (state.runId != runId) return Result.success()
        // Same run id but the build is no longer in progress, so the request is reported as stale
        // and ends in success.
        if (!state.inProgress) {
            pipelineHealthTracker.reportSchedulerBuild(
                jobId = jobId,
                jobVersion = jobModel.entity?.version,
                runId = runId,
                status = "stale_rejected",
                totalChunks = state.totalChunks,
                chunkIndex = state.nextChunkIndex,
                reason = "state_not_in_progress"
            )
            return Result.success()
        }

        // Resumes at the stored checkpoint; for example with totalChunks 5 and nextChunkIndex 2,
        // chunks 2, 3 and 4 are processed.
        var chunk = state.nextChunkIndex
        val total = state.totalChunks
        // A build with no chunks is completed immediately.
        if (total <= 0) {
            pipelineHealthTracker.reportSchedulerBuild(
                jobId = jobId,
                jobVersion = jobModel.entity?.version,
                runId = runId,
                status = "completed_empty",
                totalChunks = 0,
                chunkIndex = 0,
                reason = null
            )
            schedulerBuildRepository.completeBuild(jobId, runId)
            return Result.success()
        }

        // A missing entity gives version 1, the same default the append path uses.
        val snapshotVersion = jobModel.entity?.version ?: 1
        pipelineHealthTracker.reportSchedulerBuild(
            jobId = jobId,
            jobVersion = snapshotVersion,
            runId = runId,
            status = "started",
            totalChunks = total,
            chunkIndex = chunk,
            reason = null
        )

        while (chunk < total) {
            // Checked before each chunk so that a stop lands between transactions.
            if (isStopped) {
                pipelineHealthTracker.reportSchedulerBuild(
                    jobId = jobId,
                    jobVersion = snapshotVersion,
                    runId = runId,
                    status = "retry",
                    totalChunks = total,
                    chunkIndex = chunk,
                    reason = "stopped_before_compute"
                )
                return Result.retry()
            }
            // Heavy work outside the transaction.
            val allQualifiedAllDay = try {
                // Passing total and chunk asks the repository for just this chunk's schedules.
                dataRepository
                    .getMainJobDailySchedulesChunk(projectContextEntityDaily, snapshotVersion, total, chunk)
            } catch (error: Throwable) {
                pipelineHealthTracker.reportSchedulerBuild(
                    jobId = jobId,
                    jobVersion = snapshotVersion,
                    runId = runId,
                    status = "retry",
                    totalChunks = total,
                    chunkIndex = chunk,
                    reason = error::class.java.simpleName
                )
                return Result.retry()
            }

            try {
                // Writes one chunk inside a transaction.
                val inserted = schedulerBuildRepository.inTx {
                    // The write receives runId, total and chunk; a checkpoint that does not match
                    // them raises BuildCheckpointMismatchException.
                    insertMainJobSchedules(jobId, runId, projectContextEntityDaily, snapshotVersion, total, chunk, allQualifiedAllDay)
                }
                // Broadcasts only when the chunk inserted rows; an empty chunk still advances.
                if (inserted.isNotEmpty()) {
                    val bundle = Bundle().apply { putLong("EXTRA_JOB_ID", jobId) }
                    BroadcastEventBus.send(applicationContext, bundle, "DAILY_SCHEDULE_INSERTED")
                }
                // The local counter advances only after the transaction succeeds; a retry starts
                // again from whatever checkpoint the stored state then holds.
                chunk += 1
            } catch (mismatch: BuildCheckpointMismatchException) {
                // A rejected checkpoint marks this run as stale, so the work ends in success and
                // is not retried.
                pipelineHealthTracker.reportSchedulerBuild(
                    jobId = jobId,
                    jobVersion = snapshotVersion,
                    runId = runId,
                    status = "stale_rejected",
                    totalChunks = total,
                    chunkIndex = chunk,
                    reason = "checkpoint_rejected"
                )
                return Result.success()
            } catch (cancelled: WorkerStoppedException) {
                // A stop signalled during the transaction is reported as cancelled_during_tx at
                // the current chunk and the work is retried.
                pipelineHealthTracker.reportSchedulerBuild(
                    jobId = jobId,
                    jobVersion = snapshotVersion,
                    runId = runId,
                    status = "retry",
                    totalChunks = total,
                    chunkIndex = chunk,
                    reason = "cancelled_during_tx"
                )
                return Result.retry()
            } catch (error: Throwable) {
                val message = error.message.orEmpty()
                // Uses the same foreign-key message test as the append path; both branches retry
                // at the current chunk.
                return if (message.contains("FOREIGN KEY", ignoreCase = true) || message.contains("code 787")) {
                    pipelineHealthTracker.reportSchedulerBuild(
                        jobId = jobId,
                        jobVersion = snapshotVersion,
                        runId = runId,
                        status = "retry",
                        totalChunks = total,
                        chunkIndex = chunk,
                        reason = "fk_failed"
                    )
                    Result.retry()
                } else {
                    pipelineHealthTracker.reportSchedulerBuild(
                        jobId = jobId,
                        jobVersion = snapshotVersion,
                        runId = runId,
                        status = "retry",
                        totalChunks = total,
                        chunkIndex = chunk,
                        reason = error::class.java.simpleName
                    )
                    Result.retry()
                }
            }
        }
        // Completes the build before reporting completed, with chunkIndex reported as equal to
        // total.
        schedulerBuildRepository.completeBuild(jobId, runId)
        pipelineHealthTracker.reportSchedulerBuild(
            jobId = jobId,
            jobVersion = snapshotVersion,
            runId = runId,
            status = "completed",
            totalChunks = total,
            chunkIndex = total,
            reason = null
        )
        return Result.success()
    }
}
