/*
 * Wraps an optional list of daily schedules and builds its view as a DailySchedulesPopup, passing
 * itself in as that popup's data.
 */
package app.callbacks

import ai.taldatec.app.data.local.models.DailyScheduleModel
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

data class NextSchedulesDataHolder(val dailySchedules: List<DailyScheduleModel>?) : ComponentCache() {
    override fun createBinding(context: Context, parent: ViewGroup?): EventViewHolder {
        return DailySchedulesPopup(context, this, parent)
    }
}
