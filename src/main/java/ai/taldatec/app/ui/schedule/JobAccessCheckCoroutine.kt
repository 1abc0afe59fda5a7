package ai.taldatec.app.ui.schedule

import app.work2.DelegatingAction
import app.data.picker.FactoryProvider
import ai.taldatec.core.model.job.Job

/** Checks the job's access tags against the stored passes before running the preflight. */
internal suspend fun ScheduleActivity.jobAccessCheck(job: Job) {
    val tags = jobAccessManager.getVisibleFeatureTags(job)
    // isBlocked is only called with non-empty tags, and job.id must be set then.
    val blocked = tags.isNotEmpty() && jobPassManager.isBlocked(job.id!!, tags)
    if (tags.isEmpty() || !blocked) { runPreflight(job); return }
    // Only the first tag is checked.
    premiumAccessManager.checkAllowed(
        tags.first(), this,
        DelegatingAction(this, job, tags, 2), FactoryProvider(11), 4
    )
}
