/*
 * Wraps one Schedule so a list can build a ScheduleInfoViewHolder for it, which reads and writes
 * the schedule through this wrapper.
 */
package app.data.picker

import ai.taldatec.core.model.schedule.Schedule
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

data class ScheduleInfoDataHolder(
    val schedule: Schedule?,
) : ComponentCache() {
    override fun createBinding(
        context: Context,
        viewGroup: ViewGroup?,
    ): EventViewHolder = ScheduleInfoViewHolder(context, this)
}
