package ai.taldatec.app.ui.schedule

import ai.taldatec.core.model.job.Job

internal suspend fun ScheduleViewModel.deleteJob(job: Job) {
    // The OS alarms go first: the job's alarm rows go with it.
    schedulerManager.cancel(job)
    dataRepository.deleteJob(job)
    // Observers get the deleted job after the repository removal completes.
    mutableMessage.value = job
}
