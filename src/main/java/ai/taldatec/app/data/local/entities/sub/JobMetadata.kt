package ai.taldatec.app.data.local.entities.sub

import ai.taldatec.app.data.local.models.JobModel

/**
 * The version and times stored on a job row. The version counts the job's schedule builds: daily
 * schedules are stamped with the version they were built for.
 */
data class JobMetadata(
    val version: Int,
    val createdAt: Long,
    val updatedAt: Long
) {

    fun nextScheduleVersion(): JobMetadata =
        copy(version = version + 1, updatedAt = System.currentTimeMillis())

    fun touch(): JobMetadata = copy(updatedAt = System.currentTimeMillis())

    companion object {

        /**
         * The metadata of the stored job as it is. A job not stored yet is at version 0, created
         * now.
         */
        fun getCurrent(jobModel: JobModel?): JobMetadata {
            val now = System.currentTimeMillis()
            val entity = jobModel?.entity
            return JobMetadata(
                version = entity?.version ?: 0,
                createdAt = entity?.createdAt ?: now,
                updatedAt = entity?.updatedAt ?: now
            )
        }

        /**
         * The metadata for a write that changes how the job is scheduled: the next version.
         */
        fun getUpdated(jobModel: JobModel?): JobMetadata = getCurrent(jobModel).nextScheduleVersion()
    }
}
