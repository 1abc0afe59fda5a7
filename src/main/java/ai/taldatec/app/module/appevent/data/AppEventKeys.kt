/*
 * Parameter key strings for events. The typed setters in AppEventParams.Builder and the
 * `putExecutionContext` and `putFailureTaxonomy` extensions take their keys from here, so changing
 * a value renames the parameter everywhere those write it.
 */
package ai.taldatec.app.module.appevent.data

internal object AppEventKeys {
    const val SYS_MONITOR_SECTION = "sys_monitor_section"
    const val SYS_MONITOR_ITEM = "sys_monitor_item"

    /**
     * Differs from the "entry_point" string that PaywallEventKeys and SysMonitorEventKeys both
     * use.
     */
    const val EXECUTION_ENTRY_POINT = "execution_entry_point"

    const val ALERT_TYPE = "alert_type"
    const val ALERT_PATH = "alert_path"
    const val JOB_ID = "job_id"
    const val ALARM_ID = "alarm_id"

    const val DAILY_SCHEDULE_ID = "daily_schedule_id"

    /**
     * The plural key receives one string (the `channelTypeIdsCsv` argument) in
     * `putExecutionContext`, while the singular key holds one Int. The ACTION_TYPE keys follow the
     * same pattern.
     */
    const val CHANNEL_TYPE_IDS = "channel_type_ids"
    const val CHANNEL_TYPE_COUNT = "channel_type_count"
    const val CHANNEL_TYPE_ID = "channel_type_id"

    const val ACTION_TYPE_IDS = "action_type_ids"
    const val ACTION_TYPE_COUNT = "action_type_count"
    const val ACTION_TYPE_ID = "action_type_id"

    /**
     * Same string as SysMonitorEventKeys.DURATION_MS, so both objects write an identically named
     * parameter.
     */
    const val DURATION_MS = "duration_ms"
    const val CORE_CHAIN_STATE = "core_chain_state"

    const val TASK_COUNT = "task_count"
    const val RECIPIENT_COUNT = "recipient_count"
    const val WARNING_COUNT = "warning_count"

    const val RUN_ID = "run_id"
    const val CHUNK_INDEX = "chunk_index"
    const val TOTAL_CHUNKS = "total_chunks"
    const val CANDIDATE_COUNT = "candidate_count"
    const val INSERTED_COUNT = "inserted_count"
    const val DECISION = "decision"
    const val REASON_CODES = "reason_codes"
    const val MODE = "mode"
    const val DUPLICATE_COUNT = "duplicate_count"
    const val OCCURRENCE_KEY = "occurrence_key"
    const val SCANNED_COUNT = "scanned_count"
    const val ORPHAN_COUNT = "orphan_count"
    const val REMOVED_COUNT = "removed_count"
    const val BLOCKER_COUNT = "blocker_count"
    const val JOB_VERSION = "job_version"
    const val TRIGGER_DELAY_MS = "trigger_delay_ms"
    const val START_DELAY_MS = "start_delay_ms"
    const val QUEUE_DELAY_MS = "queue_delay_ms"
    const val OWNERLESS_COUNT = "ownerless_count"
    const val CLEANUP_COUNT = "cleanup_count"
    const val CLEANUP_TYPE = "cleanup_type"
    const val STEP = "step"
    const val EXECUTION_AGE_MS = "execution_age_ms"
    const val OPENED_ISSUE_COUNT = "opened_issue_count"

    const val FAILURE_ID = "failure_id"
    const val FAILURE_NAME = "failure_name"
    const val FAILURE_GROUP = "failure_group"

    const val TRIGGER_TYPE_ID = "trigger_type_id"
    const val TRIGGER_TYPE = "trigger_type"

    const val STATUS = "status"
    /**
     * Written with an Int? by both `Builder.scheduled` and `putExecutionContext`, not with a
     * Boolean.
     */
    const val SCHEDULED = "scheduled"
    const val REASON = "reason"
    /**
     * `Builder.success` always writes a non-null Boolean under this key.
     */
    const val SUCCESS = "success"

    const val STATE = "state"
    const val POSITION = "position"
}
