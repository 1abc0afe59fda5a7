/*
 * Shows one schedule as a row with a date picker, a time picker, a repeat summary and a delete
 * button. The init block binds the layout, applies the device's 12 or 24 hour setting, wires both
 * pickers to SchedulePickerListener and seeds them from the schedule's start time. Clicks go to
 * the handlers injected later through startPicker and endPicker, so those must be set before a tap
 * has any effect. updateRepeatText turns the ScheduleRepeat into a summary sentence and runs again
 * through RepeatSelectionCallback whenever a new repeat is chosen.
 */
package app.data.picker

import ai.taldatec.app.R
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.ui.schedule.fragments.ScheduleItemHandler
import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ai.taldatec.app.databinding.SchedulesBinding
import app.ui.input.EventViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleInfoViewHolder(
    context: Context,
    val dataHolder: ScheduleInfoDataHolder?,
) : EventViewHolder(
        context,
        LayoutInflater.from(context).inflate(R.layout.schedules, null, false) as LinearLayout,
        0,
        false,
    ) {
    var startPicker: ScheduleItemHandler? = null
    var endPicker: ScheduleItemHandler? = null
    val binding: SchedulesBinding

    // Colour resources cycled by position
    val tintColors: ArrayList<Int> =
        arrayListOf(
            R.color.highlight_secondary,
            R.color.highlight_primary,
        )
    var ready: Boolean = true

    init {
        binding = SchedulesBinding.bind(itemView)
        // The pickers follow the device's 24-hour setting, whereas the end-date text in
        // updateRepeatText follows the app's timeDisplay24hrs setting, so the two can differ.
        binding.timePicker.setTimeFormat(if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a")
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        binding.timePicker.setTimeSelectedCallback(SchedulePickerListener(this))
        binding.datePicker.setDateFormat("EEE, MMM d, yyyy")
        binding.datePicker.setDateSelectedCallback(SchedulePickerListener(this))
        // The repeat text opens the repeat dialog (endPicker) and the delete button removes the row
        // (startPicker); both are set by the schedules tab.
        binding.repeatText.setOnClickListener { endPicker?.invoke(this) }
        binding.scheduleDeleteFab.setOnClickListener { startPicker?.invoke(this) }
        // Both pickers receive the same start millis; a missing schedule or start time gives 0,
        // the epoch.
        binding.datePicker.setDate(
            dataHolder
                ?.schedule
                ?.startTimeInMillis ?: 0,
        )
        binding.timePicker.setTime(
            dataHolder
                ?.schedule
                ?.startTimeInMillis ?: 0,
        )
        updateRepeatText()
    }

    /**
     * position is stored as the adapter position and picks the colour. boundPosition is only
     * recorded. With two colours, position 3 uses index 3 % 2 = 1. Positions must not be
     * negative, or the index goes below zero.
     */
    fun updateTint(position: Int, boundPosition: Int) {
        bindPosition = boundPosition
        adapterPosition = position
        binding.colorText.setTextColor(
            ContextCompat.getColor(
                context,
                tintColors[
                    adapterPosition %
                        tintColors.size,
                ],
            ),
        )
        binding.colorText.compoundDrawableTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    tintColors[
                        adapterPosition %
                            tintColors.size,
                    ],
                ),
            )
    }

    /**
     * Builds the summary as refine-by text, an optional count, the unit, weekdays for weekly
     * repeats and an end clause, e.g. mode 2, frequency 2, days [0, 2], end 2, occurrences 5 gives
     * refine-by, "2", the weeks plural, the on-text with Monday and Wednesday labels, then "; "
     * with the occurrence text and times plural.
     */
    fun updateRepeatText() {
        val repeat = dataHolder?.schedule?.scheduleRepeat
        if (repeat == null) {
            binding.repeatText.setText(R.string.repeat_none)
        } else {
            val repeatText = StringBuilder()
            val refineBy = context.getString(R.string.repeat_refine_by)
            // Modes 0 to 3 pick hours, days, weeks and months; any other mode falls back to years.
            val pluralsRes =
                when (repeat.mode) {
                    0 -> R.plurals.hours_
                    1 -> R.plurals.days_
                    2 -> R.plurals.weeks_
                    3 -> R.plurals.months_
                    else -> R.plurals.years_
                }
            // The plural form is chosen by frequency, with null treated as 0, then lower-cased
            // with Locale.ROOT so the result does not depend on the device locale.
            val pluralsFormatted =
                context.resources.getQuantityString(pluralsRes, repeat.frequency ?: 0)
                    .lowercase(
                        Locale.ROOT,
                    )
            repeatText.append(refineBy)
                .append(" ")
            // A frequency of exactly 1 leaves out the number and only the unit follows; 3 appends
            // "3 " first. A null frequency also passes this check and its toString is appended.
            if ((repeat.frequency ?: 0) != 1) {
                repeatText.append(repeat.frequency.toString())
                    .append(" ")
            }
            repeatText.append(pluralsFormatted)
            // Only mode 2 lists days; each stored index goes through RepeatSelectionCallback kind
            // 0, and the labels are joined with joinToString's default ", " separator inside
            // R.string.on.
            val daysText =
                if (repeat.mode == 2) {
                    context.resources.getString(
                        R.string.on,
                        repeat.days?.joinToString {
                            RepeatSelectionCallback(
                                this,
                                0,
                            ).invoke(
                                it,
                            ).toString()
                        },
                    )
                } else {
                    null
                }
            if (daysText != null) {
                repeatText.append(" ")
                    .append(daysText)
            }
            // End mode 2 appends the occurrence count with its plural, end mode 1 appends the end
            // date, and any other value adds nothing after the repeat.
            if (repeat.end == 2) {
                val occurrenceText =
                    context.getString(R.string.occurrence, repeat.occurrences ?: 0)
                val times =
                    context.resources.getQuantityString(R.plurals.times, repeat.occurrences ?: 0)
                        .lowercase(
                            Locale.ROOT,
                        )
                repeatText.append("; ")
                    .append(occurrenceText)
                    .append(" ")
                    .append(times)
            } else if (repeat.end == 1) {
                // If the application context is not a TaldaTecApp, or its setting is off, the
                // 12-hour pattern is used.
                val appInstance = context.applicationContext as? TaldaTecApp
                val format24Hrs = appInstance?.settings()?.timeDisplay24hrs == true
                val timeFormat = if (format24Hrs) "HH:mm" else "hh:mm a"

                // The end date prints day and month without leading zeros, then the year and the
                // chosen time pattern, all in the default locale.
                val dateText =
                    context.getString(
                        R.string.separate_end_date,
                        SimpleDateFormat(
                            "d/M/yyyy $timeFormat",
                            Locale.getDefault(),
                        ).format(repeat.endDate),
                    )
                repeatText.append("; ")
                    .append(dateText)
            }
            binding.repeatText.text = repeatText.toString()
        }
    }
}
