package app.ads

/** Where in the app an ad is shown; the ads store keys its counters by these names. */
enum class AdPlacement {
    APP_OPEN_COLD_START,
    APP_OPEN_FOREGROUND,
    BANNER_HOME,
    BANNER_TASKS,
    BANNER_LABELS,
    BANNER_BUCKETS,
    BANNER_VARIABLES,
    INTER_TASK_CREATED,
    INTER_BUCKET_CREATED,
    INTER_BUCKET_UPDATED,
    INTER_LABEL_UPDATED,
    INTER_RECIPIENT_LIST_CREATED,
    INTER_RECIPIENT_LIST_UPDATED
}
