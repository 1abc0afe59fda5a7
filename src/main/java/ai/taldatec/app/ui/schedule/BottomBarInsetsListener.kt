/*
 * Handles the schedule screen's bottom bar: it pads the content by the bar's height and turns menu
 * clicks into job actions. Save, status, delete and archive actions first report a preflight
 * outcome from activity.pendingPreflight, call PageLoader.loadIfNotLoaded, then hand a job to
 * activity.viewModel. Confirmation actions open an alert dialog whose callback does the work
 * later. Saving uses the job built from the editor. Most other actions use the job held in
 * viewModel.repeat and do nothing while it is null.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.app.R
import androidx.appcompat.widget.Toolbar
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialog.showAlertDialog
import loader.PageLoader
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.launch

/**
 * activity supplies the binding, view model, preflight result and tracking calls that each action
 * uses.
 */
class BottomBarInsetsListener(
    val variant: Int,
    val activity: ScheduleActivity
) : OnApplyWindowInsetsListener, Toolbar.OnMenuItemClickListener {
    // Keeps the content clear of the bottom app bar
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Both branches set the bottom padding to the app bar's current height and keep the other
        // paddings. The insets are returned as received, so they are not consumed. A bar that has
        // not been laid out yet has height 0, which gives no padding.
        if (variant != 0) {
            val height = activity.binding.bottomAppBar.height
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, height)
            return insets
        }
        val height = activity.binding.bottomAppBar.height
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, height)
        return insets
    }

    /**
     * Dispatches on item.itemId, and a handled action returns true at once. An unmatched id, or a
     * null job in viewModel.repeat, reaches the final return true, so every click is reported as
     * handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.job_save_draft) {
            val job = activity.buildJob()
            // Status 0 is the value JobStatusDialogCallback gives a job disabled into a draft, so
            // this item always saves a draft, whatever status the editor holds.
            job.status = 0

            // Report the preflight outcome
            val preflightResult = activity.pendingPreflight
            // A job not yet stored has no id, so tracking reports it as 0.
            val jobId = job.id ?: 0L
            activity.trackSaveStarted(jobId)
            // Only blocking issues make this a failure; a result with just warnings, or no
            // preflight result at all, is reported as a pass.
            if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                val blockingIssues = preflightResult.blockingIssues
                val warningIssues = preflightResult.warningIssues
                // Warnings come first and distinct keeps first occurrences. With warnings on A and
                // B and a blocking issue on B, the list is A,B with 1 blocking and 2 warnings.
                val allIssues = warningIssues + blockingIssues
                val reportedFields = allIssues.map { it.key.name }
                val failedList = reportedFields.distinct().joinToString(",")
                activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
            } else {
                activity.trackPreflightPass(jobId, "save")
            }

            // Every branch that writes a job makes this call before handing the job to the view
            // model.
            PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)

            // A job without an id is new and goes to saveJob. An existing one is updated in a
            // coroutine in viewModelScope, which is cancelled when the view model is cleared.
            if (job.id == null) {
                activity.viewModel.saveJob(job)
                return true
            } else {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { viewModel.updateJob(job) }
                return true
            }
        }

        if (item.itemId == R.id.action_edit) {
            // Both the live data and the activity's mode are set to the same value 2 before the
            // click returns.
            activity.viewModel.mutableJobLiveData.value = 2
            activity.switchMode(2)
            return true
        }

        if (item.itemId == R.id.job_submit) {
            activity.submitJob()
            return true
        }

        if (item.itemId == R.id.job_set_schedule || item.itemId == R.id.job_view_set_schedule || item.itemId == R.id.job_set_disabled) {
            // Once confirmed, the job as edited is saved with the status that JobStatusDialogCallback
            // gives: Schedule (variant 2) makes it active, Disable (variant 1) a draft.
            val variant = if (item.itemId == R.id.job_set_disabled) 1 else 2
            // The dialog title is the menu item's own title. buildJob runs now, when the dialog
            // opens, rather than on confirmation.
            showAlertDialog(
                activity,
                item.title?.toString(),
                null,
                null,
                activity.getString(R.string.dialog_yes),
                activity.getString(R.string.dialog_no),
                JobStatusDialogCallback(activity.buildJob(), activity, variant)
            )
            return true
        }

        if (item.itemId == R.id.job_set_active) {
            // Acts on the job in viewModel.repeat, not on buildJob. While that is null nothing
            // happens, and the click still returns true through the final statement.
            val job = activity.viewModel.repeat.value
            if (job != null) {
                // Report the preflight outcome
                val preflightResult = activity.pendingPreflight
                val jobId = job.id ?: 0L
                // Preflight is reported exactly as for saving, still tagged save.
                activity.trackSaveStarted(jobId)
                if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                    val blockingIssues = preflightResult.blockingIssues
                    val warningIssues = preflightResult.warningIssues
                    val allIssues = warningIssues + blockingIssues
                    val reportedFields = allIssues.map { it.key.name }
                    val failedList = reportedFields.distinct().joinToString(",")
                    activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
                } else {
                    activity.trackPreflightPass(jobId, "save")
                }

                PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)
                // Status 1 is the value JobStatusDialogCallback gives a scheduled, active job.
                activity.viewModel.updateJobAt(1, job)
                return true
            }
        } else if (item.itemId == R.id.job_set_paused) {
            val job = activity.viewModel.repeat.value
            if (job != null) {
                // Report the preflight outcome
                val preflightResult = activity.pendingPreflight
                val jobId = job.id ?: 0L
                activity.trackSaveStarted(jobId)
                if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                    val blockingIssues = preflightResult.blockingIssues
                    val warningIssues = preflightResult.warningIssues
                    val allIssues = warningIssues + blockingIssues
                    val reportedFields = allIssues.map { it.key.name }
                    val failedList = reportedFields.distinct().joinToString(",")
                    activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
                } else {
                    activity.trackPreflightPass(jobId, "save")
                }

                PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)
                // Status 3 is the value JobStatusDialogCallback sets for its variant 0.
                activity.viewModel.updateJobAt(3, job)
                return true
            }
        } else {
            if (item.itemId == R.id.job_archive) {
                // Archive and delete only ask for confirmation here, passing ScheduleClickHandler
                // with 1 or 2 as the dialog's callback; no preflight is reported on this path.
                showAlertDialog(
                    activity,
                    activity.getString(R.string.schedule_archive_confirm_title),
                    null,
                    activity.getString(R.string.schedule_archive_confirm_message),
                    activity.getString(R.string.dialog_yes),
                    activity.getString(R.string.dialog_no),
                    ScheduleClickHandler(1, activity),
                    null,
                    null,
                    null
                )
                return true
            }
            if (item.itemId == R.id.job_delete) {
                showAlertDialog(
                    activity,
                    activity.getString(R.string.schedule_delete_confirm_title),
                    null,
                    activity.getString(R.string.schedule_delete_confirm_message),
                    activity.getString(R.string.dialog_yes),
                    activity.getString(R.string.dialog_no),
                    ScheduleClickHandler(2, activity),
                    null,
                    null,
                    null
                )
                return true
            }

            // Unlike job_delete, this deletes at once without a dialog, after the same preflight
            // reporting.
            if (item.itemId == R.id.action_delete) {
                val job = activity.viewModel.repeat.value
                if (job != null) {
                    // Report the preflight outcome
                    val preflightResult = activity.pendingPreflight
                    val jobId = job.id ?: 0L
                    activity.trackSaveStarted(jobId)
                    if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                        val blockingIssues = preflightResult.blockingIssues
                        val warningIssues = preflightResult.warningIssues
                        val allIssues = warningIssues + blockingIssues
                        val reportedFields = allIssues.map { it.key.name }
                        val failedList = reportedFields.distinct().joinToString(",")
                        activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
                    } else {
                        activity.trackPreflightPass(jobId, "save")
                    }

                    PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch { viewModel.deleteJob(job) }
                    return true
                }
            } else if (item.itemId == R.id.action_archive) {
                val job = activity.viewModel.repeat.value
                if (job != null) {
                    // Report the preflight outcome
                    val preflightResult = activity.pendingPreflight
                    val jobId = job.id ?: 0L
                    activity.trackSaveStarted(jobId)
                    if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                        val blockingIssues = preflightResult.blockingIssues
                        val warningIssues = preflightResult.warningIssues
                        val allIssues = warningIssues + blockingIssues
                        val reportedFields = allIssues.map { it.key.name }
                        val failedList = reportedFields.distinct().joinToString(",")
                        activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
                    } else {
                        activity.trackPreflightPass(jobId, "save")
                    }

                    PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)
                    val viewModel = activity.viewModel
                    // true archives the job; job_unarchive below passes false for the same job
                    // source.
                    viewModel.viewModelScope.launch { viewModel.archiveJob(job, true) }
                    return true
                }
            } else if (item.itemId == R.id.job_unarchive) {
                val job = activity.viewModel.repeat.value
                if (job != null) {
                    // Report the preflight outcome
                    val preflightResult = activity.pendingPreflight
                    val jobId = job.id ?: 0L
                    activity.trackSaveStarted(jobId)
                    if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                        val blockingIssues = preflightResult.blockingIssues
                        val warningIssues = preflightResult.warningIssues
                        val allIssues = warningIssues + blockingIssues
                        val reportedFields = allIssues.map { it.key.name }
                        val failedList = reportedFields.distinct().joinToString(",")
                        activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
                    } else {
                        activity.trackPreflightPass(jobId, "save")
                    }

                    PageLoader.loadIfNotLoaded(activity.navigationControllerHolder)
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch { viewModel.archiveJob(job, false) }
                    return true
                }
            } else if (item.itemId == R.id.job_clone || item.itemId == R.id.job_duplicate) {
                val job = activity.viewModel.repeat.value
                if (job != null) {
                    // Starts a new ScheduleActivity carrying ACTION_DUPLICATE_JOB and the job's id
                    // in EXTRA_JOB_ID (0 when it has none). It then finishes this activity so Back
                    // does not return to it; this branch falls through to the final return.
                    val intent = Intent(activity, ScheduleActivity::class.java)
                    intent.action = "ACTION_DUPLICATE_JOB"
                    val jobId = job.id ?: 0L
                    intent.putExtra("EXTRA_JOB_ID", jobId)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
        // Reached for unmatched ids, for the repeat-based actions while viewModel.repeat is null,
        // and after starting a duplicate.
        return true
    }
}
