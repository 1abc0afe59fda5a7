/*
 * The handler keeps the holder it was built for, while invoke receives the view holder whose
 * itemView is removed from the container. Deleting updates the view model's list first, then
 * retints every remaining row by its new position. Editing passes the built-for holder to a repeat
 * dialog.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.core.model.schedule.Schedule

import android.content.Context

import app.ui.schedule.ScheduleRepeatDialog

import app.data.picker.RepeatSelectionCallback
import app.data.picker.ScheduleInfoViewHolder

import app.ui.ComponentCache

// index 0: removes the holder's schedule and its row; otherwise: opens the edit dialog.
class ScheduleItemHandler(
    private val holder: ScheduleInfoViewHolder,
    private val f: ScheduleSchedulesFragment,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(asBindingViewHolder: Any?) {
        val viewHolder = asBindingViewHolder as ScheduleInfoViewHolder
        when (index) {
            0 -> {
                val selectedHolder = holder.dataHolder
                if (selectedHolder != null) {
                    // When a list exists, remove changes it in place. Reassigning it with
                    // setValue, which must run on the main thread, notifies observers
                    // synchronously.
                    val updatedList = f.viewModel.schedules.value ?: ArrayList()
                    updatedList.remove(selectedHolder)
                    f.viewModel.mutableSchedules.value = updatedList
                }
                if (selectedHolder != null) {
                    f.binding!!.scheduleContentContainer.removeView(viewHolder.itemView)
                    // Rows are retinted by their current container index. A null binding or a view
                    // absent from the container (index -1) is skipped.
                    f.viewModel.schedules.value?.forEach { schedule ->
                        (ComponentCache.getOrCreateBinding(schedule) as ScheduleInfoViewHolder?)
                            ?.let { holder ->
                                f.binding!!.scheduleContentContainer.indexOfChild(holder.itemView).let { index ->
                                    if (index >= 0) {
                                        holder.updateTint(index, index)
                                    }
                                }
                            }
                    }
                }
            }
            else -> {
                if (holder.dataHolder != null) {
                    val context: Context = f.requireContext()
                    val schedule: Schedule? = holder.dataHolder?.schedule
                    val dialog = ScheduleRepeatDialog(context, schedule)
                    dialog.dialogCallback = RepeatSelectionCallback(holder, 1)
                    dialog.show()
                }
            }
        }
    }
}
