/*
 * Creates one popup menu picker for the schedule tab, chosen by fieldName, anchored on a view from
 * the fragment's included layout and given the fragment as its last argument. Each branch inflates
 * its menu resource before preselecting index 0, so the starting selection is the first item of
 * that menu.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.R
import app.dispatch.MenuPicker

/**
 * Builds the tab's pickers, each a popup menu on its anchor: 0 speed, 1 trigger and 2 alert (each
 * off or custom, on its chip), 3 the trigger type and 4 the alert type (on their inputs).
 */
class FieldPickerFactory(
    private val fragment: ScheduleMoreFragment,
    val fieldName: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Any fieldName outside 0 to 3 falls through to the alert type input picker, so an
        // unexpected value still yields a picker rather than null.
        return when (fieldName) {
            0 -> MenuPicker(
                fragment.context,
                4,
                fragment.binding.included.speedChip,
                fragment
            ).apply {
                // The menu has to be inflated first, because selectAt(0, ...) picks by position in
                // the inflated items.
                inflateMenu(R.menu.popup_speed)
                selectAt(0, false)
            }
            1 -> MenuPicker(
                fragment.context,
                4,
                fragment.binding.included.triggerTypeChip,
                fragment
            ).apply {
                inflateMenu(R.menu.popup_trigger)
                selectAt(0, false)
            }
            2 -> MenuPicker(
                fragment.context,
                4,
                fragment.binding.included.alertTypeChip,
                fragment
            ).apply {
                inflateMenu(R.menu.popup_alert)
                selectAt(0, false)
            }
            3 -> MenuPicker(
                fragment.context,
                4,
                fragment.binding.included.triggerTypeInput,
                fragment
            ).apply {
                inflateMenu(R.menu.popup_mode)
                selectAt(0, false)
            }
            else -> MenuPicker(
                fragment.context,
                4,
                fragment.binding.included.alertTypeInput,
                fragment
            ).apply {
                inflateMenu(R.menu.popup_selection)
                selectAt(0, false)
            }
        }
    }
}
