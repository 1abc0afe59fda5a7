/*
 * Saves the edited job after a premium-feature gate and a permission preflight. If the activity
 * lacks entitlements for the locked features, each feature tag is gated in turn, and the first
 * refusal clears pendingUnlockKeys and stops. Otherwise the locked tags and any preflight report
 * are stored on the activity, and analytics for the save start and the preflight result go out.
 * The job is then written: a duplicated job has its ids stripped and is saved as new, a job
 * without an id is saved, and any other job is updated on viewModelScope.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.core.model.job.Job
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import loader.PageLoader
import app.support.AppHelpers

class JobSaveCoroutine(
    private val activity: ScheduleActivity,
    private val job: Job,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val job = job
        val activity = activity
        // The cast needs findLockedFeatures to return an ArrayList; any other list type throws
        // ClassCastException.
        val visibleTags = activity.jobFeatureTagger.findLockedFeatures(job) as ArrayList<String>
        if (!activity.hasAllEntitlements(job, visibleTags)) {
            // Every required feature has to pass the premium check, otherwise the save is aborted
            val requiredTags = activity.jobFeatureTagger.collectFeatureTags(job)
            // z starts true, so an empty tag list passes the gate and the save goes on.
            var z = true
            for (tag in requiredTags) {
                // The trailing lambda is empty, so only the returned Boolean decides whether the
                // loop goes on.
                z = activity.premiumAccessManager.gateFeature(tag as String, activity) {}
                if (!z) {
                    break
                }
            }
            if (!z) {
                activity.pendingUnlockKeys = null
                return
            }
        }
        activity.pendingUnlockKeys = visibleTags
        // Only status 1 or 3 gets a permission report, and the job's own alertType takes priority
        // over the stored setting.
        val readiness = if (job.status == 1 || job.status == 3) {
            val alertType = job.config?.alertType ?: activity.settingStore.alertType
            val jobReadiness = AppHelpers.buildPermissionReport(activity, activity.settingsManager, alertType)
            // A report with no blocking and no warning issues becomes null, so null means there is
            // nothing to report.
            if (jobReadiness.blockingIssues.isEmpty() && jobReadiness.warningIssues.isEmpty()) null else jobReadiness
        } else {
            null
        }
        // ScheduleClickHandler reads pendingPreflight for its archive and delete analytics, so the
        // value set here carries over to those clicks.
        activity.pendingPreflight = readiness
        activity.trackSaveStarted(job.id ?: 0L)
        // Warnings alone still count as a pass; only blocking issues make it a fail.
        if (readiness == null || readiness.blockingIssues.isEmpty()) {
            activity.trackPreflightPass(job.id ?: 0L, "save")
        } else {
            val blockingIssues = readiness.blockingIssues
            val removedIssues = readiness.warningIssues
            val onlyIssues = removedIssues + blockingIssues
            val issues = onlyIssues.map { it.key.name }
            // Keys are taken from warnings first, then blocking issues, and duplicates are dropped
            // in first-seen order; for example, warnings [A, B] and blocking [B, C] give "A,B,C".
            val onlyKeys = issues.distinct().joinToString(",")
            activity.trackPreflightFail(
                job.id ?: 0L,
                "save",
                readiness.blockingIssues.size,
                removedIssues.size,
                onlyKeys
            )
        }
        PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)
        // The duplicate check reads the launching intent's action, and this branch returns early,
        // so a duplicate never reaches the update path.
        if (activity.intent.action == "ACTION_DUPLICATE_JOB") {
            val viewModel = activity.viewModel
            // Clear all ids so the copy is stored as a new job
            job.id = null
            job.config?.id = null
            val taskList = job.tasks
            if (taskList != null) {
                for (task in taskList) {
                    task.id = null
                    task.config?.id = null
                    val attachments = task.attachments
                    if (attachments != null) {
                        for (attachment in attachments) {
                            attachment.id = null
                        }
                    }
                }
            }
            val conf = job.channelConfigs
            if (conf != null) {
                for (channelConf in conf) {
                    channelConf.id = null
                }
            }
            val recipients = job.recipients
            if (recipients != null) {
                for (recipient in recipients) {
                    // Only recipients of type 0 lose their id; recipients of other types keep it
                    // in the copy.
                    if (recipient.type == 0) {
                        recipient.id = null
                    }
                }
            }
            val schedules = job.schedules
            if (schedules != null) {
                for (schedule in schedules) {
                    schedule.id = null
                    schedule.scheduleRepeat?.id = null
                }
            }
            // The ids were cleared on the same Job instance this coroutine was given, so the
            // caller's object loses them too.
            viewModel.saveJob(job)
            return
        }
        // A null id goes straight to saveJob, inside this coroutine.
        if (job.id == null) {
            activity.viewModel.saveJob(job)
            return
        }
        val viewModel2 = activity.viewModel
        // The update runs on viewModelScope rather than in this coroutine, so invoke returns
        // without waiting for it.
        viewModel2.viewModelScope.launch { viewModel2.updateJob(job) }
    }
}
