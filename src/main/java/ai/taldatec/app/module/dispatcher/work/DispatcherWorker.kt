/*
 * Runs as a Hilt-injected coroutine worker that, for a logged-in user, deletes pending duplicate
 * alarm occurrences, runs the reconcile janitor and reports the remaining duplicates, then loads
 * up to 30 alarms pending at the current time. Each alarm passes a chain of gates in order: its
 * daily schedule must still exist, its job must be active (status 1), the repository must claim
 * it, it must not be later than the configured maximum delay, and any locked features must be
 * covered by a job pass. Only alarms that pass every gate go to enqueueCoreWorker. Each outcome is
 * reported to the pipeline event reporter with the occurrence key from describeAlarm.
 */
package ai.taldatec.app.module.dispatcher.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.local.models.AlarmModel
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.data.repository.ExecutionRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.text.SimpleDateFormat
import java.util.Locale
import app.schedule.ScheduleUpdater
import app.flow.ZalveLioScheduler
import app.cleanup.ReconcileJanitor
import renritia.JobFeatureTagger
import renritia.JobPassManager
import pipeline.events.PipelineEventReporter

/**
 * Dispatcher worker: reads pending alarms from the local data store and passes them to
 * `WorkManager` (Core) as separate jobs.
 */
@HiltWorker
class DispatcherWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val isLoggedIn: () -> Boolean,
    private val dataRepository: DataRepository,
    private val executionRepository: ExecutionRepository,
    private val zalveLioManager: ZalveLioScheduler,
    private val settingStore: SettingStore,
    private val jobAccessManager: JobFeatureTagger,
    private val jobPassManager: JobPassManager,
    private val pipelineHealthTracker: PipelineEventReporter
) : CoroutineWorker(context, workerParams) {

    companion object {
        /** The alarm's occurrence key (job, version, time), as CoreWorker names an occurrence. */
        fun describeAlarm(model: AlarmModel): String? {
            // Returns null when the alarm has no time. The job id comes from the loaded job and
            // falls back to the alarm's own jobId, so job 7, version 3 at 1000 ms gives
            // "7:3:1000", and a missing version prints as "null".
            val ds = model.dailySchedule
            return model.entity?.timeInMillis?.let { "${model.job?.entity?.id ?: model.entity?.jobId}:${ds?.jobVersion}:$it" }
        }
    }

    /**
     * Returns failure only when the user is logged out. An empty batch and alarms rejected by the
     * gates still end in success.
     */
    override suspend fun doWork(): Result {
        // Ensures that only logged in users can perform the periodic tasks
        if (!isLoggedIn()) return Result.failure()

        // One timestamp is shared by duplicate cleanup, duplicate reporting and the pending query,
        // so all three use the same cutoff. Cleanup runs before the query so that deleted
        // duplicates are not dispatched.
        val now = System.currentTimeMillis()
        removePendingDuplicates(now)
        runMaintenanceTasks(applicationContext)
        reportPotentialDuplicates(now)

        // The list is mutable because the inactive-job branch removes entries from it during the
        // loop.
        val dueAlarms: MutableList<AlarmModel> = dataRepository.getPendingAlarms(now, limit = 30)
            .toMutableList()
        if (dueAlarms.isEmpty()) {
            return Result.success()
        }

        val chainId = "Chain-${System.currentTimeMillis()}"

        // Index-based loop: inactive jobs remove their alarms from the list while iterating
        var index = 0
        while (index < dueAlarms.size) {
            val alarmModel = dueAlarms[index]
            // Missing ids fall back to 0, which only feeds the reports. The job-pass check below
            // is skipped for jobId 0.
            val alarmId = alarmModel.entity?.id ?: 0L
            val jobId = alarmModel.job?.entity?.id ?: 0L
            val dailyScheduleId = alarmModel.entity?.dailyScheduleId
            // The schedule is reloaded from the repository instead of being taken from
            // alarmModel.dailySchedule, so a schedule deleted since the alarm was read is caught
            // here. The alarm itself is left unchanged and only reported.
            val dailySchedule: DailyScheduleModel? =
                if (dailyScheduleId != null) dataRepository.getDailySchedule(dailyScheduleId) else null
            if (dailySchedule == null) {
                pipelineHealthTracker.reportDispatchDecision(jobId, alarmModel.dailySchedule?.jobVersion, dailyScheduleId, alarmId, describeAlarm(alarmModel), "missing_daily_schedule", null, "daily_schedule_deleted")
                index++
                continue
            }

            val jobModel = dataRepository.getJobModelById(jobId)
            val job = jobModel?.asCoreModel
            // Prefers the version of the freshly loaded job and falls back to the version stored
            // on the alarm's schedule.
            val jobVersion = jobModel?.entity?.version ?: alarmModel.dailySchedule?.jobVersion
            // Status 1 marks an active job
            if (job == null || job.status != 1) {
                // A missing job or an unlisted status gives a null reason.
                val reason = when (job?.status) {
                    0 -> "job_draft"
                    3 -> "job_postponed"
                    2 -> "job_completed"
                    4 -> "job_failed"
                    else -> null
                }
                pipelineHealthTracker.reportDispatchDecision(jobId, jobVersion, dailyScheduleId, alarmId, describeAlarm(alarmModel), "job_inactive", null, reason)
                // Drops this alarm and the other alarms of the same job
                dueAlarms.removeAll { it.entity?.jobId == alarmModel.entity?.jobId }
                // There is no index++ here because removeAll also deletes the current element, so
                // the next alarm shifts into this index. For example, [A(job 5), B(job 5), C(job
                // 9)] at index 0 becomes [C], and index 0 now points at C.
                continue
            }

            alarmModel.entity?.timeInMillis?.let { time ->
                SimpleDateFormat("d", Locale.getDefault()).format(time)
                SimpleDateFormat("MMM", Locale.getDefault()).format(time)
                SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time)
            }
            val claimedAtMillis = System.currentTimeMillis()
            // Only a true result lets the alarm continue. A false result skips it without changing
            // the in-memory entity.
            val claimed = dataRepository.tryClaimAlarmForDispatch(
                alarmId = alarmModel.entity!!.id!!,
                queuedTimeInMillis = claimedAtMillis
            )
            if (!claimed) {
                pipelineHealthTracker.reportDispatchDecision(jobId, jobVersion, dailyScheduleId, alarmId, describeAlarm(alarmModel), "claim_failed", null, "pending_to_queued_occurrence_claim_failed")
                index++
                continue
            }
            // Mirrors the claim on the in-memory entity, so later reports and ScheduleUpdater
            // calls see status 2 (QUEUED in the status mapping below) and the claim time.
            alarmModel.entity?.status = 2 // int QUEUED
            alarmModel.entity?.queuedTimeInMillis = claimedAtMillis
            // Gives the lag from scheduled time to claim: scheduled at 10_000 and claimed at
            // 12_500 gives 2_500 ms. It is null when the alarm has no time.
            val queueDelayMillis = alarmModel.entity?.timeInMillis?.let { claimedAtMillis - it }
            pipelineHealthTracker.reportDispatchDecision(jobId, jobVersion, dailyScheduleId, alarmId, describeAlarm(alarmModel), "queued", queueDelayMillis, "dispatcher")

            // -----------------------------------------------------------------
            // SKIP LOGIC: Check if the execution window has passed
            // -----------------------------------------------------------------
            val maximumDelay = settingStore.maximumDelayInSeconds
            val alarm = alarmModel.entity
            if (alarm != null) {
                // Compares milliseconds against a setting in seconds. With maximumDelayInSeconds
                // 60, an alarm 60_001 ms late is skipped, while one exactly 60_000 ms late
                // proceeds. Because the alarm is already claimed, it is closed with status 3
                // (TRIGGERED) and a failed firing rather than left pending.
                val differenceInMillis = System.currentTimeMillis() - alarm.timeInMillis!!
                if (differenceInMillis > maximumDelay * 1000) {
                    ScheduleUpdater.markAlarmTriggered(alarmModel, applicationContext, dataRepository, 3)
                    ScheduleUpdater.onAlarmFired(alarmModel, applicationContext, dataRepository, false, 4082, null)
                    pipelineHealthTracker.reportDispatchDecision(jobId, jobVersion, dailyScheduleId, alarmId, describeAlarm(alarmModel), "trigger_timeout", queueDelayMillis, "launch_trigger_timeout")
                    index++
                    continue // Skip enqueuing
                }
            }
            // -----------------------------------------------------------------

            // -----------------------------------------------------------------
            // EXECUTION-TIME GATE: missing entitlements may be covered by a job pass
            // -----------------------------------------------------------------
            @Suppress("UNCHECKED_CAST")
            val eval = jobAccessManager.findLockedFeatures(alarmModel.job?.asCoreModel) as List<String>
            var decidedAllowed = false
            // A job pass is tried only when some feature is locked and the job id is real. With
            // jobId 0, decidedAllowed stays false and the alarm is rejected.
            if (eval.isNotEmpty() && jobId > 0) {
                decidedAllowed = jobPassManager.tryUseJobPass(jobId, eval)
            }
            if (eval.isNotEmpty() && !decidedAllowed) {
                // Rejected alarms are closed the same way as timeouts, but the locked features are
                // passed as comma-separated detail.
                ScheduleUpdater.markAlarmTriggered(alarmModel, applicationContext, dataRepository, 3)
                ScheduleUpdater.onAlarmFired(alarmModel, applicationContext, dataRepository, false, 4043, eval.joinToString(", "))
                pipelineHealthTracker.reportDispatchDecision(jobId, jobVersion, dailyScheduleId, alarmId, describeAlarm(alarmModel), "entitlements_missing", queueDelayMillis, eval.joinToString(","))
                index++
                continue
            }

            // -----------------------------------------------------------------
            zalveLioManager.enqueueCoreWorker(alarmModel.entity!!.id!!, null, false)
            pipelineHealthTracker.reportDispatchDecision(
                jobId,
                jobVersion,
                dailyScheduleId,
                alarmId,
                describeAlarm(alarmModel),
                if (decidedAllowed) "enqueued_core_with_job_pass" else "enqueued_core",
                queueDelayMillis,
                if (decidedAllowed) eval.joinToString(",") else null
            )
            index++
        }

        return Result.success()
    }

    /**
     * Only reports and changes nothing. It asks for up to 10 duplicate groups and regroups them by
     * job id and scheduled time, so each group is one occurrence held by several alarms. It then
     * reports the group size with zero removals.
     */
    suspend fun reportPotentialDuplicates(now: Long) {
        val duplicates = dataRepository.getPotentialDuplicateOccurrenceAlarms(now, limitGroups = 10)
        if (duplicates.isEmpty()) return

        // A missing jobId or time falls back to 0, so alarms lacking them share a group key.
        duplicates.groupBy { Pair(it.entity?.jobId ?: 0L, it.entity?.timeInMillis ?: 0L) }.forEach { (key, alarms) ->
            // Diagnostic values of the duplicate group
            val alarmIds = alarms.mapNotNull { it.entity?.id }
            val dailyScheduleIds = alarms.mapNotNull { it.entity?.dailyScheduleId }.distinct().sorted()
            val statuses = alarms.mapNotNull { it.entity?.status }.map { status ->
                when (status) {
                    0 -> "PENDING"
                    1 -> "RECEIVED"
                    2 -> "QUEUED"
                    3 -> "TRIGGERED"
                    4 -> "CONSUMED"
                    else -> status.toString()
                }
            }.distinct()
            // The first alarm of the group supplies the version and key, so which alarm is used
            // depends on the order the repository returns.
            val latest = alarms.firstOrNull()
            pipelineHealthTracker.reportDuplicateOccurrence(key.first, latest?.dailySchedule?.jobVersion, latest?.let { describeAlarm(it) }, alarms.size, 0, "detected")
        }
    }

    /**
     * runCatching keeps a janitor exception from ending doWork before any alarms are dispatched,
     * and the exception is not reported.
     */
    suspend fun runMaintenanceTasks(context: Context) {
        // Failures of the janitor are ignored
        runCatching { ReconcileJanitor.runJanitor(context, executionRepository, dataRepository, pipelineHealthTracker) }
            .onFailure { }
    }

    suspend fun removePendingDuplicates(now: Long) {
        // Deletes pending duplicates from up to 50 occurrence groups per run. Only when something
        // was deleted is the count reported, as both the group size and the number removed.
        val deletedCount = dataRepository.deletePendingDuplicateOccurrenceAlarms(now, limitGroups = 50)
        if (deletedCount > 0) {
            pipelineHealthTracker.reportDuplicateOccurrence(null, null, null, deletedCount, deletedCount, "removed_pending_duplicates")
        }
    }
}
