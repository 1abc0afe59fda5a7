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
                    // Every selected item must carry a label, or this throws.
                    it.label!!
                } ?: emptyList())
            ).apply {
                // Closing the sheet gives the chosen labels (handler 3). Accepting gives them too,
                // and handler 4 refreshes the chip of each, edited in the sheet or not.
                onCancel = { labels -> FragmentActionHandler(fragment, 3)(labels) }
                onAccept = { labels -> labels.forEach { FragmentActionHandler(fragment, 4)(it) } }
            }.show()
            else -> if (fragment.isEditing)
                fragment.premiumAccessManager.showSpeedControl(fragment.requireContext()) { }
        }
    }


}
