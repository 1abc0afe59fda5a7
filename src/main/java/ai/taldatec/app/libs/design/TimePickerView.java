/*
 * Wraps a time field in a layout that, after inflation, finds a TextView inside its first child
 * and attaches a PickerController to it as the anchor. The display pattern comes from the first
 * styleable attribute, defaults to HH:mm, and can be changed later. A time set in the dialog is
 * reported through the TimeSelectionListener. Setters that touch the controller take effect only
 * once onFinishInflate has created it, and setTime and getTime require it.
 */
package ai.taldatec.app.libs.design;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;

import app.dispatch.TimePickerField;
import ai.taldatec.app.R;

public class TimePickerView extends FrameLayout {

    public static final int DEFAULT_MODE = 0;

    /**
     * Null until onFinishInflate finds an anchor, and also null in the layout editor.
     */
    public PickerController pickerController;
    public TimeSelectionListener timeSelectedCallback;
    public String timeFormat;
    public boolean updateDisplayEnabled = true;

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Index 0 is the only attribute read, and it supplies the time pattern.
            try (TypedArray tintAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.TimePickerView)) {
                timeFormat = tintAttrs.getString(0);
            }
        }
        // The default is skipped in the layout editor, so the pattern may stay null there.
        if (!isInEditMode() && TextUtils.isEmpty(timeFormat)) {
            timeFormat = "HH:mm";
        }
    }

    private void setUpTimePicker(@NonNull View v) {
        pickerController = new PickerController(this, getContext(), v);
        // A null pattern leaves the controller's own pattern in place.
        if (timeFormat != null) {
            pickerController.pattern = timeFormat;
        }
        // Setup always starts in 12-hour mode, so setIs24HourView must be called afterwards to
        // change it.
        pickerController.is24Hour = false;
        // A time set in the dialog goes to the time selected callback, if there is one.
        pickerController.listener = () -> {
            if (timeSelectedCallback != null) {
                timeSelectedCallback.onTimeSet(getTime());
            }
        };
    }

    public void setCallback(PickerCallback pickerCallback) {
    }

    public void setTime(long timeMillis) {

        pickerController.setTimeMillis(timeMillis);

        // When display updates are off, the controller keeps the new time but the text is not
        // refreshed.
        if (updateDisplayEnabled) {
            pickerController.updateText();
        }

    }

    public void setTime(Date date) {
        if (date != null) {
            pickerController.setTimeMillis(date.getTime());
            if (updateDisplayEnabled) {
                pickerController.updateText();
            }
        }
    }

    @Nullable
    public Date getTime() {
        return pickerController.getSelectedDate();
    }

    public TimePickerField getTimePicker() {
        return pickerController;
    }

    public void setIs24HourView(boolean enabled) {
        TimePickerField pickerController = this.pickerController;
        if (pickerController != null) {
            pickerController.is24Hour = enabled;
        }
    }

    /**
     * The format is stored so that setup applies it even when it is set before inflation.
     */
    public void setTimeFormat(String format) {
        this.timeFormat = format;
        TimePickerField pickerController = this.pickerController;
        if (pickerController != null && format != null) {
            pickerController.pattern = format;
        }
    }

    public void setTimeSelectedCallback(TimeSelectionListener listener) {
        this.timeSelectedCallback = listener;
    }

    public void setUpdateDisplayEnabled(boolean enabled) {
        this.updateDisplayEnabled = enabled;
        TimePickerField pickerController = this.pickerController;
        if (pickerController != null) {
            // The picker follows the same setting when the dialog sets a time.
            pickerController.autoUpdate = enabled;
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }
        if (getChildAt(0) == null) {
            throw new IllegalStateException("One TextView child is required");
        }
        View v = getChildAt(0);
        if (v instanceof TextView) {
            setUpTimePicker(v);
        } else if (v instanceof TextInputLayout) {
            ViewGroup layout = (ViewGroup) ((TextInputLayout) v).getChildAt(0);
            // The search keeps the first TextView. If none is found, v ends as the last child, or
            // stays the layout itself when the group is empty, and the check below throws.
            for (int i = 0; i < layout.getChildCount(); ++i) {
                v = layout.getChildAt(i);
                if (v instanceof TextView) {
                    break;
                }
            }
            if (!(v instanceof TextView)) {
                throw new IllegalStateException("One TextView child is required");
            }
            setUpTimePicker(v);
        } else if (v instanceof ViewGroup) {
            ViewGroup grp = (ViewGroup) v;
            for (int i = 0; i < grp.getChildCount(); ++i) {
                v = grp.getChildAt(i);
                if (v instanceof TextView) {
                    break;
                }
            }
            if (!(v instanceof TextView)) {
                throw new IllegalStateException("One TextView child is required");
            }
            setUpTimePicker(v);
        } else {
            setUpTimePicker(v);
        }
    }

}
