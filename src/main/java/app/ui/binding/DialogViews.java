/*
 * Holds eighteen view references of a dialog layout in final fields, each filled once by the
 * single constructor from the parameter of the same name. Buttons and labels are exposed directly,
 * so callers wire listeners and text through these fields. No argument is checked, so a null view
 * stays null in its field.
 */
package app.ui.binding;

import ai.taldatec.app.libs.design.ProgressButton;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * View references for a dialog-style layout; the root view is not kept.
 */
public final class DialogViews {
    public final LinearLayout container;

    public final FrameLayout frame;

    public final MaterialCardView card;

    public final MaterialTextView title;

    public final MaterialTextView subtitle;

    /**
     * Typed as androidx.work.impl.q_2 and stored exactly as passed; nothing else in this class
     * uses it.
     */
    public final androidx.work.impl.q_2 workStatus;

    public final LinearLayout footer;
    public final MaterialTextView footerTitle;
    public final LinearLayout detailsContainer;
    public final MaterialTextView detailsTitle;

    public final ProgressButton progressButton;
    public final MaterialTextView caption;

    public final MaterialButton closeButton;
    public final MaterialButton negativeButton;
    public final MaterialButton neutralButton;
    public final MaterialButton actionButton;
    public final MaterialButton positiveButton;

    public final MaterialToolbar toolbar;

    /**
     * The leading CoordinatorLayout is accepted but dropped; the remaining arguments are stored
     * one to one, and since many share a type (five MaterialButtons, five MaterialTextViews, two
     * LinearLayouts), swapping two of them still compiles and puts the views in the wrong fields.
     */
    public DialogViews(CoordinatorLayout root, LinearLayout container,
            MaterialButton positiveButton, FrameLayout frame,
            MaterialCardView card, MaterialTextView title,
            MaterialButton negativeButton, MaterialButton neutralButton,
            ProgressButton progressButton, MaterialButton closeButton,
            MaterialButton actionButton, MaterialToolbar toolbar,
            androidx.work.impl.q_2 workStatus,
            LinearLayout detailsContainer,
            MaterialTextView detailsTitle, LinearLayout footer,
            MaterialTextView footerTitle, MaterialTextView subtitle,
            MaterialTextView caption) {
        this.container = container;
        this.positiveButton = positiveButton;
        this.frame = frame;
        this.card = card;
        this.title = title;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.progressButton = progressButton;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.workStatus = workStatus;
        this.detailsContainer = detailsContainer;
        this.detailsTitle = detailsTitle;
        this.footer = footer;
        this.footerTitle = footerTitle;
        this.subtitle = subtitle;
        this.caption = caption;
    }
}
