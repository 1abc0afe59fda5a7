/*
 * Builds a MenuPicker for the fragment, with kind choosing the anchor view: the add button for 0,
 * the progress view's error button for 1, and the action label for any other kind. Kinds 0 and 1
 * use the add picker title and the rest use the action picker title. binding must be non-null when
 * this runs, or the !! throws.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.R
import app.dispatch.MenuPicker

class TooltipFactory(private val fragment: ScheduleActionsFragment, private val kind: Int) :
    () -> MenuPicker {
    override fun invoke(): MenuPicker {
        fragment.apply {
            return when (kind) {
                0 -> MenuPicker(
                    fragment.requireContext(),
                    1,
                    binding!!.addButton,
                    fragment
                ).apply {
                    title = fragment.getString(R.string.action_add_picker_title)
                }
                1 -> MenuPicker(
                    fragment.requireContext(),
                    1,
                    binding!!.progressView.getErrorButton(),
                    fragment
                ).apply {
                    title = fragment.getString(R.string.action_add_picker_title)
                }
                else -> MenuPicker(
                    fragment.requireContext(),
                    1,
                    binding!!.actionLabel,
                    fragment
                ).apply {
                    title = fragment.getString(R.string.action_picker_title)
                }
            }
        }
    }
}
