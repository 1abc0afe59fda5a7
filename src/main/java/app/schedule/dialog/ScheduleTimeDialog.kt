/*
 * Builds a view holder that shows a date picker, a time picker and a one-line repeat summary for a
 * schedule held in the nullable state. The companion inflates the layout and checks each required
 * child before binding, so a missing view fails with its resource name. The init block sets both
 * picker formats, gives each picker its own SchedulePickerListener over the same state and
 * binding, and seeds both pickers with the start time. It then fills the repeat text with either a
 * fixed string or the summary assembled by buildRepeatText.
 */
package app.schedule.dialog

import ai.taldatec.app.R
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.libs.design.DatePickerView
import ai.taldatec.app.libs.design.TimePickerView
import ai.taldatec.core.model.schedule.ScheduleRepeat
import android.annotation.SuppressLint
import ai.taldatec.app.databinding.SchedulesBinding
import android.content.Context
import android.text.format.DateFormat.is24HourFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.data.picker.ScheduleInfoDataHolder
import app.data.picker.SchedulePickerListener
import app.ui.input.EventViewHolder
import com.google.android.material.textview.MaterialTextView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * dialog to accept date and time input
 */
class ScheduleTimeDialog private constructor(
    context: Context, val state: ScheduleInfoDataHolder?, val binding: SchedulesBinding,
) : EventViewHolder(
    context,
    binding.root,
    0,
    false
) {

    /**
     * The primary constructor needs the binding before the superclass can receive binding.root, so
     * this public constructor inflates it first.
     */
    constructor(context: Context, state: ScheduleInfoDataHolder?) : this(
        context, state, inflateBinding(context)
    )

    companion object {
        @SuppressLint("InflateParams")
        private fun inflateBinding(context: Context): SchedulesBinding {
            // The layout is inflated with no parent and without attaching, which is what the
            // InflateParams suppression covers.
            val rootView = LayoutInflater.from(context).inflate(R.layout.schedules, null, false)
            // id is reassigned before each lookup, so after the nested checks it still holds the
            // first view that was not found, and the exception names it.
            var id = R.id.date_picker
            val datePicker = ViewBindings.findChildViewById<View>(rootView, id) as DatePickerView?
            if (datePicker != null) {
                id = R.id.date_text
                val dateText = ViewBindings.findChildViewById<View>(rootView, id) as MaterialTextView?
                if (dateText != null) {
                    id = R.id.date_icon
                    val dateIcon = ViewBindings.findChildViewById<View>(rootView, id) as AppCompatImageView?
                    if (dateIcon != null) {
                        id = R.id.repeat_text
                        val repeatText = ViewBindings.findChildViewById<View>(rootView, id) as MaterialTextView?
                        if (repeatText != null) {
                            id = R.id.time_picker
                            val timePicker = ViewBindings.findChildViewById<View>(rootView, id) as TimePickerView?
                            if (timePicker != null) {
                                id = R.id.time_text
                                val timeText = ViewBindings.findChildViewById<View>(rootView, id) as MaterialTextView?
                                if (timeText != null) {
                                    // This cast throws ClassCastException before bind if the
                                    // layout root is not a LinearLayout.
                                    rootView as LinearLayout
                                    return SchedulesBinding.bind(rootView)
                                }
                            }
                        }
                    }
                }
            }
            // `id` is the first required view missing from the layout
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )
        }
    }

    val colors = arrayListOf(
        R.color.recur_none_symbol, R.color.time_until_symbol
    )


    var ready = true

    init {

        // The pattern gives the weekday and month as abbreviations, then the day of the month and
        // a four-digit year.
        binding.datePicker.setDateFormat("EEE, MMM d, yyyy")
        // The pickers follow the system 24-hour setting, and the "a" in the 12-hour pattern adds
        // the AM/PM marker.
        val hrs24Fmt: Boolean = is24HourFormat(context)
        binding.timePicker.setTimeFormat(if (hrs24Fmt) "HH:mm" else "hh:mm a")
        binding.timePicker.setIs24HourView(is24HourFormat(context))

        // The two pickers get separate listener instances, but both write through the same state
        // and binding.
        binding.datePicker.setDateSelectedCallback(SchedulePickerListener(state, binding))
        binding.timePicker.setTimeSelectedCallback(SchedulePickerListener(state, binding))
        // A click on the repeat text does nothing more here.
        binding.repeatText.setOnClickListener { }

        // Initialize the views with the schedule's start time
        binding.datePicker.setDate(state?.schedule?.startTimeInMillis ?: 0L)
        // When state or schedule is null, both pickers start at 0L, the epoch.
        binding.timePicker.setTime(state?.schedule?.startTimeInMillis ?: 0L)

        // Initialize repeat options
        val recurDates = state?.schedule?.scheduleRepeat
        // A null scheduleRepeat means the schedule has no repetition, so the fixed "don't repeat"
        // string is shown.
        if (recurDates == null) {
            binding.repeatText.setText(R.string.recur_dont_repeat)

        } else {
            binding.repeatText.text = buildRepeatText(recurDates)
        }

    }

    /**
     * create a text for `recurDates`
     */
    private fun buildRepeatText(recurDates: ScheduleRepeat): String {
        val resources = context.resources
        val prefix = context.getString(R.string.prefix_recurrence)

        // Modes 0 to 3 pick minutes, hours, days or weeks, and any other mode falls to months. The
        // plural form is chosen for the frequency, or for 0 when frequency is null, and is then
        // lowercased with Locale.ROOT.
        val everyPlural = when (recurDates.mode) {
            0 -> R.plurals.recur_create_minutes
            1 -> R.plurals.recur_create_hours
            2 -> R.plurals.recur_create_days
            3 -> R.plurals.recur_create_weeks
            else -> R.plurals.recur_create_months
        }.let { resources.getQuantityString(it, recurDates.frequency ?: 0) }
            .lowercase(Locale.ROOT)

        val priorText = StringBuilder()
        priorText.append(prefix)
        priorText.append(" ")
        // For a frequency of 1 the number is left out. With frequency 3 in mode 2, the text is the
        // prefix, then " 3 ", then the days plural for 3.
        if (recurDates.frequency != 1) {
            priorText.append(recurDates.frequency.toString());
            priorText.append (" ")
        }
        priorText.append (everyPlural)

        // mode 2 also lists the repeat days
        val recurDays = when (recurDates.mode) {
            2 -> {
                // Days are 1-based indexes into week_days_of_week, and joinToString uses its
                // default ", " separator, so days [1, 3] yield the first and third array entries.
                val text = recurDates.days?.joinToString { index ->
                    resources.getStringArray(R.array.week_days_of_week)[index - 1]
                }
                context.resources.getString(R.string.recur_days_list, text)
            }
            else -> null
        }
        // Only mode 2 produces a days list, so every other mode skips this part.
        if (recurDays != null) {
            priorText.append (" ")
            priorText.append (recurDays)
        }

        // add text of the repetition's end
        if (recurDates.end == 2) {
            // `recurDates.occurrences` may be `null`
            val occurrences = recurDates.occurrences

            // End mode 2 ends after a count. A null occurrences value counts as 0 for both the
            // formatted phrase and the plural choice. With 5 occurrences the tail is "; ", the
            // after-phrase, a space, and the plural for 5.
            val afterTimes = context.getString( R.string.recur_summary_quite_after, occurrences ?: 0)
            val timesPlural = resources.getQuantityString(R.plurals.recur_summary_times, occurrences ?: 0)
                .lowercase(Locale.ROOT)
            priorText.append ("; ")
            priorText.append (afterTimes)
            priorText.append (" ")
            priorText.append (timesPlural)
        } else if (recurDates.end == 1) {
            // The time part follows the app setting, not the system one the pickers use. It falls
            // back to 12-hour when the application is not TaldaTecApp or the setting is null.
            val pattern =
                "d/M/yyyy " + ((context.applicationContext as? TaldaTecApp)?.settings()?.timeDisplay24hrs?.let {
                    if (it) "HH:mm" else "hh:mm a"
                } ?: "hh:mm a")
            // The end date is shown day/month/year and then the time, using the device default
            // locale.
            val dateText = SimpleDateFormat(pattern, Locale.getDefault()).format(recurDates.endDate)
            priorText.append ("; ")
            priorText.append (context.getString(R.string.recur_summary_quite_after_date, dateText))
        }

        return priorText.toString()
    }

}
