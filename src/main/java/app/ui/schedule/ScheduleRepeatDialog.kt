/*
 * Presents a dialog for choosing how a schedule repeats: no repeat, or a frequency, a mode (hourly
 * through yearly), an end rule (never, on a date, after a count) and, for weekly, a set of
 * weekdays. The init block inflates and checks the layout, wires the listeners, and fills the
 * controls either from the schedule's existing repeat or from its start weekday. Two MenuPickers
 * report to onItemSelected, which shows or hides the weekday chips and the end-date or count
 * fields. The getters read the controls back as integer codes. On confirm, chosenRepeat builds a
 * ScheduleRepeat from those getters and passes it, or null when none is checked, to
 * dialogCallback.
 */
package app.ui.schedule

import app.dispatch.MenuPicker
import app.picker.MenuPickerListener
import app.listener.RepeatListener
import app.data.picker.RepeatSelectionCallback
import app.di.AppEntryPoint
import app.ui.base.BaseDialog
import ai.taldatec.app.R
import ai.taldatec.app.databinding.RepeatOptionsBinding
import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.libs.design.DatePickerView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.schedule.ScheduleRepeat
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.EntryPointAccessors
import java.util.Calendar

/**
 * schedule may be null; the dialog then uses 0 ms as the start time and leaves the repeat id null.
 */
class ScheduleRepeatDialog @SuppressLint("InflateParams") constructor(context: Context, val schedule: Schedule?) : BaseDialog(context), MenuPickerListener,
    RepeatListener {
    /**
     * Built on first use. The init block first uses it only after binding is assigned, and that
     * order matters because the picker reads binding.endType. modePicker below follows the same
     * rule.
     */
    val endPicker: MenuPicker by lazy { MenuPicker(context, 2, binding.endType, this).apply { showTitle = true } }

    /**
     * Lowest value the frequency getter returns, and the text the frequency field starts with.
     */
    val minFrequency = 1

    val modePicker: MenuPicker by lazy { MenuPicker(context, 2, binding.modeType, this).apply { showTitle = true } }

    /**
     * Count used when the occurrences field is empty, and the text that field starts with.
     */
    val defaultOccurrences = 2

    val maxFrequency = Int.MAX_VALUE - 1

    /**
     * Must be assigned before confirm is tapped: the click handler calls it, and reading an
     * unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var dialogCallback: RepeatSelectionCallback

    /**
     * Resolved through the Hilt entry point on first use; the init block reads it to choose
     * between 24-hour and 12-hour time display.
     */
    private val persistentStore: PersistentStore by lazy { entryPoint().persistentStore() }

    /**
     * Assigned in init only after every required view has been found; the lazy pickers and all the
     * getters read through it.
     */
    val binding: RepeatOptionsBinding

    // 0: never ends, 1: ends on a date, 2: ends after a number of occurrences
    val endType: Int
        get() {
            // Maps the picker's selected item to the codes above; any item other than date or
            // stop_after counts as never ending.
            val selected: MenuItem = endPicker.selectedItem
            return when (selected.itemId) {
                R.id.date -> 1
                R.id.stop_after -> 2
                else -> 0
            }
        }

    val occurrences: Int
        get() {
            // Empty text yields defaultOccurrences, which is 2. Any other text goes through toInt,
            // which throws NumberFormatException for text that is not a valid Int.
            val input = binding.occurrencesInput.text

            val occurrences = input?.toString() ?: ""

            return if (occurrences.isEmpty())
                defaultOccurrences
            else
                occurrences.toInt()
        }

    // 0: hourly, 1: daily, 2: weekly, 3: monthly, 4: yearly
    val repeatMode: Int
        get() {
            val selected: MenuItem = modePicker.selectedItem
            // Any item other than the first four, yearly included, maps to 4.
            return when (selected.itemId) {
                R.id.hourly -> 0
                R.id.daily -> 1
                R.id.weekly -> 2
                R.id.monthly -> 3
                else -> 4
            }
        }

    val frequency: Int
        get() {
            val freqText = binding.frequencyInput.text

            val frequencyString = freqText?.toString() ?: ""

            // Only values above minFrequency are kept. Text 3 returns 3, while empty text, 0, a
            // negative number or 1 all return 1. Non-numeric or out-of-range text makes toInt
            // throw.
            if (frequencyString.isNotEmpty()) {
                val frequency = frequencyString.toInt()
                if (minFrequency < frequency) {
                    return frequency
                }
            }
            return minFrequency
        }

    override fun onResult(intent: Intent?, action: String?) {}

    override fun onItemSelected(menuPicker: MenuPicker, anchor: View, item: MenuItem) {
        // A mode change refreshes the unit label first, since the label's resource depends on the
        // mode.
        if (menuPicker == modePicker) {
            updateFrequencyLabel()

            val id = item.itemId

            // The condition holds for every mode except weekly, so only weekly keeps the chips
            // visible.
            if (id == R.id.hourly || id == R.id.daily || id != R.id.weekly) {
                val chips = binding.chips

                chips.visibility = View.GONE

                // Hidden chips are reset to the single weekday of the schedule's start. With no
                // schedule the time is 0 ms, the epoch, whose weekday depends on the device time
                // zone (Thursday in UTC).
                val currentDate = Calendar.getInstance()
                currentDate.timeInMillis = schedule?.startTimeInMillis ?: 0L

                chips.clearCheck()

                // Calendar.SUNDAY falls to the else branch, so it maps to su.
                val chipId = when (currentDate.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.MONDAY -> R.id.m
                    Calendar.TUESDAY -> R.id.t
                    Calendar.WEDNESDAY -> R.id.w
                    Calendar.THURSDAY -> R.id.th
                    Calendar.FRIDAY -> R.id.f
                    Calendar.SATURDAY -> R.id.s
                    else -> R.id.su
                }

                chips.check(chipId)
                return
            }
            binding.chips.visibility = View.VISIBLE

            return
        }

        if (menuPicker == endPicker) {
            // The chosen item's title becomes the end field's text; a null title gives an empty
            // string.
            val selection = item.title ?: ""

            binding.endType.setText(selection.toString())

            val id = item.itemId
            // Same item-to-code mapping as the endType getter.
            val endType = when (id) {
                R.id.date -> 1
                R.id.stop_after -> 2
                else -> 0
            }
            val occurrencesContainer = binding.occurrencesLayout
            val dateContainer = binding.endDateContainer

            when (endType) {
                1 -> {
                    dateContainer.visibility = View.VISIBLE

                    // The default end is tomorrow at 23:59:59.000 in the device zone. For example,
                    // if the dialog is opened at 10:00 on one day, the end becomes the next day at
                    // 23:59:59. This replaces whatever date the picker was showing.
                    val calendar = Calendar.getInstance().apply {
                        add(Calendar.DAY_OF_MONTH, 1)
                        this[Calendar.HOUR_OF_DAY] = 23
                        this[Calendar.MINUTE] = 59
                        this[Calendar.SECOND] = 59
                        this[Calendar.MILLISECOND] = 0
                    }

                    val time = calendar.timeInMillis

                    binding.endDatePicker.setDate(time)

                    occurrencesContainer.visibility = View.GONE
                    return
                }
                2 -> {
                    dateContainer.visibility = View.GONE
                    occurrencesContainer.visibility = View.VISIBLE

                    val input = binding.occurrencesInput
                    val occurrence = input.text

                    // Focus moves to the count field, with the cursor at its end, only when the
                    // field is empty; if it already has text, nothing more happens.
                    if (occurrence != null && occurrence.isEmpty()) {
                        input.requestFocus()
                        input.setSelection(input.length())
                        return
                    }
                }
                // Never ending hides both the date field and the count field.
                0 -> {
                    dateContainer.visibility = View.GONE
                    occurrencesContainer.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Returns false in every case; for the end picker it also forces the lazy picker to be built.
     */
    override fun onShowRequested(menuPicker: MenuPicker): Boolean {
        if (menuPicker != modePicker) {
            // Creates the end picker if it has not been created yet
            endPicker
        }
        return false
    }

    /**
     * Reads AppEntryPoint from the application component through Hilt's EntryPointAccessors.
     */
    fun entryPoint(): AppEntryPoint {
        val applicationContext = context.applicationContext
        return EntryPointAccessors.fromApplication(applicationContext, AppEntryPoint::class.java)
    }

    /**
     * Does nothing until the mode picker has a selected item.
     */
    fun updateFrequencyLabel() {
        if (modePicker.selectedItem != null) {
            val label = binding.frequencyUnit

            val resources = context.resources

            val mode = repeatMode
            // Picks the plural resource for the current mode code. The quantity is the clamped
            // frequency, so a frequency of 1 uses the resource's "one" form and 3 uses its "other"
            // form in English.
            val id = when (mode) {
                0 -> R.plurals.hours_
                1 -> R.plurals.days_
                2 -> R.plurals.weeks_
                3 -> R.plurals.months_
                else -> R.plurals.years_
            }

            val unitLabel = resources.getQuantityString(id, frequency)

            label.setText(unitLabel)
        }
    }

    init {
        // Inflated with no parent view. The layout's root must be a NestedScrollView, or the cast
        // further down throws ClassCastException.
        val view = LayoutInflater.from(context).inflate(R.layout.repeat_options, null, false)

        // Looks up a view the layout must contain and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup fails at once with the missing view's resource name; lookups whose result is
        // not kept only check that the view exists.
        val confirmButton = requireChild<MaterialButton>(R.id.confirmButton)
        requireChild<LinearLayout>(R.id.repeat_options_layout)
        requireChild<LinearLayout>(R.id.repeat_settings_layout)
        val menuContainer = requireChild<FrameLayout>(R.id.menu_container)
        val cancelButton = requireChild<MaterialButton>(R.id.cancelButton)
        val endTypeInput = requireChild<TextInputEditText>(R.id.end_type)
        val modeTypeInput = requireChild<TextInputEditText>(R.id.mode_type)
        val endDateContainer = requireChild<TextInputLayout>(R.id.end_date_container)
        val datePicker = requireChild<DatePickerView>(R.id.end_date_picker)
        requireChild<TextInputLayout>(R.id.end_date_layout)
        val occurrencesInput = requireChild<TextInputEditText>(R.id.occurrences_input)
        val occurrencesLayout = requireChild<TextInputLayout>(R.id.occurrences_layout)
        requireChild<TextInputEditText>(R.id.mode_input)
        requireChild<TextInputLayout>(R.id.mode_layout)
        val frequencyInput = requireChild<TextInputEditText>(R.id.frequency_input)
        requireChild<TextInputLayout>(R.id.frequency_layout)
        val frequencyUnitInput = requireChild<TextInputEditText>(R.id.frequency_unit)
        requireChild<TextInputLayout>(R.id.frequency_unit_layout)
        requireChild<MaterialRadioButton>(R.id.none)
        requireChild<MaterialRadioButton>(R.id.repeat)
        val repeatType = requireChild<RadioGroup>(R.id.repeat_type)
        val chipGroup = requireChild<ChipGroup>(R.id.chips)
        requireChild<ThemedFontChip>(R.id.f)
        requireChild<ThemedFontChip>(R.id.m)
        requireChild<ThemedFontChip>(R.id.s)
        requireChild<ThemedFontChip>(R.id.su)
        requireChild<ThemedFontChip>(R.id.th)
        requireChild<ThemedFontChip>(R.id.t)
        requireChild<ThemedFontChip>(R.id.w)
        val root = view as NestedScrollView
        requireChild<MaterialTextView>(R.id.title)

        // binding has to be set here, before endPicker or modePicker is first touched, because
        // both lazy pickers read views from it.
        binding = RepeatOptionsBinding.bind(root)

        setContentView(root)

        confirmButton.setOnClickListener {
            // The repeat option reports the chosen repeat; with none checked the schedule's
            // repeat is cleared (null). The dialog then closes.
            dialogCallback(if (repeatType.checkedRadioButtonId == R.id.repeat) chosenRepeat() else null)
            dismiss()
        }

        // Choosing none hides the picker area and both end fields; choosing repeat only shows the
        // picker area again.
        repeatType.setOnCheckedChangeListener { _, checkedId: Int ->
            if (checkedId == R.id.repeat) {
                menuContainer.visibility = View.VISIBLE
            } else {
                menuContainer.visibility = View.GONE
                binding.endDateContainer.visibility = View.GONE
                binding.occurrencesLayout.visibility = View.GONE
            }
        }

        datePicker.setDateFormat("EEE, MMM d, yyyy")

        // The time pattern follows the stored 24-hour preference, and the picker's 24-hour mode is
        // set to match it.
        datePicker.setTimeFormat(if (persistentStore.timeDisplay24hrs) "HH:mm" else "hh:mm a")

        datePicker.setIs24HourView(persistentStore.timeDisplay24hrs)

        datePicker.setIsDateTimePicker(true)

        datePicker.setDateSelectedCallback { _, _ ->

        }

        // Each edit of the frequency refreshes the unit label, so typing 2 in place of 1 switches
        // the label to its other plural form.
        frequencyInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateFrequencyLabel()
            }
        })

        occurrencesInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        // Setting this text runs the watcher above, so updateFrequencyLabel runs during init and
        // in doing so builds modePicker.
        frequencyInput.setText(minFrequency.toString())

        occurrencesInput.setText(defaultOccurrences.toString())

        // Menus are inflated and their first items selected before the schedule's values are
        // applied, so a schedule with no repeat keeps the first item of each picker.
        endPicker.inflateMenu(R.menu.occurrences)

        endPicker.selectAt(0, true)

        modePicker.inflateMenu(R.menu.month_interval)

        modePicker.selectAt(0, true)

        cancelButton.setOnClickListener {
            dismiss()
        }

        // With no existing repeat, none is checked and the chips start on the weekday of the start
        // time, using the same mapping as onItemSelected.
        if (schedule?.scheduleRepeat == null) {
            repeatType.check(R.id.none)

            val calendar = Calendar.getInstance().apply {

                val value = schedule?.startTimeInMillis ?: 0L

                timeInMillis = value
            }

            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

            val chipId = when (dayOfWeek) {
                Calendar.MONDAY -> R.id.m
                Calendar.TUESDAY -> R.id.t
                Calendar.WEDNESDAY -> R.id.w
                Calendar.THURSDAY -> R.id.th
                Calendar.FRIDAY -> R.id.f
                Calendar.SATURDAY -> R.id.s
                else -> R.id.su
            }

            chipGroup.check(chipId)

        }
        else {
            // With an existing repeat, repeat is checked and its frequency, optional count, mode,
            // end rule, end date and weekdays are copied into the controls.
            repeatType.check(R.id.repeat)

            val repeat = schedule?.scheduleRepeat

            if (repeat != null) {
                frequencyInput.setText(repeat.frequency.toString())

                val occurrences = repeat.occurrences
                if (occurrences != null) {
                    occurrencesInput.setText(occurrences.toInt().toString())
                }

                val mode = repeat.mode

                // Mode codes outside 0..3 fall back to yearly.
                val recurId = when (mode) {
                    0 -> R.id.hourly
                    1 -> R.id.daily
                    2 -> R.id.weekly
                    3 -> R.id.monthly
                    else -> R.id.yearly
                }

                modePicker.findItemById(recurId)

                val end = repeat.end

                // End codes other than 1 and 2 fall back to dont_stop.
                val itemId = when (end) {
                    1 -> R.id.date
                    2 -> R.id.stop_after
                    else -> R.id.dont_stop
                }

                endPicker.findItemById(itemId)

                // Set after the end type, whose selection puts in the default end date.
                val endDate = repeat.endDate
                if (endDate != null) {
                    datePicker.setDate(endDate.toLong())
                }

                val daysOfWeek = repeat.days

                // The chips preselected from the start day are cleared only when the repeat has
                // weekdays; a null or empty list leaves whichever chips are already checked.
                if (daysOfWeek != null && daysOfWeek.isNotEmpty()) {
                    chipGroup.clearCheck()
                    val days = repeat.days

                    // Stored day codes run from 0 for Monday to 6 for Sunday; any other value also
                    // checks Sunday.
                    days?.forEach { dayOfWeek ->
                        val day = when (dayOfWeek.toInt()) {
                            0 -> R.id.m
                            1 -> R.id.t
                            2 -> R.id.w
                            3 -> R.id.th
                            4 -> R.id.f
                            5 -> R.id.s
                            else -> R.id.su
                        }

                        binding.chips.check(day)
                    }
                }
            }
        }

        setOnDismissListener { }
    }

    /**
     * The repeat set in the dialog: frequency, mode and end as read above, the end date or count
     * only for their end type, and the checked weekdays (0 Monday .. 6 Sunday) only when weekly.
     */
    fun chosenRepeat(): ScheduleRepeat {
        val mode = repeatMode
        val end = endType
        val dayIds = listOf(R.id.m, R.id.t, R.id.w, R.id.th, R.id.f, R.id.s, R.id.su)
        // The repeat keeps the existing repeat's id, or null when there is none. For days, each
        // checked chip id is turned into its index in dayIds, unknown ids (-1) are dropped, and
        // the rest are sorted. For example, Friday and Monday checked give [4, 0], then [0, 4].
        return ScheduleRepeat(
            id = schedule?.scheduleRepeat?.id,
            frequency = frequency,
            mode = mode,
            end = end,
            endDate = if (end == 1) binding.endDatePicker.date?.time else null,
            occurrences = if (end == 2) occurrences else null,
            days = if (mode == 2) binding.chips.checkedChipIds.map { dayIds.indexOf(it) }.filter { it >= 0 }.sorted() else null,
        )
    }

    companion object {
        const val NONE = 0
    }
}
