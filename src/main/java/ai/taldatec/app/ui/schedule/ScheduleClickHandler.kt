/*
 * Handles clicks on the schedule screen by kind. Kind 0 starts SysMonitorActivity. The other kinds
 * take the job from viewModel.repeat and log the save start, plus a preflight pass or fail from
 * the report in pendingPreflight. They then run the page loader's loadIfNotLoaded and launch an
 * archive (kind 1) or a delete (any other kind) on viewModelScope. When repeat holds null, nothing
 * is logged or changed.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity
import android.content.Intent
import android.view.View
import loader.PageLoader
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Click callback. Kind 0 opens the system monitor; kind 1 archives the edited job and any other
 * kind deletes it, as their confirmation dialogs ask. Every branch returns false.
 */
class ScheduleClickHandler(
    private val kind: Int,
    private val activity: ScheduleActivity,
) : (View, Any) -> Boolean {
    override fun invoke(view: View, item: Any): Boolean {
        var booleanValue: Boolean
        when (kind) {
            0 -> {
                activity.startActivity(Intent(activity, SysMonitorActivity::class.java))
                booleanValue = false
            }
            1 -> {
                val job = activity.viewModel.repeat.value
                if (job != null) {
                    // JobSaveCoroutine sets pendingPreflight to null when there was nothing to
                    // report, and this branch logs null as a pass.
                    val preflightResult = activity.pendingPreflight
                    activity.trackSaveStarted(job.id ?: 0L)
                    val blockingIssues = preflightResult?.blockingIssues
                    // As in JobSaveCoroutine, warnings without blocking issues still count as a
                    // pass.
                    if (preflightResult == null || blockingIssues == null || blockingIssues.isEmpty()) {
                        activity.trackPreflightPass(job.id ?: 0L, "save")
                    } else {
                        val warningIssues = preflightResult.warningIssues
                        val allIssues = warningIssues + blockingIssues
                        val issueKeys = allIssues.map { it.key.name }
                        // For example, warnings [A] and blocking [A, B] give "A,B", logged with 2
                        // blocking and 1 warning.
                        val failedKeys = issueKeys.distinct().joinToString(",")
                        activity.trackPreflightFail(
                            job.id ?: 0L,
                            "save",
                            blockingIssues.size,
                            warningIssues.size,
                            failedKeys
                        )
                    }
                    // Analytics go out before the loader wait, and the archive only runs after it.
                    PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)
                    val viewModel = activity.viewModel
                    // archiveJob gets true as its second argument. The launch returns at once, so
                    // false is returned before the archive finishes.
                    viewModel.viewModelScope.launch { viewModel.archiveJob(job, true) }
                }
                booleanValue = false
            }
            else -> {
                val job = activity.viewModel.repeat.value
                if (job != null) {
                    val preflightResult = activity.pendingPreflight
                    // The logging here matches kind 1 line for line, so a change to one branch
                    // likely needs the same change in the other.
                    activity.trackSaveStarted(job.id ?: 0L)
                    val blockingIssues = preflightResult?.blockingIssues
                    if (preflightResult == null || blockingIssues == null || blockingIssues.isEmpty()) {
                        activity.trackPreflightPass(job.id ?: 0L, "save")
                    } else {
                        val warningIssues = preflightResult.warningIssues
                        val allIssues = warningIssues + blockingIssues
                        val issueKeys = allIssues.map { it.key.name }
                        val failedKeys = issueKeys.distinct().joinToString(",")
                        activity.trackPreflightFail(
                            job.id ?: 0L,
                            "save",
                            blockingIssues.size,
                            warningIssues.size,
                            failedKeys
                        )
                    }
                    PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)
                    // Same flow as kind 1, except the job is deleted.
                    val viewModel = activity.viewModel
                    // The delete is launched without waiting, so the click returns false before it
                    // completes.
                    viewModel.viewModelScope.launch { viewModel.deleteJob(job) }
                }
                booleanValue = false
            }
        }
        return booleanValue
    }
}
