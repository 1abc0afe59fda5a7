package app.data.picker

import ai.taldatec.app.databinding.SchedulesBinding
import ai.taldatec.app.libs.design.DateSelectionListener
import ai.taldatec.app.libs.design.TimeSelectionListener
import java.util.Calendar
import java.util.Date

/**
 * Told by a schedule row's date and time pickers: the row's schedule then starts on the picked day
 * at the picked hour and minute (second zero).
 */
class SchedulePickerListener(
    private val dataHolder: ScheduleInfoDataHolder?,
    private val binding: SchedulesBinding,
) : DateSelectionListener, TimeSelectionListener {

    constructor(holder: ScheduleInfoViewHolder) : this(holder.dataHolder, holder.binding)

    override fun onDateSelected(date: Date, formattedDate: String) = update()

    override fun onTimeSet(time: Date?) = update()

    private fun update() {
        val schedule = dataHolder?.schedule ?: return
        val day = binding.datePicker.date ?: return
        val time = binding.timePicker.time ?: return
        val clock = Calendar.getInstance().apply { this.time = time }
        val start = Calendar.getInstance().apply {
            this.time = day
            set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, clock.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        schedule.startTimeInMillis = start.timeInMillis
        schedule.currentTimeInMillis = start.timeInMillis
    }
}
