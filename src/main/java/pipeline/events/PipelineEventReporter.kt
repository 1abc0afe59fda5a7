/*
 * Turns pipeline outcomes into analytics events: each method picks a fixed AppEvent, builds its
 * parameters with AppEventParams.Builder and hands them to the injected tracker. Identifiers,
 * counts and status or reason strings go in as named keys. Nullable arguments are passed through
 * as given, so how null is handled is left to the builder. Two reporters live in the companion and
 * take the reporter instance as an argument. No method returns a value or keeps state between
 * calls.
 */
package pipeline.events

import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.appevent.data.AppEventParams
import analytics.AnalyticsTracker
import analytics.trackEvent
import javax.inject.Inject

class PipelineEventReporter @Inject constructor(
    val appEventLogger: AnalyticsTracker
) {
    /**
     * Records how one occurrence was dispatched. The job and alarm ids use the builder's own
     * setters, while the schedule id, version, key, decision and queue delay go under string keys.
     */
    fun reportDispatchDecision(
        jobId: Long?,
        jobVersion: Int?,
        dailyScheduleId: Long?,
        alarmId: Long?,
        occurrenceKey: String?,
        decision: String?,
        queueDelayMs: Long?,
        reason: String?
    ) {
        appEventLogger.trackEvent(
            event = AppEvent.PipelineDispatchDecision,
            params = AppEventParams.Builder()
                .jobId(jobId)
                .alarmId(alarmId)
                .put("daily_schedule_id", dailyScheduleId)
                .put("job_version", jobVersion)
                .put("occurrence_key", occurrenceKey)
                .put("decision", decision)
                .put("queue_delay_ms", queueDelayMs)
                .reason(reason)
                .build()
        )
    }

    /**
     * Records duplicates found for one occurrence key, with how many were seen and how many were
     * removed; both counts are non-null ints, so they are always passed to put.
     */
    fun reportDuplicateOccurrence(
        jobId: Long?,
        jobVersion: Int?,
        occurrenceKey: String?,
        duplicateCount: Int,
        removedCount: Int,
        status: String?
    ) {
        appEventLogger.trackEvent(
            event = AppEvent.PipelineDuplicateOccurrence,
            params = AppEventParams.Builder()
                .jobId(jobId)
                .put("job_version", jobVersion)
                .put("occurrence_key", occurrenceKey)
                .status(status)
                .put("duplicate_count", duplicateCount)
                .put("removed_count", removedCount)
                .build()
        )
    }

    /**
     * Records one reconcile pass with no job scope: its duration, the scanned count and the orphan
     * and ownerless counts, plus status and reason.
     */
    fun reportReconcileRun(
        scannedCount: Int,
        durationMs: Long,
        status: String?,
        orphanCount: Int,
        ownerlessCount: Int,
        reason: String?
    ) {
        appEventLogger.trackEvent(
            event = AppEvent.PipelineReconcileRun,
            params = AppEventParams.Builder()
                .status(status)
                .put("duration_ms", durationMs)
                .put("scanned_count", scannedCount)
                .put("orphan_count", orphanCount)
                .put("ownerless_count", ownerlessCount)
                .reason(reason)
                .build()
        )
    }

    /**
     * Unlike the dispatch reporters, jobId is non-null here, so an append event always carries a
     * job id next to its candidate and inserted counts.
     */
    fun reportSchedulerAppend(
        jobId: Long,
        jobVersion: Int?,
        status: String?,
        candidateCount: Int,
        insertedCount: Int,
        reason: String?
    ) {
        appEventLogger.trackEvent(
            event = AppEvent.PipelineSchedulerAppend,
            params = AppEventParams.Builder()
                .jobId(jobId)
                .put("job_version", jobVersion)
                .status(status)
                .put("candidate_count", candidateCount)
                .put("inserted_count", insertedCount)
                .reason(reason)
                .build()
        )
    }

    /**
     * Reports one chunk of a scheduler build; runId, chunkIndex and totalChunks tie each event to
     * its run and to its place among that run's chunks.
     */
    fun reportSchedulerBuild(
        jobId: Long,
        jobVersion: Int?,
        runId: String,
        status: String?,
        totalChunks: Int,
        chunkIndex: Int,
        reason: String?
    ) {
        appEventLogger.trackEvent(
            event = AppEvent.PipelineSchedulerBuild,
            params = AppEventParams.Builder()
                .jobId(jobId)
                .put("job_version", jobVersion)
                .put("run_id", runId)
                .status(status)
                .put("total_chunks", totalChunks)
                .put("chunk_index", chunkIndex)
                .reason(reason)
                .build()
        )
    }

    /**
     * Both reporters here take the reporter as an argument and call its public appEventLogger
     * directly.
     */
    companion object {
        // Note: Track a single reconcile cleanup
        fun reportCleanup(
            reporter: PipelineEventReporter,
            jobId: Long?,
            jobVersion: Int?,
            dailyScheduleId: Long?,
            alarmId: Long?,
            occurrenceKey: String?,
            cleanupType: String?,
            reason: String?
        ) {
            // cleanup_count is fixed at 1, so each call records exactly one cleanup of the given
            // type.
            reporter.appEventLogger.trackEvent(
                event = AppEvent.PipelineReconcileCleanup,
                params = AppEventParams.Builder()
                    .jobId(jobId)
                    .alarmId(alarmId)
                    .put("daily_schedule_id", dailyScheduleId)
                    .put("job_version", jobVersion)
                    .put("occurrence_key", occurrenceKey)
                    .put("cleanup_type", cleanupType)
                    .put("cleanup_count", 1)
                    .reason(reason)
                    .build()
            )
        }

        // Note: Track a task becoming due
        fun reportTaskDue(
            reporter: PipelineEventReporter,
            jobId: Long?,
            jobVersion: Int?,
            dailyScheduleId: Long?,
            alarmId: Long?,
            occurrenceKey: String?,
            executionEntryPoint: String?
        ) {
            // reason is passed as null explicitly. The other fields mirror the dispatch decision
            // event, with the execution entry point in place of the decision.
            reporter.appEventLogger.trackEvent(
                event = AppEvent.TaskDue,
                params = AppEventParams.Builder()
                    .jobId(jobId)
                    .alarmId(alarmId)
                    .put("daily_schedule_id", dailyScheduleId)
                    .put("job_version", jobVersion)
                    .put("occurrence_key", occurrenceKey)
                    .put("execution_entry_point", executionEntryPoint)
                    .reason(null)
                    .build()
            )
        }
    }

    fun reportSendNowAdmission(jobId: Long, admitted: Boolean, coreChainState: String?) {
        // true maps to admitted and false to rejected_busy, so this method only ever produces
        // these two status values.
        val status = if (admitted) "admitted" else "rejected_busy"
        // Arguments are passed by position here, in the same event-then-params order as the named
        // calls above.
        appEventLogger.trackEvent(
            AppEvent.PipelineSendNowAdmission,
            AppEventParams.Builder()
                .jobId(jobId)
                .status(status)
                .put("core_chain_state", coreChainState)
                .build()
        )
    }
}
