package ai.taldatec.app.data.utils.intent

/**
 * Centralized constants for all Broadcast intents used throughout the application.
 * 
 * Ensures consistent broadcast action strings across senders and receivers.
 */
object Broadcast {
    
    // Job, selection and daily schedule broadcasts
    const val JOB_INSERTED = "JOB_INSERTED"
    /**
     * Each job change has its own action, so a receiver registers only for the ones it needs.
     */
    const val JOB_UPDATED = "JOB_UPDATED"
    const val JOB_DELETED = "JOB_DELETED"
    const val JOB_STATUS_UPDATED = "JOB_STATUS_UPDATED"
    const val JOB_ARCHIVE_STATE_UPDATED = "JOB_ARCHIVE_STATE_UPDATED"
    const val SELECTION_MODE_ENTERED = "SELECTION_MODE_ENTERED"
    const val SELECTION_MODE_EXITED = "SELECTION_MODE_EXITED"
    const val DAILY_SCHEDULE_INSERTED = "DAILY_SCHEDULE_INSERTED"
    const val DAILY_SCHEDULE_UPDATED = "DAILY_SCHEDULE_UPDATED"
    const val DAILY_SCHEDULE_DELETED = "DAILY_SCHEDULE_DELETED"
    const val DAILY_SCHEDULES_CLEARED = "DAILY_SCHEDULES_CLEARED"
    
    // Data update notifications
    const val BUCKET_MESSAGES_UPDATED = "BUCKET_MESSAGES_UPDATED"
    const val ACTIVITY_FEED_UPDATED = "ACTIVITY_FEED_UPDATED"
    const val RECIPIENT_LIST_RECIPIENTS_UPDATED = "RECIPIENT_LIST_RECIPIENTS_UPDATED"
    
    // Authentication and language broadcasts
    const val AUTHENTICATION_ERROR = "BROADCAST_AUTHENTICATION_ERROR"
    /**
     * From here on the values carry a BROADCAST_ prefix and earlier ones do not. Receivers filter
     * on the value, not on the constant name.
     */
    const val LANGUAGE_CHANGED = "BROADCAST_LANGUAGE_CHANGED"
    
    // Recipient broadcasts
    const val RECIPIENT_SELECTED = "BROADCAST_RECIPIENT_SELECTED"
    /**
     * The value differs from the constant name. Matching uses the value, so it must stay as
     * written.
     */
    const val RECIPIENT_LINK_COPIED = "BROADCAST_RECIPIENT_RECIPIENT_LINK_COPIED"
    
    // System monitor broadcasts
    const val SYSTEM_MONITOR_STATUS_CHANGED = "BROADCAST_SYSTEM_MONITOR_STATUS_CHANGED"
    
    // Backup/Restore broadcasts
    const val RESTORE_COMPLETED = "BROADCAST_RESTORE_COMPLETED"

}
