/*
 * Keeps direct references to the views of two differently built date-entry forms, one rooted in a
 * coordinator and one in a scroll view, so callers reach each widget by field. Fields are declared
 * with broad view types because the two constructors store different concrete classes under one
 * name, such as a MaterialButton or a TextInputEditText in label. Code reading a field cannot
 * assume its concrete class without knowing which constructor ran.
 */
package app.ui.binding;

import ai.taldatec.app.libs.design.DatePickerView;
import ai.taldatec.app.libs.design.ProgressButton;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View references for date entry layouts.
 */
public final class DatePickerViews {
    public final ViewGroup root;

    public final ViewGroup toolbar;

    public final TextInputEditText dateInput;

    public final TextInputLayout dateLayout;

    public final TextInputLayout timeLayout;

    public final TextInputEditText timeInput;

    public final TextInputEditText endInput;

    public final TextView label;

    public final View container;

    public final ViewGroup progressButton;

    public final FrameLayout picker;

    /**
     * Coordinator-rooted form: root keeps the CoordinatorLayout, container receives a
     * TextInputLayout and label a MaterialButton.
     */
    public DatePickerViews(CoordinatorLayout root, TextInputEditText dateInput,
            TextInputLayout dateLayout, FrameLayout picker,
            TextInputEditText timeInput, TextInputLayout timeLayout,
            TextInputEditText endInput, TextInputLayout container,
            MaterialButton label, ProgressButton progressButton,
            MaterialToolbar toolbar) {
        this.root = root;
        this.dateInput = dateInput;
        this.dateLayout = dateLayout;
        this.picker = picker;
        this.timeInput = timeInput;
        this.timeLayout = timeLayout;
        this.endInput = endInput;
        this.container = container;
        this.label = label;
        this.progressButton = progressButton;
        this.toolbar = toolbar;
    }

    /**
     * The scroll view and both MaterialButton parameters are not stored; root receives the
     * DatePickerView, progressButton a RadioGroup and toolbar a ChipGroup, so those fields hold
     * these classes after this constructor.
     */
    public DatePickerViews(NestedScrollView scrollView, MaterialButton firstButton,
            FrameLayout picker, MaterialButton secondButton,
            TextInputEditText dateInput, TextInputEditText timeInput,
            TextInputLayout dateLayout, DatePickerView root,
            TextInputEditText endInput, TextInputLayout timeLayout,
            TextInputEditText container, TextInputEditText label,
            RadioGroup progressButton, ChipGroup toolbar) {
        this.picker = picker;
        this.dateInput = dateInput;
        this.timeInput = timeInput;
        this.dateLayout = dateLayout;
        this.root = root;
        this.endInput = endInput;
        this.timeLayout = timeLayout;
        this.container = container;
        this.label = label;
        this.progressButton = progressButton;
        this.toolbar = toolbar;
    }
}
