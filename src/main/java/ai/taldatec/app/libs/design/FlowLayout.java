/*
 * Lays out children from start to end (mirrored for right-to-left) and wraps to a new row when the
 * next child would run past the end padding. onMeasure and onLayout make the same walk over
 * non-gone children using margins from ExtraLayoutParams. An x cursor advances by each child's
 * width plus its start and end margins, and maxBottom tracks the lowest bottom edge plus bottom
 * margin seen so far. A wrapped child starts its new row at maxBottom. Every child must carry
 * ExtraLayoutParams, which the check and generate overrides ensure.
 */
package ai.taldatec.app.libs.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    @Override
    public final boolean checkLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
        // Returning false for other types makes ViewGroup convert them through
        // generateLayoutParams before the casts in measure and layout.
        return layoutParams instanceof ExtraLayoutParams;
    }

    @Override
    public final android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT, so children added without params size to their content.
        return new ExtraLayoutParams(-2, -2);
    }

    @Override
    public final android.view.ViewGroup.LayoutParams generateLayoutParams(android.util.AttributeSet attributeSet) {
        return new ExtraLayoutParams(getContext(), attributeSet);
    }

    @Override
    public final android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
        // Existing ExtraLayoutParams or MarginLayoutParams are copied so their margins carry over.
        if (layoutParams instanceof ExtraLayoutParams) {
            return new ExtraLayoutParams((ExtraLayoutParams) layoutParams);
        }
        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
            return new ExtraLayoutParams((android.view.ViewGroup.MarginLayoutParams) layoutParams);
        }
        return super.generateLayoutParams(layoutParams);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // paddingStart serves as the x cursor of the current row and paddingTop as the row's top.
        // Example: width 300, no padding or margins, three children of 120x40. The first sits at
        // 0–120 and the second at 120–240. The third would end at 360, which is more than 300, so
        // it moves to x 0 with top 40 (maxBottom) and bottom 80.
        int paddingStart = getPaddingStart();
        int paddingTop = getPaddingTop();
        int width = right - left;
        int maxBottom = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            // 8 is View.GONE; gone children take no space, while invisible ones still occupy
            // theirs.
            if (childAt.getVisibility() != 8) {
                int measuredWidth = childAt.getMeasuredWidth();
                int measuredHeight = childAt.getMeasuredHeight();
                ExtraLayoutParams extraLayoutParams = (ExtraLayoutParams) childAt.getLayoutParams();
                int marginStart = paddingStart + extraLayoutParams.getMarginStart();
                paddingTop += extraLayoutParams.topMargin;
                int childEnd = marginStart + measuredWidth + extraLayoutParams.getMarginEnd();
                // Wrap to the next row when the child does not fit
                if (childEnd + getPaddingEnd() > width) {
                    // The wrapped child restarts at the start padding plus its own start margin,
                    // and its top sits below the lowest edge laid out so far.
                    marginStart = extraLayoutParams.getMarginStart() + getPaddingStart();
                    paddingTop = maxBottom + extraLayoutParams.topMargin;
                }
                // Layout direction 1 is right-to-left. The same cursor is measured from the right
                // edge, so the child spans width − cursor − childWidth to width − cursor.
                int childLeft = getLayoutDirection() == 1 ? width - marginStart - measuredWidth : marginStart;
                int childRight = getLayoutDirection() == 1 ? width - marginStart : marginStart + measuredWidth;
                int childBottom = paddingTop + measuredHeight;
                childAt.layout(childLeft, paddingTop, childRight, childBottom);
                // The child's top margin is removed again so the next child in the row adds its
                // own margin to the shared row top.
                paddingTop -= extraLayoutParams.topMargin;
                paddingStart = measuredWidth + marginStart + extraLayoutParams.getMarginEnd();
                // The bottom margin is counted in maxBottom, so the next row clears it.
                if (childBottom + extraLayoutParams.bottomMargin > maxBottom) {
                    maxBottom = childBottom + extraLayoutParams.bottomMargin;
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingStart = getPaddingStart();
        int paddingTop = getPaddingTop();
        // Width is the exact spec size under EXACTLY, min(100, size) under AT_MOST and 100 when
        // unspecified. Wrap_content therefore yields at most 100 px, and rows wrap against that
        // width.
        int resolveSize = View.resolveSize(100, widthMeasureSpec);
        int maxBottom = 0;
        int rowHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt.getVisibility() != 8) {
                // Children are measured against the parent's full specs with zero used space, so
                // padding and margins are not subtracted from what a child may take.
                childAt.measure(ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, childAt.getLayoutParams().width), ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, childAt.getLayoutParams().height));
                int measuredWidth = childAt.getMeasuredWidth();
                int measuredHeight = childAt.getMeasuredHeight();
                rowHeight = Math.max(measuredHeight, rowHeight);
                ExtraLayoutParams extraLayoutParams = (ExtraLayoutParams) childAt.getLayoutParams();
                int marginStart = paddingStart + extraLayoutParams.getMarginStart();
                paddingTop += extraLayoutParams.topMargin;
                int childEnd = marginStart + measuredWidth + extraLayoutParams.getMarginEnd();
                // Wrap to the next row when the child does not fit
                if (childEnd + getPaddingEnd() > resolveSize) {
                    marginStart = extraLayoutParams.getMarginStart() + getPaddingStart();
                    paddingTop = maxBottom + extraLayoutParams.topMargin;
                    rowHeight = measuredHeight;
                }
                paddingStart = measuredWidth + marginStart + extraLayoutParams.getMarginEnd();
                int childBottom = measuredHeight + paddingTop;
                paddingTop -= extraLayoutParams.topMargin;
                if (childBottom + extraLayoutParams.bottomMargin > maxBottom) {
                    maxBottom = childBottom + extraLayoutParams.bottomMargin;
                }
            }
        }
        // Height is the lowest child edge plus bottom padding, resolved against the height spec.
        setMeasuredDimension(resolveSize, View.resolveSize(maxBottom + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        // The layout does not scroll, so pressed feedback on children need not be delayed.
        return false;
    }
}
