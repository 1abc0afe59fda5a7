/*
 * Attaches a date dialog to an anchor view and shows the chosen date in it. The constructor
 * registers the controller for the anchor's clicks and focus changes, and keeps text anchors from
 * raising a keyboard. showPicker opens a DatePickerDialog seeded from the stored year, month and
 * day, with this controller as its date-set listener. onDateChanged either defers to the owning
 * DatePickerView in date-time mode or writes the formatted date into the anchor.
 */
package ai.taldatec.app.libs.design;

import ai.taldatec.app.R;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.delegate.JobFormatter;
import app.dispatch.DateField;

public final class DatePickerController extends DateField {

    public final DatePickerView datePickerView;

    public DatePickerController(@NonNull DatePickerView datePickerView,
                         @NonNull Context context,
                         @NonNull View anchor) {
        this.datePickerView = datePickerView;
        // Full month name, unpadded day and four-digit year, formatted in the default locale.
        pattern = "MMMM d, yyyy";
        pickerOpen = true;
        this.context = context;
        handler = new Handler();
        this.anchor = anchor;
        // The controller itself receives clicks and focus changes on the anchor, and long clicks
        // are switched off.
        anchor.setOnClickListener(this);
        anchor.setLongClickable(false);
        anchor.setOnFocusChangeListener(this);
        // For text anchors the cursor is hidden and a touch is handled with input type 0, so no
        // keyboard opens.
        if (anchor instanceof TextView) {
            TextView textView = (TextView) anchor;
            textView.setCursorVisible(false);
            anchor.setOnTouchListener((v, event) -> {
                int inputType = textView.getInputType();
                textView.setInputType(InputType.TYPE_NULL);
                // The original input type is restored right after the event, so only this touch
                // sees TYPE_NULL.
                boolean superResult = textView.onTouchEvent(event);
                textView.setInputType(inputType);
                return superResult;
            });
        }
    }

    @Override
    public final void onDateChanged() {
        if (datePickerView.dateTimeMode) {
            datePickerView.updateDisplay();
            return;
        }
        if (!pickerOpen) {
            return;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // A year of zero or less counts as no date and clears a text anchor.
        if (year > 0) {
            calendar.set(year, month, day);
            String dt = format.format(calendar.getTime());
            if (anchor instanceof TextView) {
                TextView tv = (TextView) anchor;
                tv.setText(dt);
            }
        } else if (anchor instanceof TextView) {
            TextView tv = (TextView) anchor;
            tv.setText(null);
        }
    }

    @Override
    public final void showPicker() {
        int mode = DatePickerView.DEFAULT_MODE;
        JobFormatter.hideKeyboard(anchor);
        // Focus returns to the anchor 200 ms later, after the keyboard has been hidden.
        handler.postDelayed(() -> JobFormatter.focusView(anchor), 200L);
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        if (year > 0) {
            cal.set(year, month, day);
        }
        // These locals shadow the stored fields and fall back to today when no date is stored.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog pickerDialog = new DatePickerDialog(context,
                R.style.DatePickerDialogTheme, this, year, month, day);
        pickerDialog.show();
        pickerDialog.setOnDismissListener(dialog -> JobFormatter.hideKeyboard(anchor));
        if (!enabled) {
            return;
        }
        // When enabled, nothing later than one second before now can be chosen; the limit is
        // applied after show().
        pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
    }

}
