/*
 * Removes a job's pending daily schedules, then its pending alarms, through the worker's data
 * repository.
 */
package app.scheduler.data

import ai.taldatec.app.module.scheduler.work.SchedulerWorker
import ai.taldatec.core.model.job.Job

internal suspend fun SchedulerWorker.clearJobSchedules(job: Job) {
    dataRepository.clearPendingJobDailySchedules(job = job)
    dataRepository.clearPendingJobAlarms(job = job)
}
