/*
 * Pairs an optional list of activity events with a needs-attention count.
 */
package app.callbacks

import ai.taldatec.app.data.local.models.ActivityEventModel

data class ActivityFeedPreviewDataHolder(val events: List<ActivityEventModel>?, val needsAttentionCount: Int)
