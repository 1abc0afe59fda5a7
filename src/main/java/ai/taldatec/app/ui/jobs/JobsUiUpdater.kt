/*
 * Reacts to values the jobs screen observes, and caseId, fixed at construction, picks the branch.
 * Case 0 takes the job list and switches between the list controls and the empty card, filling the
 * card to suit the activity's mode. Case 1 takes the checked jobs and syncs the select chip and
 * badge. Any other case takes a ProgressView and opens ScheduleActivity to create a task. Every
 * branch returns Unit.
 */
package ai.taldatec.app.ui.jobs

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.ui.schedule.ScheduleActivity
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible

class JobsUiUpdater(private val activity: JobsActivity, private val caseId: Int) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (caseId) {
            0 -> {
                val jobs = it as List<*>?
                activity.updateAdBanner()
                // isNullOrEmpty treats a null list like an empty one, so a missing value also
                // shows the empty card.
                if (!jobs.isNullOrEmpty()) {
                    activity.binding.emptyCard.isVisible = false
                    activity.binding.selectChip.isVisible = true
                    // Tabs are shown again only in mode 0; in other modes their visibility is left
                    // as it was.
                    if (activity.mode == 0) {
                        activity.binding.tabLayout.visibility = View.VISIBLE
                    }
                } else {
                    activity.binding.emptyCard.isVisible = true
                    activity.binding.selectChip.isVisible = false
                    activity.binding.tabLayout.isVisible = false
                    // A mode other than 0, 1 or 2 still hides the list controls but leaves the
                    // progress view's content unchanged.
                    when (activity.mode) {
                        0 -> {
                            activity.binding.progressView.setContent(
                                activity.getString(R.string.jobs_empty_title),
                                activity.getString(R.string.jobs_empty_subtitle),
                                R.drawable.ic_empty_jobs,
                            )
                        }
                        1 -> {
                            activity.binding.progressView.setContent(
                                activity.getString(R.string.jobs_empty_bucket_title),
                                activity.getString(R.string.jobs_empty_bucket_subtitle),
                                R.drawable.ic_empty_bucket,
                            )
                            // Modes 1 and 2 hide the progress view's error button, while mode 0
                            // leaves it as setContent set it.
                            activity.binding.progressView.getErrorButton()?.visibility = View.GONE
                        }
                        2 -> {
                            activity.binding.progressView.setContent(
                                activity.getString(R.string.jobs_empty_history_title),
                                activity.getString(R.string.jobs_empty_history_subtitle),
                                R.drawable.ic_empty_history,
                            )
                            activity.binding.progressView.getErrorButton()?.visibility = View.GONE
                        }
                    }
                }
            }
            1 -> {
                val jobs = it as List<*>?
                val selectedCount = jobs?.size ?: 0
                activity.binding.selectChip.isCheckable = true
                activity.binding.selectChip.isChecked = selectedCount > 0
                activity.updateBadge()
            }
            else   -> {
                // The cast throws ClassCastException for any argument that is not a ProgressView.
                it as ProgressView
                activity.startActivity(Intent(activity, ScheduleActivity::class.java).apply {
                    action = "ACTION_CREATE_NEW_TASK"
                })
            }
        }
        return Unit
    }
}
