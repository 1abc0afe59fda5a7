/*
 * Defines the string keys that name each premium entitlement, one constant per gated feature or
 * messaging-channel automation. Because they are const values, the keys compile into any call site
 * that references them. ALL gathers the same keys into one list so callers can iterate over every
 * entitlement rather than naming each constant.
 */
package ai.taldatec.app.module.premium.domain.model

object EntitlementKeys {
    const val FEATURE_BUCKETS = "feature_buckets"
    const val FEATURE_RECIPIENT_LISTS = "feature_recipient_lists"
    const val FEATURE_VARIABLES = "feature_variables"
    const val FEATURE_IMPORT_BULK = "feature_import_bulk"
    const val FEATURE_IMPORT_FILE = "feature_import_file"
    const val FEATURE_LABELS = "feature_labels"
    const val WHATSAPP_AUTOMATION = "whatsapp_automation"
    const val WHATSAPP_BUSINESS_AUTOMATION = "whatsapp_business_automation"
    const val TELEGRAM_AUTOMATION = "telegram_automation"
    const val VIBER_AUTOMATION = "viber_automation"
    const val INSTAGRAM_AUTOMATION = "instagram_automation"
    const val INSTAGRAM_DM_AUTOMATION = "instagram_dm_automation"
    const val SIGNAL_AUTOMATION = "signal_automation"
    const val SLACK_AUTOMATION = "slack_automation"
    const val GMAIL_AUTOMATION = "gmail_automation"
    const val SPEED_CONTROL = "speed_control"
    const val BACKUP_RESTORE = "backup_restore"
    const val REMOVE_ADS = "remove_ads"
    const val MULTI_ACTIONS = "multi_actions"
    const val MULTI_CHANNELS = "multi_channels"
    const val MULTI_SCHEDULES = "multi_schedules"

    /**
     * Holds each of the 21 constants exactly once, though not in declaration order. It is a plain
     * val rather than a const, so a newly added key is not included here unless it is also added
     * to this list.
     */
    val ALL: List<String> = listOf(
        FEATURE_BUCKETS,
        FEATURE_LABELS,
        FEATURE_RECIPIENT_LISTS,
        FEATURE_VARIABLES,
        FEATURE_IMPORT_BULK,
        FEATURE_IMPORT_FILE,
        WHATSAPP_AUTOMATION,
        WHATSAPP_BUSINESS_AUTOMATION,
        TELEGRAM_AUTOMATION,
        VIBER_AUTOMATION,
        INSTAGRAM_AUTOMATION,
        INSTAGRAM_DM_AUTOMATION,
        SIGNAL_AUTOMATION,
        SLACK_AUTOMATION,
        GMAIL_AUTOMATION,
        SPEED_CONTROL,
        BACKUP_RESTORE,
        REMOVE_ADS,
        MULTI_ACTIONS,
        MULTI_CHANNELS,
        MULTI_SCHEDULES
    )
}
