package app.schedule

import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.entities.sub.ScheduleTime
import ai.taldatec.app.data.local.models.AlarmModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.DataRepository
import android.content.Context
import android.os.Bundle
import events.BroadcastEventBus

object ScheduleUpdater {

    /**
     * Applies the outcome of a fired alarm to the matching schedule times of its daily schedule.
     */
    suspend fun onAlarmFired(
        alarmModel: AlarmModel,
        context: Context,
        repository: DataRepository,
        success: Boolean,
        failureCode: Int,
        failureReason: String?
    ) {
        val alarmEntity = alarmModel.entity
        val dailyScheduleEntity = alarmModel.dailySchedule

        if (dailyScheduleEntity == null) {
            if (alarmEntity != null) {
                val aid = alarmEntity.id
            }
            return
        }

        val schedule = dailyScheduleEntity

        // Find all schedule times matching the alarm timeInMillis
        val matchingTimes: List<ScheduleTime> =
            schedule.scheduleTimes
                ?.filter { it.timeInMillis == alarmEntity?.timeInMillis }
                ?: emptyList()

        val alarmId = alarmEntity?.id
        val jobIdLocal = alarmEntity?.jobId
        val scheduleId = schedule.id
        val matchesSize = matchingTimes.size

        // If alarmEntity is null, only schedule times with a null timeInMillis match. An empty
        // match list makes processScheduleTimes return before any write.
        processScheduleTimes(
            context,
            repository,
            schedule,
            matchingTimes,
            success,
            failureCode,
            failureReason,
            alarmEntity,
            alarmEntity?.jobId,
            alarmModel.job,
            true
        )
    }

    /**
     * Shared routine that marks schedule times as success/failure, writes activity events,
     * prunes old activity events, moves the times into a daily schedule (pending=false),
     * rebinds the alarm (status=4, dailyScheduleId=new id), updates the job status and optionally notifies UI.
     *
     * @param scheduleTimes list of ScheduleTimes to process
     * @param notifyUI if true, broadcast UI updates
     */
    suspend fun processScheduleTimes(
        context: Context,
        repository: DataRepository,
        scheduleOrigin: DailyScheduleEntity,
        scheduleTimes: List<ScheduleTime>,
        success: Boolean,
        failureCode: Int,
        failureReason: String?,
        alarmEntity: AlarmEntity?,
        maybeJobId: Long?,
        maybeJobModel: JobModel?,
        notifyUI: Boolean
    ) {
        // With nothing to process, no event, schedule or job status is touched.
        if (scheduleTimes.isEmpty()) return

        // Mark the schedule times according to success/failure
        val now = System.currentTimeMillis()
        val status = if (success) 2 else 3
        for (st in scheduleTimes) {
            st.status = status
            if (status == 3) {
                // A failureCode of 0 is stored as no failure id.
                st.failureId = if (failureCode != 0) failureCode else null
                st.failureMessage = failureReason
            } else {
                st.failureId = null
                st.failureMessage = null
            }
            // A null or 0 finish time counts as unset; an earlier nonzero finish time is kept.
            if ((st.finishedTimeInMillis ?: 0L) == 0L) st.finishedTimeInMillis = now
        }

        val originScheduleId = scheduleOrigin.id
        val originJobId = scheduleOrigin.jobId
        val size = scheduleTimes.size

        // Write activity events for each processed time (which become part of the new daily schedule)
        var wroteActivity = false
        // Insert and prune failures are swallowed. wroteActivity is true once any single insert
        // succeeds, so a partial write still refreshes the feed.
        runCatching {
            val jobIdForEvent = scheduleOrigin.jobId
            val jobTitleForEvent = maybeJobModel?.entity?.title
            val typeForEvent = when {
                success -> 1
                // Codes 5040 through 5049 give type 3; any other failure gives type 2.
                failureCode in 5040 until 5050 || failureCode == 5045 || failureCode == 5041 || failureCode == 5042 -> 3
                else -> 2
            }
            for (st in scheduleTimes) {
                val eventTime = st.finishedTimeInMillis ?: now
                val localEvent = ActivityEventEntity(
                    createdAt = eventTime,
                    jobId = jobIdForEvent,
                    alarmId = alarmEntity?.id,
                    scheduleTimeInMillis = st.timeInMillis,
                    jobTitle = jobTitleForEvent,
                    status = typeForEvent,
                    failureId = if (!success && failureCode != 0) failureCode else null,
                    failureMessage = if (!success) failureReason else null
                )
                repository.insertActivityEvent(localEvent)
                wroteActivity = true
            }

            // Prune older activity events (keep most recent 200)
            runCatching {
                repository.pruneActivityEventsKeepLatest(200)
            }.onFailure { it.message }
        }.onFailure { it.message }
        if (wroteActivity && notifyUI) {
            // notify activity feed to refresh
            BroadcastEventBus.sendEvent(context, "ACTIVITY_FEED_UPDATED")
        }

        // Try to find an existing schedule for same job/day/year (use model-based API so we get scheduleTimes)
        val existingByDay = repository.getDailyScheduleModelByDayInYear(
            scheduleOrigin.jobId!!,
            scheduleOrigin.dayOfYear!!,
            scheduleOrigin.year!!,
            false
        )

        // The lookup above requires the origin's jobId, dayOfYear and year to be non-null;
        // otherwise it throws after the times were marked and the events written.
        val existing = existingByDay?.entity
        val createdSchedule: DailyScheduleEntity = if (existing != null) {
            // append new times to existing schedule
            val beforeCount = existing.scheduleTimes?.size ?: 0
            val builder = existing.scheduleTimes?.toMutableList() ?: mutableListOf()
            val existingTimes = existing.scheduleTimes?.mapNotNull { it.timeInMillis }?.toSet() ?: emptySet()
            // ensure we don't add duplicates: check by timeInMillis presence
            val toAdd = scheduleTimes.filter { it.timeInMillis !in existingTimes }
            // Times whose timeInMillis is already present are skipped. Times with a null
            // timeInMillis are always appended, and duplicates within scheduleTimes are not
            // collapsed here, unlike the new-schedule branch.
            builder.addAll(toAdd)
            existing.scheduleTimes = builder
            repository.updateDailySchedule(existing)
            existing
        } else {
            // create new copy of originating schedule, pending=false, id=null
            val copy = scheduleOrigin.copy()
            // Clearing the id lets the insert assign a new one, which is copied back so the alarm
            // can be rebound to it.
            copy.id = null
            copy.pending = false
            copy.scheduleId = null
            // assign only provided scheduleTimes (uniquify by timeInMillis)
            val uniqueTimes = scheduleTimes.distinctBy { it.timeInMillis }
            copy.scheduleTimes = uniqueTimes
            val newId = repository.insertDailySchedule(copy)
            copy.id = newId
            copy
        }

        // Rebind the alarm to the schedule that now holds the processed times
        if (alarmEntity != null) {
            alarmEntity.status = 4
            alarmEntity.dailyScheduleId = createdSchedule.id
            repository.updateAlarm(alarmEntity)
        }

        val finalAlarmId = alarmEntity?.id
        val newScheduleId = createdSchedule.id

        // Remove processed times from the originating schedule (if still present)
        val processedTimeStamps = scheduleTimes.mapNotNull { it.timeInMillis }.toSet()
        val originList = scheduleOrigin.scheduleTimes?.toMutableList() ?: mutableListOf()
        // Origin times with a null timeInMillis are never removed, because the timestamp set drops
        // nulls; such times keep the origin schedule from being deleted.
        val removed = originList.removeAll { it.timeInMillis in processedTimeStamps }
        scheduleOrigin.scheduleTimes = originList
        val originRemainingCount = originList.size

        val originId = scheduleOrigin.id
        if (originRemainingCount > 0) {
            // Update the originating schedule so it contains only the remaining tasks
            scheduleOrigin.dateTimeInMillis = originList.minByOrNull { it.timeInMillis ?: Long.MAX_VALUE }?.timeInMillis
            repository.updateDailySchedule(scheduleOrigin)
            if (notifyUI) {
                // A null id is sent as 0.
                val bundle = Bundle().apply { putLong("EXTRA_DAILY_SCHEDULE_ID", scheduleOrigin.id ?: 0L) }
                BroadcastEventBus.send(context, bundle, "DAILY_SCHEDULE_UPDATED")
            }
        } else {
            // Delete the originating schedule entirely since all tasks moved to the new schedule
            repository.deleteDailySchedule(scheduleOrigin)
            val deletedId = scheduleOrigin.id
            if (notifyUI) {
                val bundle = Bundle().apply { putLong("EXTRA_DAILY_SCHEDULE_ID", scheduleOrigin.id ?: 0L) }
                BroadcastEventBus.send(context, bundle, "DAILY_SCHEDULE_DELETED")
            }
        }

        // When the job has no more pending schedules and its status is 1, set its status to 2 if any
        // of its schedule times has status 2, otherwise to 4. A missing job ends the routine silently.
        maybeJobId?.let { jid ->
            val pendingCount = repository.getPendingJobSchedulesCount(jid)
            // The job status is only reconsidered once none of its schedules are pending, and only
            // while it is 1.
            if (pendingCount == 0) {
                // This `return` leaves processScheduleTimes as a whole, not just the `let` block,
                // so a missing job also skips the JOB_UPDATED broadcast.
                val jobGoneTemporayily = repository.getJobById(jid) ?: return
                val currentjobStatus = jobGoneTemporayily.status
                if (currentjobStatus != null && currentjobStatus == 1) {
                    // Gather all schedules for the job and inspect their task statuses
                    val models = repository.getJobDailyScheduleModels(jid, false)
                    val allTimes: MutableList<ScheduleTime> = mutableListOf()
                    for (m in models) {
                        val schedules = m.entity
                        val times = schedules?.scheduleTimes ?: emptyList()
                        allTimes.addAll(times)
                    }
                    // The check spans every schedule of the job, not only the one just processed.
                    val anyCompleted = allTimes.any { it.status != null && it.status == 2 }
                    val newJobStatus = if (anyCompleted) 2 else 4
                    repository.sysUpdateJobStatus(jid, newJobStatus)
                }
            }
            // Sent whenever a job id is given, even if the status did not change.
            if (notifyUI) {
                val b = Bundle().apply { putLong("EXTRA_JOB_ID", jid) }
                BroadcastEventBus.send(context, b, "JOB_UPDATED")
            }
        }
    }

    /**
     * Mark an alarm as triggered (set triggered time and status 3) and update
     * the corresponding schedule times within the daily schedule: assign status and queuedTimeInMillis
     * (and launchedTimeInMillis when the status is 1).
     */
    suspend fun markAlarmTriggered(
        alarm: AlarmModel,
        context: Context,
        repository: DataRepository,
        status: Int?
    ) {
        (alarm.entity)?.let { a ->
            a.status = 3
            // The alarm is saved even when it has no daily schedule.
            a.triggeredTimeInMillis = System.currentTimeMillis()
            repository.updateAlarm(a)
        }

        alarm.dailySchedule?.let { schedule ->
            // find matching times and set status/queued time — avoid copying the ScheduleTime object.
            val times = schedule.scheduleTimes?.filter { it.timeInMillis == alarm.entity?.timeInMillis } ?: emptyList()
            for (st in times) {
                // update in-place on the same ScheduleTime instance
                st.status = status
                st.queuedTimeInMillis = alarm.entity?.queuedTimeInMillis
                if (status == 1)
                    st.launchedTimeInMillis = System.currentTimeMillis()
            }
            // Saved and broadcast even when no time matched, and the broadcast here does not
            // depend on any UI flag.
            repository.updateDailySchedule(schedule)

            // Broadcast update so UI can refresh per-daily-schedule live data
            val b = Bundle().apply { putLong("EXTRA_DAILY_SCHEDULE_ID", schedule.id ?: 0L) }
            BroadcastEventBus.send(context, b, "DAILY_SCHEDULE_UPDATED")
        }
    }
}
