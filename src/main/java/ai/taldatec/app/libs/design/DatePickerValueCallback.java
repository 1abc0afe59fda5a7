/*
 * Forwards a value change from DatePickerView to its date selection listener, passing the view's
 * current Date and its formatted string.
 */
package ai.taldatec.app.libs.design;

import app.dispatch.ValueListener;

public final class DatePickerValueCallback implements ValueListener {
    public final DatePickerView pickerView;

        public DatePickerValueCallback(DatePickerView pickerView) {
            this.pickerView = pickerView;
        }

        @Override
        public void onValueChanged() {
            DatePickerView pickerView = this.pickerView;
            DateSelectionListener listener = pickerView.dateSelectedListener;
            // Nothing happens while no listener is set.
            if (listener != null) {
                listener.onDateSelected(pickerView.getDate(), pickerView.getSimpleDate());
            }
        }
    }
