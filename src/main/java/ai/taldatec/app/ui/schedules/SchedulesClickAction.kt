/*
 * A single function object whose `kind` picks its behavior. With kind 0, it refreshes the banner
 * and shows the empty card only when the passed list is null or empty. Any other kind opens
 * ScheduleActivity with the create-task action.
 */
package ai.taldatec.app.ui.schedules

import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.ui.schedule.ScheduleActivity
import android.content.Intent
import androidx.core.view.isVisible

class SchedulesClickAction(
    val kind: Int,
    val activity: SchedulesActivity,
) : (Any?) -> Any? {

    companion object {

        private const val CLICK_FILTER = 0
    }

    override fun invoke(value: Any?): Any? {

        when (kind) {

            CLICK_FILTER -> {

                // A non-null value that is not a List fails this cast with a ClassCastException
                // before the banner reloads.
                val filterDetails = value as List<*>?

                activity.loadBanner()

                if (filterDetails != null && filterDetails.isNotEmpty()) {

                    activity.binding.emptyCard.isVisible = false
                } else {

                    activity.binding.emptyCard.isVisible = true
                }
            }

            else -> {

                val editButton = value as ProgressView

                val mIntent = Intent(activity, ScheduleActivity::class.java)
                mIntent.action = "ACTION_CREATE_NEW_TASK"
                activity.startActivity(mIntent)
            }
        }

        // Unit is returned from both branches, so callers get no result from this action.
        return Unit
    }
}
