package app.callbacks

/**
 * events may be null. Nothing here ties needsAttentionCount to the size of events.
 */
data class ActivityFeedPreviewDataHolder(val events: List<ActivityFeedEventPreviewModel>?, val needsAttentionCount: Int)
