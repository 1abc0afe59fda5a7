package ai.taldatec.app.ui.sysmonitor

import ai.taldatec.app.ui.schedule.ScheduleActivity
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SysMonitorViewModel @Inject constructor() : ViewModel() {

    /** The show-all switch: off hides the chips of the checks that are met. */
    var showAllState: Boolean = false

    /**
     * The confirmation (Extra.SYS_MONITOR_*_CONFIRMATION) to ask when the user comes back from a
     * maker's settings screen that the device can't read back; the fixer sets it, null asks nothing.
     */
    var statusText: String? = null

    /**
     * Opened while a task is being created (an intent with an action), the monitor hands the task
     * back to the schedule screen with the action and extras it was opened with.
     */
    fun toNextWizard(activity: Activity) {
        val intent = Intent(activity, ScheduleActivity::class.java).setAction(activity.intent.action)
        activity.intent.extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }
}
