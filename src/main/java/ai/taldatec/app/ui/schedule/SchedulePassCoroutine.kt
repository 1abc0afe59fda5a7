package ai.taldatec.app.ui.schedule

import ai.taldatec.core.model.job.Job

/** Stores the pass for the given tags on this job, then runs the preflight. */
internal suspend fun schedulePass(activity: ScheduleActivity, job: Job, passList: List<String>) {
    // Throws if job.id is null; the pass is stamped with now.
    activity.jobPassManager.applyPass(job.id!!, passList, System.currentTimeMillis())
    activity.runPreflight(job)
}
