/*
 * Extension helpers that append fixed groups of parameters to an AppEventParams.Builder in a set
 * order and return that same Builder for chaining.
 */
package ai.taldatec.app.module.appevent.data

/**
 * Puts all fifteen keys on every call, including those whose argument is null, so nulls become
 * pairs too. Several arguments share a type, such as `jobId` and `alarmId` or the two counts, so
 * named arguments keep each value on its key. Calling this after `triggerType` or `jobId` on the
 * same Builder adds those keys a second time.
 */
internal fun AppEventParams.Builder.putExecutionContext(
    triggerType: String?,
    scheduled: Int?,
    triggerTypeId: Int?,
    channelTypeIdsCsv: String?,
    channelTypeCount: Int?,
    actionTypeIdsCsv: String?,
    actionTypeCount: Int?,
    alertType: String?,
    alertPath: String?,
    jobId: Long?,
    alarmId: Long?,
    taskCount: Int?,
    recipientCount: Int?,
    channelTypeId: Int?,
    actionTypeId: Int?,
): AppEventParams.Builder =
    put(AppEventKeys.TRIGGER_TYPE, triggerType)
        .put(AppEventKeys.SCHEDULED, scheduled)
        .put(AppEventKeys.TRIGGER_TYPE_ID, triggerTypeId)
        .put(AppEventKeys.CHANNEL_TYPE_IDS, channelTypeIdsCsv)
        .put(AppEventKeys.CHANNEL_TYPE_COUNT, channelTypeCount)
        .put(AppEventKeys.ACTION_TYPE_IDS, actionTypeIdsCsv)
        .put(AppEventKeys.ACTION_TYPE_COUNT, actionTypeCount)
        .put(AppEventKeys.ALERT_TYPE, alertType)
        .put(AppEventKeys.ALERT_PATH, alertPath)
        .put(AppEventKeys.JOB_ID, jobId)
        .put(AppEventKeys.ALARM_ID, alarmId)
        .put(AppEventKeys.TASK_COUNT, taskCount)
        .put(AppEventKeys.RECIPIENT_COUNT, recipientCount)
        .put(AppEventKeys.CHANNEL_TYPE_ID, channelTypeId)
        .put(AppEventKeys.ACTION_TYPE_ID, actionTypeId)

/**
 * Writes the same three keys as the Builder's `failureId`, `failureName` and `failureGroup`
 * setters, in that order.
 */
internal fun AppEventParams.Builder.putFailureTaxonomy(
    failureId: Int?,
    failureName: String?,
    failureGroup: String?,
): AppEventParams.Builder =
    put(AppEventKeys.FAILURE_ID, failureId)
        .put(AppEventKeys.FAILURE_NAME, failureName)
        .put(AppEventKeys.FAILURE_GROUP, failureGroup)
