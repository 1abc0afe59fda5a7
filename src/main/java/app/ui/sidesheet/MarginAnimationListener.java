/*
 * Animator update listener that moves one margin of a side sheet from startMargin toward 0 on
 * every frame. It writes the new value through the JobFormatter read from the behavior and then
 * requests a new layout, so the view follows the animation.
 */
package app.ui.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import anim.Interpolation;
import app.delegate.JobFormatter;

public final class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public MarginAnimationListener(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams params, int startMargin, View view) {
        this.behavior = behavior;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The formatter is read again on each frame instead of being stored, so every frame uses
        // whatever object the behavior holds at that moment.
        JobFormatter currentEdgeCallback = this.behavior.b;

        float animatedFraction = valueAnimator.getAnimatedFraction();
        ViewGroup.MarginLayoutParams marginLayoutParams = this.params;
        int start = this.startMargin;
        // Interpolation.lerp gets the animated fraction, with startMargin and 0 as its endpoints.
        int margin = Interpolation.lerp(animatedFraction, start, 0);
        currentEdgeCallback.setMarginStart(marginLayoutParams, margin);
        // Changing LayoutParams fields in place does not lay the view out again by itself. Without
        // this call, the margin change would not appear.
        this.view.requestLayout();
    }

}
