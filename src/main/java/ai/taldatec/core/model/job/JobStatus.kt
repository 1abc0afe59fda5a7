/*
 * Integer values for Job.status, as named by the Job.Status annotation.
 */
package ai.taldatec.core.model.job

object JobStatus {
    const val DRAFT = 0
    const val ACTIVE = 1
    const val COMPLETED = 2
    const val POSTPONED = 3
    const val FAILED = 4
}
