/*
 * Handles the job list fragment's observed values and clicks, and caseId fixes the branch. Case 0
 * appends a loaded page to jobsAdapter, case 1 shows a fresh list, case 2 posts a runnable to the
 * tertiary view, and case 3 stores a list in the view model and reloads. Case 4 switches a hosting
 * JobsActivity into selection mode. The last case reports whether a holder's job is in the
 * activity view model's list; every other case returns Unit.
 */
package ai.taldatec.app.ui.jobs.fragments

import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.ui.jobs.JobsActivity
import ai.taldatec.app.ui.jobs.JobsActivityCallbacks
import ai.taldatec.app.ui.jobs.JobsClickListener
import android.view.View
import events.EventTracker
import app.ui.jobs.JobViewHolder

class JobsFragmentObserver(private val fragment: JobListFragment, private val caseId: Int) :
    (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (caseId) {
            0 -> {
                // The footer stays only when the selection holds at least a full page: with
                // pageSize 20, a selection of 20 keeps it and 19 drops it, and so does a null
                // selection.
                val jobs = it as List<JobModel>?
                fragment.jobsAdapter?.hasFooter = fragment.viewModel.selection.value.let { selection ->
                    selection != null && selection.size >= fragment.viewModel.pageSize
                }
                // jobs must be non-null here, because a null value throws at the !!.
                fragment.jobsAdapter?.addAll(jobs!!)
                fragment.jobsAdapter?.hasHeader = false
                val adapter = fragment.jobsAdapter
                adapter?.notifyPositionChanged(fragment.jobsAdapter?.getLastPosition() ?: 0)
            }
            1 -> {
                val jobs = it as List<JobModel>?
                fragment.binding.secondary.hide()
                // Here too a null list throws at the !!.
                fragment.showJobs(jobs!!)
            }
            2 -> {
                fragment.binding.tertiary.post(JobListFragmentRunnable(fragment, 1))
            }
            3 -> {
                val jobs = it as List<JobModel>?
                fragment.viewModel.jobs.value = jobs
                fragment.binding.secondary.reset()
                fragment.loadJobs()
            }
            4 -> {
                it as JobViewHolder
                val jobsActivity = fragment.activity
                // Nothing happens when any other activity hosts the fragment.
                if (jobsActivity is JobsActivity) {
                    jobsActivity.viewModel.selectionMode = true
                    jobsActivity.binding.toolbar.visibility = View.GONE
                    jobsActivity.binding.statusBar.setBackgroundColor(jobsActivity.getColor(2131099762))
                    jobsActivity.binding.selectionToolbar.visibility = View.VISIBLE
                    // The title is formatted with a count of 0, since nothing is checked when
                    // selection mode starts.
                    jobsActivity.binding.selectionToolbar.title = jobsActivity.getString(2131952352, 0)
                    jobsActivity.binding.selectionToolbar.setNavigationOnClickListener(JobsClickListener(jobsActivity, 1))
                    jobsActivity.binding.selectionToolbar.menu.findItem(R.id.item_option_step_a).isVisible = false
                    jobsActivity.binding.selectionToolbar.setOnMenuItemClickListener(JobsActivityCallbacks(jobsActivity))
                    EventTracker.track(jobsActivity, "SELECTION_MODE_ENTERED")
                }
            }
            else -> {
                // Whether the holder's job id is in the activity view model's job list
                val viewHolder = it as JobViewHolder
                // Returns false when the holder has no JobModel or the activity view model's list
                // is null.
                val model = viewHolder.item as JobModel? ?: return false
                val listed = fragment.activityViewModel?.jobs?.value ?: return false
                // The !! throws if any listed job or the holder's job lacks an entity, or if a
                // listed job lacks an id.
                return listed.map { job -> job.entity!!.id!! }.contains(model.entity!!.id)
            }
        }
        return Unit
    }
}
