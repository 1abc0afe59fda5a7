/*
 * Dispatches one alarm by claiming it through the receiver's repository, reporting the task as due
 * and then enqueuing the core worker. An alarm without an id, or one the claim refuses, returns
 * before anything is reported or enqueued.
 */
package app.alarm

import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.module.dispatcher.alarms.AlarmReceiver
import ai.taldatec.app.module.dispatcher.work.DispatcherWorker
import pipeline.events.PipelineEventReporter

class AlarmDispatchJob(
    private val alarmEntity: AlarmEntity,
    private val receiver: AlarmReceiver
) {

    suspend fun dispatch() {
        val alarmId = alarmEntity.id ?: return
        val now = System.currentTimeMillis()

        if (!receiver.dataRepository.tryClaimAlarmForDispatch(alarmId, now)) {
            return
        }

        // The alarm is reloaded after the claim. If it comes back null, the job and schedule ids
        // fall back to the constructor's entity, and the version and occurrence key are null.
        val alarm = receiver.dataRepository.getAlarmById(alarmId)
        PipelineEventReporter.reportTaskDue(
            reporter = receiver.injector,
            jobId = alarm?.job?.entity?.id ?: alarmEntity.jobId,
            jobVersion = alarm?.dailySchedule?.jobVersion,
            dailyScheduleId = alarm?.entity?.dailyScheduleId ?: alarmEntity.dailyScheduleId,
            alarmId = alarmId,
            occurrenceKey = alarm?.let { DispatcherWorker.describeAlarm(it) },
            executionEntryPoint = "alarm_receiver"
        )
        // The worker is enqueued only after the report, and alerts are not skipped.
        receiver.alarmHandler.enqueueCoreWorker(alarmId, null, skipAlert = false)
    }
}
