/*
 * Runs or builds deferred home-screen work chosen by kind and returns what it produces, so callers
 * get Any and must cast. Kinds 0 to 2 build named DelayedTask objects of 5 000 or 3 000 ms whose
 * bodies run kinds 6, 5 and 7. Kinds 3 and 4 build MenuPicker popups anchored on a home card.
 * Kinds 5 to 7 call runSequence0124 and then one further view-model call, and any other kind opens
 * ScheduleActivity for a new task.
 */
package ai.taldatec.app.ui.home

import ai.taldatec.app.R
import ai.taldatec.app.ui.schedule.ScheduleActivity

import android.content.Intent

import app.dispatch.MenuPicker
import app.schedule.ui.DelayedTask

class HomeLazyAction(
    val activity: HomeActivity,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Each ticker body builds a new instance of the paired kind, so the body can be
                // run without holding this object.
                DelayedTask(5_000L, "SchedulesTicker") { HomeLazyAction(activity, 6)() }
            }
            1 -> {
                DelayedTask(3_000L, "ActivityTicker") { HomeLazyAction(activity, 5)() }
            }
            2 -> {
                DelayedTask(5_000L, "LatestJobsTicker") { HomeLazyAction(activity, 7)() }
            }
            3 -> {
                val anchorView = activity.binding.content.primaryCard.root
                // Both popups take the same arguments and differ only in the anchor view and the
                // title.
                val popup = MenuPicker(activity, 1, anchorView, activity)
                popup.title = activity.getString(R.string.schedule_popup_title)
                popup
            }
            4 -> {
                val anchorView = activity.binding.content.statusCounters.card
                val popup = MenuPicker(activity, 1, anchorView, activity)
                popup.title = activity.getString(R.string.status_counters_title)
                popup
            }
            5 -> {
                // Kinds 5, 6 and 7 all call runSequence0124 before their own call, and they return
                // Unit so that every branch yields a value.
                activity.viewModel.runSequence0124()
                activity.viewModel.launchDefaultJob()
                Unit
            }
            6 -> {
                activity.viewModel.runSequence0124()
                activity.viewModel.loadData()
                Unit
            }
            7 -> {
                activity.viewModel.runSequence0124()
                activity.viewModel.runSequence1342()
                Unit
            }
            else -> {
                // HomeActionHandler kind 7 reaches this branch as kind 8; unlock keys are sent
                // only when present, and the list is cleared in every case.
                activity.startActivity(
                    Intent(
                        activity,
                        ScheduleActivity::class.java
                    ).apply {
                        setAction("ACTION_CREATE_NEW_TASK")
                        if (activity.pendingActions.isNotEmpty()) {
                            putStringArrayListExtra("EXTRA_REWARDED_UNLOCK_KEYS", ArrayList(activity.pendingActions))
                        }
                        activity.pendingActions.clear()
                    },
                )
                Unit
            }
        }
    }
}
