/*
 * An intent action matches only by exact string equality, so sender and receiver must use the same
 * constant, and changing a value breaks any pending intent still carrying the old string.
 */
package ai.taldatec.app.data.utils.intent

/**
 * Centralized constants for Intent actions used throughout the application.
 */
object Action {
    
    const val CREATE_NEW_TASK = "ACTION_CREATE_NEW_TASK"
    const val SELECT_BUCKET = "ACTION_SELECT_BUCKET"
    const val DISMISS_KEYGUARD = "ACTION_DISMISS_KEYGUARD"
    
    const val DUPLICATE_JOB = "ACTION_DUPLICATE_JOB"
    const val NEW_JOB_BY_ACTION_CHANNEL = "ACTION_NEW_JOB_BY_ACTION_CHANNEL"
    
    const val CONFIGURE_BACKUP_RESTORE_SETTINGS = "ACTION_CONFIGURE_BACKUP_RESTORE_SETTINGS"
    const val SIGN_IN_GUEST_UPGRADE = "ACTION_SIGN_IN_GUEST_UPGRADE"

    // System monitor actions
    const val TRIGGER_BATTERY_MONITOR = "TRIGGER_BATTERY_MONITOR"
}
