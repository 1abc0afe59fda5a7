package ai.taldatec.app.ui.schedule

import ai.taldatec.core.model.job.Job

internal suspend fun ScheduleViewModel.deleteJob(job: Job) {
    dataRepository.deleteJob(job)
    // Observers get the deleted job after the repository removal completes.
    mutableMessage.value = job
}
