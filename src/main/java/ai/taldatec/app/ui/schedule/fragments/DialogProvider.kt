/*
 * Builds the schedule screen's channel picker only when invoked, so it reads the fragment's
 * binding at that moment rather than at construction. Both branches pass the fragment as the
 * picker's last argument and give the picker the same title.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.R
import android.widget.Button

import com.google.android.material.button.MaterialButton

import app.dispatch.MenuPicker

// index 0: picker anchored to the layout's button; otherwise: anchored to the error button.
class DialogProvider(private val f: ScheduleSchedulesFragment, private val index: Int) :
    () -> MenuPicker {
    override fun invoke(): MenuPicker {
        when (index) {
            0 -> {
                val context = f.requireContext()
                // The force-unwrap throws if the fragment's binding is null when this runs.
                val button: MaterialButton = f.binding!!.scheduleEmptyStateContainer.emptyStateButton
                val picker = MenuPicker(context, 4, button, f)
                picker.title = f.getString(R.string.channel_picker_title)
                return picker
            }
            else -> {
                val context = f.requireContext()
                // Throws if the error button returns null.
                val errorButton: Button = f.binding!!.scheduleLoadingView.getErrorButton()!!
                val picker = MenuPicker(context, 1, errorButton, f)
                picker.title = f.getString(R.string.channel_picker_title)
                return picker
            }
        }
    }
}
