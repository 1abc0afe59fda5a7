/*
 * Outcome of buildUpdatePlan: the metadata to save, whether and why schedules need rebuilding, and
 * fingerprint-based change counts.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.app.data.local.entities.sub.JobMetadata

data class JobUpdatePlan(
        val metadata: JobMetadata,
        val shouldRebuild: Boolean,
        val scheduleChanged: Boolean,
        val lifecycleChanged: Boolean,
        val addedScheduleCount: Int,
        val removedScheduleCount: Int,
        val modifiedScheduleCount: Int
)
