package ai.taldatec.app.data.local.entities.scheduler

/**
 * Progress state of a chunked schedule build for a job.
 */
data class SchedulerBuildEntity(
    val jobId: Long,
    val runId: String,
    val mode: String?,
    val reason: String?,
    val inProgress: Boolean,
    val totalChunks: Int,
    val nextChunkIndex: Int,
    val startedAt: Long,
    val updatedAt: Long
)
