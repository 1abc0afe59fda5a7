/*
 * Routes check-state changes from many kinds of row, chip and screen views through one listener
 * class. The integer kind picks a branch that casts target to the matching type and reacts. Most
 * row branches call the row's own callback and then set a highlight foreground while the box is
 * checked. Chip branches adjust close-icon visibility, and filter branches push the new state into
 * the filter model. A kind that doesn't match the target's class throws ClassCastException on the
 * first change, and any kind outside 0 to 15 takes the RecipientRowView branch.
 */
package app.ui.row

import ai.taldatec.app.ui.components.expandableactioncard.ExpandableActionCard
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity
import android.widget.CompoundButton
import app.bridge.adapter.ObjectWrapper
import app.chips.ChipLogic
import app.data.picker.ActionEditorView
import app.data.picker.RecipientGroupView
import di.LabelChipView
import app.filters.ui.FilterChipView
import app.filters.ui.FilterCheckBoxView
import app.recipients.row.RecipientRowView
import app.ui.chips.ChipWrapper
import app.ui.jobs.JobViewHolder
import app.ui.recipientchannels.ChannelChipHolder
import viewholders.DailyScheduleViewHolder
import app.ui.selection.BucketChip
import app.ui.selection.SelectableRow
import priribex.BucketRowViewHolder
import com.google.android.material.chip.Chip
import labels.ui.LabelViewHolder

// Shared check-change listener; kind selects which type target is.
class RowCheckListener(
    val target: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val row = target as VariableRow
                // The callback runs before the foreground is set.
                row.onRemove?.invoke(row)
                // Reads the box's current state rather than the isChecked argument, so it reflects
                // any change the callback made.
                row.binding.root.foreground = if (row.binding.checkBox.isChecked) row.highlightDrawable else null
            }
            1 -> {
                val row = target as FilterChipView
                // A null item or filter leaves the model untouched while the chip still shows its
                // new state.
                row.item?.filter?.setSelected(row.binding.chip.isChecked)
            }
            2 -> {
                val row = target as FilterCheckBoxView
                row.item?.filter?.setSelected(row.binding.checkBox.isChecked)
            }
            3 -> {
                val row = target as JobViewHolder
                row.jobListener?.invoke(row)
                row.binding.root.foreground = if (row.binding.checkBox.isChecked) row.selectedForeground else null
            }
            4 -> {
                val chip = target as LabelChipView
                // The close icon appears only when the chip is checked and initialized, so a chip
                // checked before initialization shows none.
                chip.binding.chip.setCloseIconVisible(chip.binding.chip.isChecked && chip.initialized)
            }
            5 -> {
                val chip = target as ChannelChipHolder
                chip.binding.chip.isChecked
                // The close icon is hidden whatever the check state is.
                chip.binding.chip.setCloseIconVisible(false)
            }
            6 -> {
                val action = (target as ActionEditorView).action
                if (action != null) {
                    // Takes the isChecked argument directly, and drops the change when no action
                    // is bound.
                    action.multipleOptions = isChecked
                }
            }
            7 -> {
                val view = target as RecipientGroupView
                // Looks for the first holder whose recipient group equals 1.
                val holder = view.groupData
                    ?.recipientDataHolders
                    ?.firstOrNull { it.recipient?.group?.equals(1) == true }
                // The dialog callback fires only when checking with no such holder or unchecking
                // with one, so a state that already matches is ignored.
                if (holder == null && isChecked) {
                    view.recipientMoreDialog?.invoke(view, holder, isChecked)
                } else if (holder != null && !isChecked) {
                    view.recipientMoreDialog?.invoke(view, holder, isChecked)
                }
            }
            8 -> {
                val activity = target as SysMonitorActivity
                // The flag is stored first. Cards are expanded only on check, and unchecking
                // expands nothing before refreshCards runs.
                activity.viewState().expandAll = isChecked
                if (isChecked) {
                    ExpandableActionCard.expand(activity.binding.thirdCard)
                    ExpandableActionCard.expand(activity.binding.secondCard)
                    ExpandableActionCard.expand(activity.binding.firstCard)
                }
                activity.refreshCards()
            }
            9 -> {
                val row = target as DailyScheduleViewHolder
                row.binding.root.foreground = if (row.binding.checkBox.isChecked) row.highlightDrawable else null
            }
            10 -> {
                val chip = target as BucketChip
                // Works like kind 4, but is gated by the chip's own checked flag.
                chip.binding.chip.setCloseIconVisible(chip.binding.chip.isChecked && chip.checked)
            }
            11 -> {
                val row = target as SelectableRow
                row.onCheckedChange?.invoke(row)
                row.binding.root.foreground = if (row.binding.checkBox.isChecked) row.highlight else null
            }
            12 -> {
                val chip = target as Chip
                // The internal listener slot holds an ObjectWrapper around ChipLogic. onChecked or
                // onUnchecked (given checkedValue) returns whether anything changed, and only then
                // is notifyChanged called.
                val wrapper = chip.onCheckedChangeListenerInternal
                if (wrapper != null) {
                    val objectWrapper = wrapper as ObjectWrapper
                    val chipLogic = objectWrapper.value as ChipLogic
                    if (if (isChecked) chipLogic.onChecked(chip) else chipLogic.onUnchecked(
                            chip,
                            chipLogic.checkedValue
                        )
                    ) {
                        chipLogic.notifyChanged()
                    }
                }
                // The chip's public listener gets the same event after ChipLogic has run.
                chip.onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
            }
            13 -> {
                val row = target as BucketRowViewHolder
                row.selectionListener?.invoke(row)
                // Uses isSelected() rather than reading the box.
                row.binding.root.foreground = if (row.isSelected()) row.selectedForeground else null
            }
            14 -> {
                val wrapper = target as ChipWrapper
                wrapper.binding.chip.isChecked
                wrapper.binding.chip.setCloseIconVisible(false)
            }
            15 -> {
                val row = target as LabelViewHolder
                row.onCheckedChanged?.invoke(row)
                row.binding.root.foreground = if (row.isChecked2()) row.highlightDrawable else null
            }
            else -> {
                // Fallback for every kind not matched above.
                val row = target as RecipientRowView
                row.selectionListener?.invoke(row)
                row.binding.root.foreground = if (row.isBoxChecked()) row.selectedBackground else null
            }
        }
    }
}
