/*
 * Turns a view into a time field: taps and focus open a TimePickerDialog seeded from the stored
 * hour and minute. The chosen time is written back to those fields, formatted into the view when
 * it is a TextView, and reported to an optional ValueListener. An hour of -1 means no time has
 * been chosen yet; getSelectedDate then returns the current moment, and updateText leaves the text
 * alone. setTimeMillis loads a time from epoch millis without refreshing the text.
 */
package app.dispatch;

import ai.taldatec.app.R;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.delegate.JobFormatter;

public abstract class TimePickerField implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, View.OnFocusChangeListener {
    public ValueListener listener;
    public boolean is24Hour;
    /**
     * -1 marks that no time is set; otherwise this is 0 to 23, as the dialog reports it.
     */
    public int hour;
    public int minute;
    /**
     * A SimpleDateFormat pattern used by updateText, formatted in the default locale.
     */
    public String pattern;
    public final Context context;
    public final Handler handler;
    public View view;
    /**
     * When false, updateText writes nothing, which leaves the view's text to the caller.
     */
    public boolean autoUpdate;

    public TimePickerField(Context context, View view) {
        this.hour = -1;
        this.pattern = "HH:mm";
        this.autoUpdate = true;
        this.context = context;
        this.handler = new Handler();
        // With a null view no listeners are attached, and only direct calls such as showDialog
        // work.
        if (view != null) {
            this.view = view;
            view.setOnClickListener(this);
            this.view.setLongClickable(false);
            this.view.setOnFocusChangeListener(this);
            if (this.view instanceof TextView) {
                TextView textView = (TextView) this.view;
                textView.setCursorVisible(false);
                // A touch is handled with input type 0, so no keyboard opens.
                textView.setOnTouchListener((touched, event) -> {
                    int inputType = textView.getInputType();
                    textView.setInputType(InputType.TYPE_NULL);
                    boolean superResult = textView.onTouchEvent(event);
                    textView.setInputType(inputType);
                    return superResult;
                });
            }
        }
    }

    /**
     * Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, and the date stays
     * today. For example, hour 9 and minute 5 give today at 09:05:00.000 local time.
     */
    public final Date getSelectedDate() {
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        int selectedHour = this.hour;
        if (selectedHour > -1) {
            instance.set(11, selectedHour);
            instance.set(12, this.minute);
            instance.set(13, 0);
            instance.set(14, 0);
        }
        return instance.getTime();
    }

    /**
     * Keeps only the local hour of day and minute; seconds and date are dropped, and the text is
     * not updated.
     */
    public final void setTimeMillis(long millis) {
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        instance.setTimeInMillis(millis);
        this.hour = instance.get(11);
        this.minute = instance.get(12);
    }

    public void showDialog() {
        View v = this.view;
        if (v != null) {
            JobFormatter.hideKeyboard(v);
            this.handler.postDelayed(() -> JobFormatter.focusView(v), 200L);
        }
        int hourValue = this.hour;
        // With no time set the dialog opens at hour 0, while the minute passes through unchanged.
        int initialHour = hourValue == -1 ? 0 : hourValue;
        int initialMinute = this.minute;
        boolean is24 = this.is24Hour;
        Context context = this.context;
        TimePickerDialog dialog = new TimePickerDialog(context, R.style.TimePickerDialogTheme, this, initialHour, initialMinute, is24);
        dialog.show();
        dialog.setOnDismissListener(d -> {
            if (v != null) {
                JobFormatter.hideKeyboard(v);
            }
        });
    }

    /**
     * The stored hour and minute are applied to today's date before formatting; seconds keep the
     * current time, which the default HH:mm pattern does not show.
     */
    public void updateText() {
        if (this.autoUpdate) {
            View v = this.view;
            if (v == null || !(v instanceof TextView)) {
                return;
            }
            Calendar instance = Calendar.getInstance(TimeZone.getDefault());
            DateFormat format = new SimpleDateFormat(this.pattern, Locale.getDefault());
            int h = this.hour;
            if (h > -1) {
                instance.set(11, h);
                instance.set(12, this.minute);
                String text = format.format(instance.getTime());
                ((TextView) v).setText(text);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // An EditText without focus only requests it here, and onFocusChange then opens the
        // dialog; any other view opens the dialog directly.
        if (view instanceof EditText) {
            if (view.hasFocus()) {
                showDialog();
                return;
            }
            View v = this.view;
            if (v != null) {
                v.requestFocus();
                return;
            }
            return;
        }
        showDialog();
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            showDialog();
        }
    }

    /**
     * The values are stored and drawn before the listener is notified, so the listener reads the
     * new hour and minute.
     */
    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
        updateText();
        ValueListener valueListener = this.listener;
        if (valueListener != null) {
            valueListener.onValueChanged();
        }
    }
}
