package app.dispatch;

import ai.taldatec.app.libs.design.DatePickerController;
import ai.taldatec.app.libs.design.DatePickerView;
import ai.taldatec.app.libs.design.DateSelectionListener;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Subclasses show the picker and react to changes. Month follows the DatePicker and Calendar
 * convention, where January is 0.
 */
public abstract class DateField implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        View.OnFocusChangeListener {

    public boolean pickerOpen;
    public String pattern;
    public boolean enabled;
    public int day;
    public DatePickerController datePicker;
    public Context context;
    public int month;
    public View anchor;
    public Handler handler;
    public int year;

    /**
     * Returns the currently selected date.
     * If the year is less than or equal to 0, it falls back to the current date.
     *
     * @return The selected {@code Date}, or today's date if not explicitly set.
     */

    public final Date getDate() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // A year of 0 or below means no date has been chosen, so the current date is returned.
        // Setting only the date keeps the current time of day, so the result carries the time at
        // which it was read.
        if (year > 0) {
            calendar.set(year, month, day);
        }
        return calendar.getTime();
    }

    public abstract void showPicker();

    public abstract void onDateChanged();

    @Override
    public final void onClick(View v) {
        if (v instanceof EditText) {
            if (v.hasFocus()) {
                showPicker();
                return;
            }
            // An EditText without focus only requests focus here. onFocusChange then opens the
            // picker, so it is not shown twice.
            anchor.requestFocus();
            return;
        }
        showPicker();
    }

    /**
     * Handles the selection of a date in the date picker dialog.
     * <p>
     * It updates the internal year, month, and day values and triggers
     * the {@link #onDateChanged()} method. If the picker view is in date-time mode,
     * it opens the time picker; otherwise it reports the selected date.
     * </p>
     */

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // The subclass is told before the controller is consulted, so it already sees the new
        // year, month and day.
        onDateChanged();
        DatePickerController nextDatePicker = datePicker;
        if (nextDatePicker != null) {
            DatePickerView datePickerView = nextDatePicker.datePickerView;
            // In date-time mode the time picker opens next, and the date listener is not called
            // from here.
            if (datePickerView.dateTimeMode) {
                datePickerView.timePicker.showDialog();
                return;
            }
            DateSelectionListener listener = datePickerView.dateSelectedListener;
            if (listener != null) {
                // The listener gets its values from the picker view, not from this field's year,
                // month and day.
                listener.onDateSelected(datePickerView.getDate(), datePickerView.getSimpleDate());
            }
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            showPicker();
        }
    }
}
