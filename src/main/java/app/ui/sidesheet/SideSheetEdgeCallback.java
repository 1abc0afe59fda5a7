/*
 * Edge-specific geometry for a SideSheetBehavior. side 0 uses left margins and left edges, and any
 * other value uses right ones. Each method derives offsets, thresholds, slide fractions and
 * margins from the behavior's integer fields and the view's current bounds.
 */
package app.ui.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.delegate.JobFormatter;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetEdgeCallback extends JobFormatter {

    /**
     * 0 selects the left-edge formulas. Every other value takes the default branches.
     */
    public final int side;

    public final SideSheetBehavior behavior;

    public SideSheetEdgeCallback(SideSheetBehavior sideSheetBehavior, int side) {
        this.side = side;
        this.behavior = sideSheetBehavior;
    }

    @Override // app.delegate.JobFormatter
    public final int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.side) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override // app.delegate.JobFormatter
    public final int getMaximumOffset() {
        switch (this.side) {
            case 0:
                return (-this.behavior.E1) - this.behavior.H1;
            default:
                return this.behavior.F1;
        }
    }

    @Override // app.delegate.JobFormatter
    public final int getMinimumOffset() {
        switch (this.side) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                return Math.max(0, sideSheetBehavior.G1 + sideSheetBehavior.H1);
            default:
                SideSheetBehavior sideSheetBehavior2 = this.behavior;
                return Math.max(0, (sideSheetBehavior2.F1 - sideSheetBehavior2.E1) - sideSheetBehavior2.H1);
        }
    }

    @Override // app.delegate.JobFormatter
    public final int getOuterMargin() {
        switch (this.side) {
            case 0:
                return -this.behavior.E1;
            default:
                return getMinimumOffset();
        }
    }

    @Override // app.delegate.JobFormatter
    public final int getSwipeDirection() {
        switch (this.side) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override // app.delegate.JobFormatter
    public final boolean isFlingToward(float velocity) {
        switch (this.side) {
            case 0:
                return velocity > 0.0f;
            default:
                return velocity < 0.0f;
        }
    }

    @Override // app.delegate.JobFormatter
    public final boolean shouldHide(View view) {
        switch (this.side) {
            case 0:
                return view.getRight() < (getMinimumOffset() - getMaximumOffset()) / 2;
            default:
                return view.getLeft() > (this.behavior.F1 + getMinimumOffset()) / 2;
        }
    }

    @Override // app.delegate.JobFormatter
    public final boolean shouldSettleFling(float velocityX, float velocityY) {
        switch (this.side) {
            case 0:
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                float abs = Math.abs(velocityX);
                this.behavior.getClass();
                return abs > 500;
            default:
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                float abs2 = Math.abs(velocityX);
                this.behavior.getClass();
                return abs2 > 500;
        }
    }

    @Override // app.delegate.JobFormatter
    public final int getChildMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.side) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override // app.delegate.JobFormatter
    public final int getInnerMargin() {
        switch (this.side) {
            case 0:
                return this.behavior.H1;
            default:
                return this.behavior.F1;
        }
    }

    @Override // app.delegate.JobFormatter
    public final int getViewEdge(View view) {
        switch (this.side) {
            case 0:
                return this.behavior.H1 + view.getRight();
            default:
                return view.getLeft() - this.behavior.H1;
        }
    }

    @Override // app.delegate.JobFormatter
    public final boolean shouldSettle(View view, float velocity) {
        switch (this.side) {
            case 0:
                float left = view.getLeft();
                SideSheetBehavior sideSheetBehavior = this.behavior;
                float abs = Math.abs((sideSheetBehavior.D1 * velocity) + left);
                sideSheetBehavior.getClass();
                return abs > 0.5f;
            default:
                float right = view.getRight();
                SideSheetBehavior sideSheetBehavior2 = this.behavior;
                float abs2 = Math.abs((sideSheetBehavior2.D1 * velocity) + right);
                sideSheetBehavior2.getClass();
                return abs2 > 0.5f;
        }
    }

    @Override // app.delegate.JobFormatter
    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        switch (this.side) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override // app.delegate.JobFormatter
    public final float getSlideFraction(int offset) {
        switch (this.side) {
            case 0:
                float maximumOffset = getMaximumOffset();
                return (offset - maximumOffset) / (getMinimumOffset() - maximumOffset);
            default:
                float limit = this.behavior.F1;
                return (limit - offset) / (limit - getMinimumOffset());
        }
    }

    @Override // app.delegate.JobFormatter
    public final void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int margin) {
        switch (this.side) {
            case 0:
                marginLayoutParams.leftMargin = margin;
                return;
            default:
                marginLayoutParams.rightMargin = margin;
                return;
        }
    }

    @Override // app.delegate.JobFormatter
    public final void setMarginEndForOffset(ViewGroup.MarginLayoutParams marginLayoutParams, int offset, int margin) {
        switch (this.side) {
            case 0:
                if (offset <= this.behavior.F1) {
                    marginLayoutParams.leftMargin = margin;
                    return;
                }
                return;
            default:
                int limit = this.behavior.F1;
                if (offset <= limit) {
                    marginLayoutParams.rightMargin = limit - offset;
                    return;
                }
                return;
        }
    }
}
