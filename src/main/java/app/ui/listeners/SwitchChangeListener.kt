/*
 * Serves as a toggle-group listener for both the schedule and the settings screens, and viewId
 * decides what entity is. For 0 and 1, entity must be a ScheduleActivity, and a newly checked
 * button selects page 0–3. Unchecking does nothing there. Any other viewId treats entity as a
 * SettingsAppConfigFragment, stores the 24-hour display flag and shows a restart dialog.
 */
package app.ui.listeners

import ai.taldatec.app.R
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.settings.fragments.SettingsAppConfigFragment
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener

class SwitchChangeListener(val entity: Any, val viewId: Int) : OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, switchView: Int, isChecked: Boolean) {

        if (viewId == 0) {
            if (isChecked) {
                val activity = entity as ScheduleActivity
                when (switchView) {
                    R.id.type_item -> activity.setCurrentPage(0)
                    R.id.location_item -> activity.setCurrentPage(1)
                    R.id.status_item -> activity.setCurrentPage(2)
                    R.id.profile_item -> activity.setCurrentPage(3)
                }
            }
        }

        else if (viewId == 1) {
            if (isChecked) {
                val activity = entity as ScheduleActivity
                when (switchView) {
                    R.id.filter_item -> activity.setCurrentPage(0)
                    R.id.location_filter_item -> activity.setCurrentPage(1)
                    R.id.status_filter_item -> activity.setCurrentPage(2)
                    R.id.profile_filter_item -> activity.setCurrentPage(3)
                }
            }
        }

        // Check for 24HR-Time entity
        else {
            val fragment = entity as SettingsAppConfigFragment
            // Stores true only when time_field becomes checked. Unchecking it, or checking any
            // other button, stores false.
            fragment.persistentStore.timeDisplay24hrs = switchView == R.id.time_field && isChecked
            val title = fragment.getString(R.string.message_restart_required)
            val message = fragment.getString(R.string.message_restart_required_caption)
            // In this branch the dialog appears on every event, unchecks included.
            fragment.showConfirmDialog(title, message)
        }
    }
}
