package ai.taldatec.app.ui.schedule

import K2.h1_2
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Z_2
import com.google.android.material.bottomappbar.BottomAppBar
import app.dialog.DialogHelper
import loader.PageLoader
import n3.u_2
import n3.v0_2
import q9.z_2

/**
 * Handles both window insets (e) and bottom app bar menu clicks for ScheduleActivity. The variant
 * is read only in e.
 */
class BottomBarInsetsListener(
    val variant: Int,
    val activity: ScheduleActivity
) : u_2, h1_2 {
    // Keeps the content clear of the bottom app bar
    override fun e(view: View, insets: v0_2): v0_2 {
        // Both branches set the bottom padding to the bar's current height, keep the other three
        // paddings, and return the same insets object.
        if (variant != 0) {
            val height = (activity.binding.bottomAppBar as BottomAppBar).height
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, height)
            return insets
        }
        val height = (activity.binding.bottomAppBar as BottomAppBar).height
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, height)
        return insets
    }

    /**
     * Every path returns true, so a click counts as handled even when the id matches no item or
     * repeat holds no job.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == 2131361891) {
            val job = activity.buildJob()
            // Status is forced to 0 before saving, whatever it was before.
            job.status = 0

            // Report the preflight outcome
            val preflightResult = activity.pendingPreflight
            // A job without an id is tracked under 0.
            val jobId = job.id ?: 0L
            activity.trackSaveStarted(jobId)
            // Failure is reported only when blocking issues exist. Warnings alone count as a pass.
            if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                val blockingIssues = preflightResult.blockingIssues
                val warningIssues = preflightResult.warningIssues
                // Warnings come first. For example, warnings [A, B] and blockers [B, C] give
                // "A,B,C" after distinct().
                val notReported = warningIssues + blockingIssues
                val reportedFields = notReported.map { it.key.name }
                val failedList = reportedFields.distinct().joinToString(",")
                // The counts are taken before de-duplication, so together they can exceed the
                // number of names in failedList.
                activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
            } else {
                activity.trackPreflightPass(jobId, "save")
            }

            PageLoader.loadIfNotLoaded(activity.navigationController)

            // A job with no id goes through saveJob. One with an id is updated by
            // UpdateJobCoroutine, launched through z_2.t.
            if (job.id == null) {
                activity.viewModel.saveJob(job)
                return true
            } else {
                val viewModel = activity.viewModel
                z_2.t(Z_2.g(viewModel), null, null, UpdateJobCoroutine(viewModel, job, null), 3)
                return true
            }
        }

        if (item.itemId == 2131361894) {
            // The same value 2 goes to mutableJobLiveData and to switchMode.
            activity.viewModel.mutableJobLiveData.l(2)
            activity.switchMode(2)
            return true
        }

        if (item.itemId == 2131361949) {
            activity.submitJob()
            return true
        }

        if (item.itemId == 2131361852) {
            // Items that act on the current job do nothing beyond returning true when repeat holds
            // no job.
            val job2 = activity.viewModel.repeat.d()
            if (job2 != null) {
                // Report the preflight outcome
                val preflightResult = activity.pendingPreflight
                val jobId = job2.id ?: 0L
                activity.trackSaveStarted(jobId)
                if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                    val blockingIssues = preflightResult.blockingIssues
                    val warningIssues = preflightResult.warningIssues
                    val notReported = warningIssues + blockingIssues
                    val reportedFields = notReported.map { it.key.name }
                    val failedList = reportedFields.distinct().joinToString(",")
                    activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
                } else {
                    activity.trackPreflightPass(jobId, "save")
                }

                PageLoader.loadIfNotLoaded(activity.navigationController)
                // The first argument is the only difference from the other updateJobAt item, which
                // passes 3.
                activity.viewModel.updateJobAt(1, job2)
                return true
            }
        } else if (item.itemId == 2131361927) {
            val job3 = activity.viewModel.repeat.d()
            if (job3 != null) {
                // Report the preflight outcome
                val preflightResult = activity.pendingPreflight
                val jobId = job3.id ?: 0L
                activity.trackSaveStarted(jobId)
                if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                    val blockingIssues = preflightResult.blockingIssues
                    val warningIssues = preflightResult.warningIssues
                    val notReported = warningIssues + blockingIssues
                    val reportedFields = notReported.map { it.key.name }
                    val failedList = reportedFields.distinct().joinToString(",")
                    activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
                } else {
                    activity.trackPreflightPass(jobId, "save")
                }

                PageLoader.loadIfNotLoaded(activity.navigationController)
                // Same flow as the item above, but with index 3.
                activity.viewModel.updateJobAt(3, job3)
                return true
            }
        } else {
            if (item.itemId == 2131361901) {
                // This dialog and the next one differ only in their strings and in
                // ScheduleClickHandler's variant (1 or 2).
                DialogHelper.showAlertDialog(
                    activity,
                    activity.getString(2131952847),
                    null,
                    activity.getString(2131951683),
                    activity.getString(2131952353),
                    activity.getString(2131952145),
                    ScheduleClickHandler(1, activity),
                    null,
                    null,
                    null,
                    1924
                )
                return true
            }
            if (item.itemId == 2131361902) {
                DialogHelper.showAlertDialog(
                    activity,
                    activity.getString(2131952848),
                    null,
                    activity.getString(2131951684),
                    activity.getString(2131952353),
                    activity.getString(2131952145),
                    ScheduleClickHandler(2, activity),
                    null,
                    null,
                    null,
                    1924
                )
                return true
            }

            if (item.itemId == 2131361888) {
                val job4 = activity.viewModel.repeat.d()
                if (job4 != null) {
                    // Report the preflight outcome
                    val preflightResult = activity.pendingPreflight
                    val jobId = job4.id ?: 0L
                    activity.trackSaveStarted(jobId)
                    if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                        val blockingIssues = preflightResult.blockingIssues
                        val warningIssues = preflightResult.warningIssues
                        val notReported = warningIssues + blockingIssues
                        val reportedFields = notReported.map { it.key.name }
                        val failedList = reportedFields.distinct().joinToString(",")
                        activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
                    } else {
                        activity.trackPreflightPass(jobId, "save")
                    }

                    PageLoader.loadIfNotLoaded(activity.navigationController)
                    val viewModel3 = activity.viewModel
                    // Tracking and page loading run before the delete is launched, as in the save
                    // paths.
                    z_2.t(Z_2.g(viewModel3), null, null, DeleteJobCoroutine(viewModel3, job4, null), 3)
                    return true
                }
            } else if (item.itemId == 2131361855) {
                val job5 = activity.viewModel.repeat.d()
                if (job5 != null) {
                    // Report the preflight outcome
                    val preflightResult = activity.pendingPreflight
                    val jobId = job5.id ?: 0L
                    activity.trackSaveStarted(jobId)
                    if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                        val blockingIssues = preflightResult.blockingIssues
                        val warningIssues = preflightResult.warningIssues
                        val notReported = warningIssues + blockingIssues
                        val reportedFields = notReported.map { it.key.name }
                        val failedList = reportedFields.distinct().joinToString(",")
                        activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
                    } else {
                        activity.trackPreflightPass(jobId, "save")
                    }

                    PageLoader.loadIfNotLoaded(activity.navigationController)
                    val viewModel4 = activity.viewModel
                    // The boolean is the only difference from the archive item below, which passes
                    // false.
                    z_2.t(Z_2.g(viewModel4), null, null, ArchiveJobCoroutine(viewModel4, job5, true, null), 3)
                    return true
                }
            } else if (item.itemId == 2131361960) {
                val job6 = activity.viewModel.repeat.d()
                if (job6 != null) {
                    // Report the preflight outcome
                    val preflightResult = activity.pendingPreflight
                    val jobId = job6.id ?: 0L
                    activity.trackSaveStarted(jobId)
                    if (preflightResult != null && preflightResult.blockingIssues.isNotEmpty()) {
                        val blockingIssues = preflightResult.blockingIssues
                        val warningIssues = preflightResult.warningIssues
                        val notReported = warningIssues + blockingIssues
                        val reportedFields = notReported.map { it.key.name }
                        val failedList = reportedFields.distinct().joinToString(",")
                        activity.trackPreflightFail(jobId, "save", blockingIssues.size, warningIssues.size, failedList)
                    } else {
                        activity.trackPreflightPass(jobId, "save")
                    }

                    PageLoader.loadIfNotLoaded(activity.navigationController)
                    val viewModel5 = activity.viewModel
                    z_2.t(Z_2.g(viewModel5), null, null, ArchiveJobCoroutine(viewModel5, job6, false, null), 3)
                    return true
                }
            } else if (item.itemId == 2131361892 || item.itemId == 2131361893) {
                // Both ids duplicate the job. A new ScheduleActivity gets the id (0 when unset),
                // and this activity finishes so it leaves the back stack.
                val job7 = activity.viewModel.repeat.d()
                if (job7 != null) {
                    val intent = Intent(activity, ScheduleActivity::class.java)
                    intent.action = "ACTION_DUPLICATE_JOB"
                    val jobId = job7.id ?: 0L
                    intent.putExtra("EXTRA_JOB_ID", jobId)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
        return true
    }
}
