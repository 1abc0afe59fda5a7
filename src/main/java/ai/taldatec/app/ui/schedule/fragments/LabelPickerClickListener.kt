/*
 * Handles clicks on the label and speed controls. Field 0 opens the label sheet seeded with the
 * currently selected labels, and any other field shows the speed control only while editing.
 */
package ai.taldatec.app.ui.schedule.fragments

import android.view.View
import labels.ui.LabelCategorySheet
import app.automation.showSpeedControl

class LabelPickerClickListener(
    private val fragment: ScheduleMoreFragment,
    val fieldName: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (fieldName) {
            0 -> LabelCategorySheet(
                fragment.requireContext(),
                ArrayList(fragment.viewModel.selectedItems.value?.map {
                    // This throws if any selected chip has a null label.
                    it.label!!
                } ?: emptyList())
            ).apply {
                // A label list goes to handler case 3 and a single label goes to case 4.
                onCancel = { labels -> FragmentActionHandler(fragment, 3)(labels) }
                onAccept = { label -> FragmentActionHandler(fragment, 4)(label) }
            }.show()
            else -> if (fragment.isEditing)
                fragment.premiumAccessManager.showSpeedControl(fragment.requireContext()) { }
        }
    }


}
