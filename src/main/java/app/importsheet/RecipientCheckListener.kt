/*
 * Check-change listener shared by two controls of the recipient sheet. One filters the row list
 * and refreshes the summary. The other re-syncs the dialog, binds the fields of the group picked
 * in the group picker, and mirrors the new state onto the sheet's check box and action button.
 */
package app.importsheet

import ai.taldatec.app.R
import ai.taldatec.core.model.recipient.RecipientGroup
import android.widget.CompoundButton
import app.widgets.CheckedViews
import com.google.android.material.button.MaterialButton

// kind 0 toggles the row adapter's flag; any other kind handles the schedule check box
class RecipientCheckListener(
    private val kind: Int,
    private val fragment: RecipientSelectionSheet
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // hideValid has to be set before notifyChanged so that the redraw and the summary
                // use the new value.
                fragment.rowAdapter.hideValid = isChecked
                fragment.rowAdapter.notifyChanged()
                fragment.updateSummaryLabel()
            }
            else -> {
                fragment.updateDialogState()

                val selected: RecipientGroup? =
                    fragment.groups.find { it.id == fragment.groupPicker.value.selectedItem.itemId }
                if (selected != null) {
                    fragment.bindGroupFields(fragment.channel, selected)
                }

                val groupVal = isChecked
                CheckedViews.setChecked(fragment.binding.checkBox, groupVal)

                // The button label switches between one-off and run-now only when the selected
                // group's id is not 1; for group 1 the text is left as it is.
                if (fragment.selectedGroup?.id != 1) {
                    (fragment.binding.button as MaterialButton).text =
                        if (groupVal) fragment.requireContext().getString(R.string.one_off) else fragment.requireContext()
                            .getString(R.string.run_now)
                }
            }
        }
    }
}
