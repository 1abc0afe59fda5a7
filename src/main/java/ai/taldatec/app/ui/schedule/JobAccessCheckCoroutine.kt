package ai.taldatec.app.ui.schedule

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ai.taldatec.core.model.job.Job

/** Checks the job's access tags against the stored passes before running the preflight. */
internal suspend fun ScheduleActivity.jobAccessCheck(job: Job) {
    @Suppress("UNCHECKED_CAST")
    val tags = jobFeatureTagger.findLockedFeatures(job) as ArrayList<String>
    // isBlocked is only called with non-empty tags, and job.id must be set then.
    val blocked = tags.isNotEmpty() && jobPassManager.isBlocked(job.id!!, tags)
    if (tags.isEmpty() || !blocked) { runPreflight(job); return }
    // Only the first tag is checked.
    // After an unlock the pass is stored and the preflight runs; with the key owned there is
    // nothing to do.
    premiumAccessManager.gateFeature(
        tags.first(), this,
        onAction = { lifecycleScope.launch { schedulePass(this@jobAccessCheck, job, tags) } }, onAllowed = {}
    )
}
