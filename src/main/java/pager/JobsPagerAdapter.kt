package pager

import ai.taldatec.app.ui.jobs.fragments.JobListFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of JobsActivity, by the kind its mode gives: 2 the jobs (a tab of the active and
 * postponed ones, statuses 1 and 3, and one of the completed and failed ones, 2 and 4), 1 the
 * drafts (status 0), 0 the archived jobs of every status. Each page is a JobListFragment of its statuses.
 */
class JobsPagerAdapter(activity: FragmentActivity, private val kind: Int) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = if (kind == 2) 2 else 1

    override fun createFragment(position: Int): Fragment {
        val statuses = when (kind) {
            2 -> if (position == 0) arrayListOf(1, 3) else arrayListOf(2, 4)
            1 -> arrayListOf(0)
            else -> arrayListOf(0, 1, 2, 3, 4)
        }
        return JobListFragment().apply {
            arguments = android.os.Bundle().apply {
                putIntegerArrayList(JobListFragment.EXTRA_JOB_STATUS_LIST, statuses)
                putBoolean(JobListFragment.EXTRA_ARCHIVED, kind == 0)
            }
        }
    }
}
