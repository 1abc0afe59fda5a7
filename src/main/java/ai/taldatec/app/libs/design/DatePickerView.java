package ai.taldatec.app.libs.design;

import ai.taldatec.app.R;

import app.dispatch.DateField;
import app.dispatch.TimePickerField;


import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Wraps one child view that shows the chosen date. The pickers exist only after onFinishInflate,
 * so setters that touch them need inflation to be finished first.
 */
public class DatePickerView extends FrameLayout {
    public static final int DEFAULT_MODE = 0;

    public DatePickerController datePicker;
    public String dateFormat;
    public DateSelectionListener dateSelectedListener;
    public boolean dateTimeMode = false;
    public View displayView;
    public boolean is24HourView;
    public PickerController timePicker;

    public String timeFormat;
    public boolean updateDisplayEnabled = true;

    public DatePickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (attributeSet != null) {
            // Index 0 is the format string and 1 the 24-hour flag; they must stay in the styleable
            // array's order. recycle runs even if a read throws.
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.DatePickerView);
            try {
                dateFormat = typedArray.getString(0);
                is24HourView = typedArray.getBoolean(1, false);
            } finally {
                typedArray.recycle();
            }
        }

        // Defaults are skipped in the layout editor. timeFormat is never read from attributes, so
        // outside the editor it always starts as "HH:mm".
        if (!isInEditMode()) {
            if (TextUtils.isEmpty(dateFormat)) {
                dateFormat = "MMMM d, yyyy";
            }
            if (TextUtils.isEmpty(timeFormat)) {
                timeFormat = "HH:mm";
            }
        }
    }

    /**
     * Calendar day comes from datePicker, hour and minute from timePicker. Seconds and
     * milliseconds are zeroed, so a time of 14:37:22 on 5 March gives 5 March 14:37:00.000. The
     * time fields must be read before setTime(date) reuses the calendar.
     */
    private Date getDateTime() {
        Date date = datePicker.getDate();
        Date time = timePicker.getSelectedDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    private void setUpDatePicker(View view) {
        datePicker = new DatePickerController(this, getContext(), view);
        // A date set in the dialog reaches this view (its listener, or the time dialog in date-time
        // mode) through the controller itself.
        datePicker.datePicker = datePicker;
        if (dateFormat != null) {
            datePicker.pattern = dateFormat;
        }
        datePicker.enabled = false;
        timePicker = new PickerController(this, getContext());
        timePicker.is24Hour = is24HourView;
        if (timeFormat != null) {
            timePicker.pattern = timeFormat;
        }
        timePicker.listener = new DatePickerValueCallback(this);
    }

    /**
     * Does nothing while display updates are disabled. In date-time mode, text is written only
     * when displayView is a TextView; otherwise datePicker refreshes itself.
     */
    public final void updateDisplay() {
        if (updateDisplayEnabled) {
            if (dateTimeMode) {
                View view = displayView;
                if (view != null && (view instanceof TextView)) {
                    ((TextView) view).setText(getSimpleDate());
                }
            } else {
                datePicker.onDateChanged();
            }
        }
    }

    public Date getDate() {
        return dateTimeMode ? getDateTime() : datePicker.getDate();
    }

    public DateField getDatePicker() {
        return datePicker;
    }

    /**
     * In date-time mode the pattern is dateFormat and timeFormat; a date-only picker uses
     * dateFormat alone, as its field shows.
     */
    public String getSimpleDate() {
        String pattern = dateFormat + " " + timeFormat;
        if (dateTimeMode) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(getDateTime());
        }
        DateField dateField = datePicker;
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(dateField.getDate());
    }

    public TimePickerField getTimePicker() {
        return timePicker;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }

        // The first child is required. A null child means the view was inflated with no content.
        View child = getChildAt(0);
        if (child == null) {
            throw new IllegalStateException("One TextView child is required");
        }

        if (child instanceof TextView) {
            displayView = child;
        } else if (child instanceof TextInputLayout) {
            // Assumes the TextInputLayout's first child is a ViewGroup. The search stops at the
            // first EditText; if none is found the last child is kept, and it is accepted only if
            // it is a TextView.
            ViewGroup container = (ViewGroup) ((TextInputLayout) child).getChildAt(0);
            View editText = null;
            int i = 0;
            while (i < container.getChildCount()) {
                editText = container.getChildAt(i);
                if (editText instanceof EditText) {
                    break;
                }
                i++;
            }
            if (!(editText instanceof TextView)) {
                throw new IllegalStateException("One TextView child is required");
            }
            displayView = editText;
        } else if (child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            View textView = null;
            int i = 0;
            while (i < viewGroup.getChildCount()) {
                textView = viewGroup.getChildAt(i);
                if (textView instanceof EditText) {
                    break;
                }
                i++;
            }
            if (!(textView instanceof TextView)) {
                throw new IllegalStateException("One TextView child is required");
            }
            displayView = textView;
        } else {
            // Any other view is used as the display as it is, with no type check.
            displayView = child;
        }

        // Pickers are created last, from whatever formats and flags were set before inflation
        // finished.
        setUpDatePicker(displayView);
    }

    public void setCallback(PickerConfig pickerConfig) {
    }

    /**
     * Uses the default time zone. Month is Calendar's zero-based value, so March is stored as 2.
     * The time picker is touched only in date-time mode.
     */
    public void setDate(long timeInMillis) {
        DateField dateField = datePicker;
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(timeInMillis);
        dateField.year = calendar.get(Calendar.YEAR);
        dateField.month = calendar.get(Calendar.MONTH);
        dateField.day = calendar.get(Calendar.DAY_OF_MONTH);
        if (dateTimeMode) {
            timePicker.setTimeMillis(timeInMillis);
        }
        updateDisplay();
    }

    /**
     * A null date is ignored and leaves the current selection and display unchanged.
     */
    public void setDate(Date date) {
        if (date != null) {
            DateField dateField = datePicker;
            long time = date.getTime();
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.setTimeInMillis(time);
            dateField.year = calendar.get(Calendar.YEAR);
            dateField.month = calendar.get(Calendar.MONTH);
            dateField.day = calendar.get(Calendar.DAY_OF_MONTH);
            if (dateTimeMode) {
                timePicker.setTimeMillis(date.getTime());
            }
            updateDisplay();
        }
    }

    /**
     * The format is stored even before the pickers exist, and setUpDatePicker copies it later. A
     * null keeps the picker's current pattern.
     */
    public void setDateFormat(String str) {
        dateFormat = str;
        DateField dateField = datePicker;
        if (dateField != null && str != null) {
            dateField.pattern = str;
        }
    }

    public void setDateSelectedCallback(DateSelectionListener dateSelectionListener) {
        dateSelectedListener = dateSelectionListener;
    }

    /**
     * Reaches only an existing time picker. The is24HourView field is not updated here.
     */
    public void setIs24HourView(boolean z) {
        TimePickerField timePickerField = timePicker;
        if (timePickerField != null) {
            timePickerField.is24Hour = z;
        }
    }

    public void setIsDateTimePicker(boolean z) {
        dateTimeMode = z;
    }

    public void setTimeFormat(String str) {
        timeFormat = str;
        TimePickerField timePickerField = timePicker;
        if (timePickerField != null && str != null) {
            timePickerField.pattern = str;
        }
    }

    /**
     * Dereferences both pickers, so it must run after onFinishInflate.
     */
    public void setUpdateDisplayEnabled(boolean z) {
        updateDisplayEnabled = z;
        datePicker.pickerOpen = z;
        timePicker.autoUpdate = z;
    }
}
