/*
 * Adapts TimePickerField to serve either a TimePickerView, with mode 1 and a given anchor, or a
 * DatePickerView, with mode 0 and no anchor. In mode 0, updateText hands display work to the date
 * view when that view is in date-time mode. Every other path, including showDialog in both modes,
 * uses the parent's behavior.
 */
package ai.taldatec.app.libs.design;

import app.dispatch.TimePickerField;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class PickerController extends TimePickerField {
    
    /**
     * Typed as FrameLayout so it can hold either view; the mode 0 cast relies on the second
     * constructor.
     */
    public final FrameLayout pickerView;
    public final int mode;

    public PickerController(@NonNull TimePickerView pickerView, @NonNull Context context, @NonNull View anchor) {
        super(context, anchor);
        mode = 1;
        this.pickerView = pickerView;
    }

    public PickerController(@NonNull DatePickerView pickerView, @NonNull Context context) {
        super(context, null);
        mode = 0;
        this.pickerView = pickerView;
    }

    @Override
    public void updateText() {
        switch (mode) {
            case 0:
                {
                    DatePickerView v = (DatePickerView) pickerView;
                    if (v.dateTimeMode) {
                        v.updateDisplay();
                    } else {
                        super.updateText();
                    }
                }
                break;
            default:
                super.updateText();
        }
    }

    @Override
    public void showDialog() {
        switch (mode) {
            case 1:
                {
                    int mode = TimePickerView.DEFAULT_MODE;
                    super.showDialog();
                }
                return;
            default:
                super.showDialog();
        }
    }

}
