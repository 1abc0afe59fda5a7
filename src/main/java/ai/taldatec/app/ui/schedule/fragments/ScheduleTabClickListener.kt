/*
 * Dialog callback that sends the user back to the schedule activity's first page and ignores the
 * clicked view and the dialog.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.ui.schedule.ScheduleActivity

import android.view.View

import androidx.appcompat.app.AppCompatDialog

/**
 * Switches the hosting schedule activity to its first page; always returns false.
 */
class ScheduleTabClickListener(private val fragment: ScheduleRecipientsFragment, private val tabIndex: Int) : Function2<View, AppCompatDialog, Boolean?> {
    override fun invoke(view: View, dialog: AppCompatDialog): Boolean? {
        // requireActivity throws if the fragment is detached; any other host activity is left as
        // is.
        if (fragment.requireActivity() is ScheduleActivity) {
            (fragment.requireActivity() as ScheduleActivity).setCurrentPage(0)
        }
        return false
    }
}
