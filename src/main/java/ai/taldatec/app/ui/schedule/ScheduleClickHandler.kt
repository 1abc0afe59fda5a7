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
        val activity = this.activity
        var booleanValue: Boolean
        when (kind) {
            0 -> {
                activity.startActivity(Intent(activity, SysMonitorActivity::class.java))
                booleanValue = false
            }
            1 -> {
                val job = activity.viewModel.repeat.value
                // With no job being edited, nothing is tracked or saved.
                if (job != null) {
                    val preflightResult = activity.pendingPreflight
                    activity.trackSaveStarted(job.id ?: 0L)
                    val list = preflightResult?.blockingIssues
                    // Passes when no preflight result is kept or it has no blocking issues;
                    // warnings alone never fail it.
                    if (preflightResult == null || list == null || list.isEmpty()) {
                        activity.trackPreflightPass(job.id ?: 0L, "save")
                    } else {
                        val issues = preflightResult.warningIssues
                        // Warnings come first, so warnings [A] and blocking [B, A] give the keys
                        // "A,B" with counts 2 and 1.
                        val onlyIssues = issues + list
                        val issues2 = onlyIssues.map { it.key.name }
                        val onlyKeys = issues2.distinct().joinToString(",")
                        activity.trackPreflightFail(
                            job.id ?: 0L,
                            "save",
                            list.size,
                            issues.size,
                            onlyKeys
                        )
                    }
                    // Analytics go out before the loader wait, and the archive only runs after it.
                    PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch { viewModel.archiveJob(job, true) }
                }
                booleanValue = false
            }
            else -> {
                val job2 = activity.viewModel.repeat.value
                if (job2 != null) {
                    val preflightResult2 = activity.pendingPreflight
                    activity.trackSaveStarted(job2.id ?: 0L)
                    val list2 = preflightResult2?.blockingIssues
                    if (preflightResult2 == null || list2 == null || list2.isEmpty()) {
                        activity.trackPreflightPass(job2.id ?: 0L, "save")
                    } else {
                        val issues3 = preflightResult2.warningIssues
                        val onlyIssues2 = issues3 + list2
                        val issues4 = onlyIssues2.map { it.key.name }
                        val onlyKeys2 = issues4.distinct().joinToString(",")
                        activity.trackPreflightFail(
                            job2.id ?: 0L,
                            "save",
                            list2.size,
                            issues3.size,
                            onlyKeys2
                        )
                    }
                    PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)
                    // Same flow as kind 1, except the job is deleted.
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch { viewModel.deleteJob(job2) }
                }
                booleanValue = false
            }
        }
        return booleanValue
    }
}
