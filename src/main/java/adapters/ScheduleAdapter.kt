package adapters

import ai.taldatec.app.ui.schedule.fragments.ScheduleActionsFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleMoreFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleSchedulesFragment
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The job editor's four tabs: actions, recipients, schedules and more. Each tab gets the job id,
 * the edit mode (a tab without it is read-only) and, for a job started from an action and channel,
 * their types and the menu item to open.
 */
class ScheduleAdapter(
    activity: FragmentActivity,
    private val jobId: Long? = null,
    private val editMode: Boolean = true,
    // Told apart by the screen's mode; no tab reads it.
    private val viewMode: Boolean = false,
    private val actionType: Int? = null,
    private val channelType: Int? = null,
    private val scheduleMenuId: Int? = null,
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> ScheduleActionsFragment()
            1 -> ScheduleRecipientsFragment()
            2 -> ScheduleSchedulesFragment()
            else -> ScheduleMoreFragment()
        }
        fragment.arguments = Bundle().apply {
            jobId?.let { putLong("EXTRA_JOB_ID", it) }
            putBoolean("EXTRA_EDIT_MODE", editMode)
            actionType?.let { putInt("EXTRA_ACTION_TYPE", it) }
            channelType?.let { putInt("EXTRA_CHANNEL_TYPE", it) }
            scheduleMenuId?.let { putInt("EXTRA_SCHEDULE_MENU_ID", it) }
        }
        return fragment
    }
}
