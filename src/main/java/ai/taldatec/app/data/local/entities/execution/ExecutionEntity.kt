/*
 * Records one run of a job with its start time, optional finish, alarm and schedule times, and a
 * numeric state whose default of 1 means running.
 */
package ai.taldatec.app.data.local.entities.execution

data class ExecutionEntity(
        val executionId: String,
        val jobId: Long,
        val alarmId: Long?,
        val scheduleTimeInMillis: Long?,
        val startedAt: Long,
        val finishedAt: Long? = null,
        val state: Int = 1
) {
    companion object {
        const val STATE_FINISHED = 2
        const val STATE_RUNNING = 1
    }
}
