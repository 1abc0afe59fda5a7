/*
 * Holds thirteen view references for two different layouts under shared field names. Fields use
 * common supertypes such as TextView and View because the constructors pass different classes for
 * the same name: errorText is a MaterialButton from the first and a TextInputEditText from the
 * second. The ScrollView passed to the second constructor is not stored, whereas rootLayout is
 * kept by both, so code needing the scroll view must hold it itself.
 */
package app.ui.binding;

import ai.taldatec.app.libs.design.ProgressButton;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * View references for a layout with action and progress buttons.
 */
public final class ProgressViews {
    /**
     * Held as a plain object because the two constructors pass views of unrelated types.
     */
    public final Object hint;
    public final ProgressButton syncButton;
    public final LinearLayout rootLayout;
    public final MaterialTextView primaryText;
    public final TextView errorText;
    public final ProgressButton retryButton;
    public final TextView tag;
    public final MaterialTextView footerText;
    public final MaterialButton cancelButton;
    public final MaterialTextView secondaryText;
    public final TextView warningText;
    public final MaterialButton saveButton;
    /**
     * A MaterialButton from the first constructor, a ProgressBar from the second.
     */
    public final View divider;

    /**
     * errorText, warningText and tag receive MaterialButtons here, and hint the
     * androidx.work.impl.q_2 argument.
     */
    public ProgressViews(LinearLayout rootLayout, MaterialButton cancelButton,
            MaterialButton saveButton, MaterialButton errorText,
            ProgressButton syncButton,
            MaterialButton divider,
            ProgressButton retryButton,
            MaterialButton warningText, MaterialButton tag,
            MaterialTextView primaryText,
            MaterialTextView secondaryText,
            androidx.work.impl.q_2 hint,
            MaterialTextView footerText) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.errorText = errorText;
        this.syncButton = syncButton;
        this.divider = divider;
        this.retryButton = retryButton;
        this.warningText = warningText;
        this.tag = tag;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.hint = hint;
        this.footerText = footerText;
    }

    /**
     * The ScrollView argument is dropped; errorText receives a TextInputEditText, hint a
     * MaterialTextView and divider a ProgressBar.
     */
    public ProgressViews(ScrollView scrollView, TextInputEditText errorText,
            MaterialButton cancelButton, ProgressButton syncButton,
            MaterialTextView primaryText,
            ProgressBar divider,
            MaterialTextView secondaryText,
            LinearLayout rootLayout,
            MaterialTextView footerText,
            MaterialTextView warningText,
            MaterialTextView tag,
            MaterialButton saveButton,
            ProgressButton retryButton,
            MaterialTextView hint) {
        this.errorText = errorText;
        this.cancelButton = cancelButton;
        this.syncButton = syncButton;
        this.primaryText = primaryText;
        this.divider = divider;
        this.secondaryText = secondaryText;
        this.rootLayout = rootLayout;
        this.footerText = footerText;
        this.warningText = warningText;
        this.tag = tag;
        this.saveButton = saveButton;
        this.retryButton = retryButton;
        this.hint = hint;
    }
}
