/*
 * Holds the string keys under which values are put into and read back from intent extras; a reader
 * gets a value only when it uses the same key and the same value type the sender stored, otherwise
 * the Bundle lookup yields null or the getter's default.
 */
package ai.taldatec.app.data.utils.intent

/**
 * Centralized constants for all Intent extra keys used throughout the application.
 *
 * These constants keep extra keys consistent between senders and receivers.
 */
object Extra {
    
    // Job-related extras
    const val JOB_ID = "EXTRA_JOB_ID"
    /**
     * This differs from JOB_ID by one letter, so a single job extra and a multiple job extra can
     * travel in one intent without overwriting each other.
     */
    const val JOB_IDS = "EXTRA_JOB_IDS"
    const val JOB_STATUS_LIST = "EXTRA_JOB_STATUS_LIST"
    const val BUCKET_ID = "EXTRA_BUCKET_ID"
    const val ALARM_ID = "EXTRA_ALARM_ID"
    const val ALARM = "EXTRA_ALARM"

    // Bucket-related extras
    const val BUCKET_NAME = "EXTRA_BUCKET_NAME"
    /**
     * MODE and EDIT_MODE are separate keys, so setting one leaves the other unset, and a reader
     * checking EDIT_MODE will not see a value put under MODE.
     */
    const val MODE = "EXTRA_MODE"
    const val EDIT_MODE = "EXTRA_EDIT_MODE"
    const val BUCKET = "EXTRA_BUCKET"

    // Action and communication extras
    const val LINK = "EXTRA_LINK"
    const val ACTION_TYPE = "EXTRA_ACTION_TYPE"
    const val ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE"
    
    // Token and result extras
    const val OBJ_TOKEN = "EXTRA_OBJ_TOKEN"
    const val RESULT = "EXTRA_RESULT"
    const val FAILURE_ID = "EXTRA_FAILURE_ID"
    const val FAILURE_MESSAGE = "EXTRA_FAILURE_MESSAGE"
    const val RESULT_RECEIVER = "EXTRA_RESULT_RECEIVER"
    
    const val FROM_BACKGROUND = "EXTRA_FROM_BACKGROUND"

    // Prompt version mismatch extras
    const val PROMPT_VERSION_MISMATCH = "EXTRA_PROMPT_VERSION_MISMATCH"

    // Channel type extras
    const val CHANNEL_TYPE = "EXTRA_CHANNEL_TYPE"
    
    const val SKIP_ALERT_TIMER_ON_FOREGROUND_SEND_NOW = "EXTRA_SKIP_ALERT_TIMER_ON_FOREGROUND_SEND_NOW"
    
    const val PREMIUM_ENTRY_POINT = "EXTRA_PREMIUM_ENTRY_POINT"

    // Monetization/Promo extras
    const val PROMOTION = "EXTRA_PROMOTION"
    const val REWARDED_UNLOCK_KEYS = "EXTRA_REWARDED_UNLOCK_KEYS"

    // Recipient list extras
    const val RECIPIENT_LIST_ID = "EXTRA_RECIPIENT_LIST_ID"
    const val RECIPIENT_LIST = "EXTRA_RECIPIENT_LIST"

    // Email extras
    const val EMAIL_ADDRESS = "EXTRA_EMAIL_ADDRESS"

    /**
     * The constant name and the stored key differ, and lookups match on the value
     * EXTRA_WORK_PROGRESS, not on the name.
     */
    const val PROGRESS = "EXTRA_WORK_PROGRESS"
    const val APP_VERSION = "EXTRA_APP_VERSION"
    const val BACKUP_VERSION = "EXTRA_BACKUP_VERSION"
    const val BACKUP_FILE_ID = "EXTRA_BACKUP_FILE_ID"
    const val COUNT = "EXTRA_COUNT"
    const val FORCE_RESTORE = "EXTRA_FORCE_RESTORE"
    const val POWER_TOOL_PREVIEW_SESSION_ID = "EXTRA_POWER_TOOL_PREVIEW_SESSION_ID"
    const val ARCHIVED = "EXTRA_ARCHIVED"
    
    // System monitor extras
    const val SYS_MONITOR_AUTO_START_SERVICE_CONFIRMATION = "EXTRA_SYS_MONITOR_AUTO_START_SERVICE_CONFIRMATION"
    const val SYS_MONITOR_BACKGROUND_RESTRICTIONS_CONFIRMATION = "EXTRA_SYS_MONITOR_BACKGROUND_RESTRICTIONS_CONFIRMATION"

    // Schedule View 
    const val SCHEDULE_INFO_ID = "EXTRA_SCHEDULE_MENU_ID"
    const val SCHEDULE_VIEW = "EXTRA_SCHEDULE_VIEW"
    const val FILTER_LIST = "EXTRA_FILTER_LIST"

    // Scheduler chunking extras
    const val SCHEDULER_RUN_ID = "EXTRA_SCHEDULER_RUN_ID"
    const val SCHEDULER_TOTAL_CHUNKS = "EXTRA_SCHEDULER_TOTAL_CHUNKS"
    const val SCHEDULER_APPEND = "EXTRA_SCHEDULER_APPEND"

    /**
     * Every value in this object is distinct, so extras set under different constants never
     * overwrite one another in the same intent.
     */
    const val DAILY_SCHEDULE_ID = "EXTRA_DAILY_SCHEDULE_ID"
}
