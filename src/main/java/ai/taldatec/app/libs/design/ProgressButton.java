/*
 * Layout that pairs a button with a loading indicator shown in its place. The constructor only
 * reads color attributes. onFinishInflate runs once the XML children exist: it finds the button,
 * builds a hidden wrapper that holds a small indeterminate progress bar on a copy of the button's
 * background, and adds it with the button's layout params so it covers the same area.
 * setViewsEnabledAndVisible and its varargs form then swap the two and enable or disable the
 * button and any given views. Both need onFinishInflate to have run first.
 */
package ai.taldatec.app.libs.design;

import ai.taldatec.app.R;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.List;

public class ProgressButton extends FrameLayout {
	
	public Button button;
	public FrameLayout wrapper;
	public ProgressBar progressBar;
	/**
	 * Integer.MAX_VALUE marks a color or resource that was not given in XML.
	 */
	public int progressColor = Integer.MAX_VALUE, progressColorRes = Integer.MAX_VALUE;
	public int backgroundColorRes = Integer.MAX_VALUE;
	public boolean tintBackground = false;
	
	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if(attrs != null) {
			TypedArray a = null;
			try {
				a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressButton, 0, 0);
				// Styleable indices are used directly: 3 is the tint switch, 1 the color, 2 the
				// color resource, 0 the background color resource.
				tintBackground = a.getBoolean(3, false);
				progressColor = a.getColor(1, Integer.MAX_VALUE);
				progressColorRes = a.getResourceId(2, Integer.MAX_VALUE);
				backgroundColorRes = a.getResourceId(0, Integer.MAX_VALUE);
			} catch(Exception e) {
				// keep the values read so far
			} finally {
				if(a != null)
					a.recycle();
			}
		}
	}
	
	public final void setViewsEnabledAndVisible(List<View> view, boolean loading) {
		button.setEnabled(!loading);
		// INVISIBLE keeps the button's layout space, so nothing shifts while the wrapper is shown.
		button.setVisibility(loading ? INVISIBLE : VISIBLE);
		wrapper.setVisibility(loading ? VISIBLE : INVISIBLE);
		
		// A null list only skips the extra views.
		if(view != null) {
			for(View element : view) {
				element.setEnabled(!loading);
			}
		}
	}
	
	public final void setViewsEnabledAndVisibleVarargs(boolean loading, View... view) {
		button.setEnabled(!loading);
		button.setVisibility(loading ? INVISIBLE : VISIBLE);
		wrapper.setVisibility(loading ? VISIBLE : INVISIBLE);
		
		for(View element : view) {
			element.setEnabled(!loading);
		}
	}
	
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		// Only the first child is examined: a Button is used directly, a ViewGroup is searched one
		// level deep for its first Button, and any other view leaves button null, so no wrapper is
		// built.
		if(getChildAt(0) == null)
			throw new IllegalStateException("One Button child is required");
		
		View v = getChildAt(0);
		if(v instanceof Button)
			button = (Button)v;
		else if(v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)v;
			
			for (int i = 0; i < vg.getChildCount(); i++) {
				v = vg.getChildAt(i);
				
				if(v instanceof Button)
					break;
			}
			
			// When no child matched, v holds the last child examined, so this check throws instead
			// of casting a non-button.
			if(!(v instanceof Button))
				throw new IllegalStateException("One Button child is required");
			button = (Button)v;
		}
		
		if(button != null) {
			ViewGroup.LayoutParams buttonBaseParams = button.getLayoutParams();
			LayoutParams wrapperLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			
			// New drawable from the background's constant state so the wrapper looks like the
			// button; the button must have a background.
			Drawable drawable = button.getBackground().getConstantState().newDrawable();
			progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
			
			if(progressColor != Integer.MAX_VALUE)
				progressBar.getIndeterminateDrawable().setTint(progressColor);
			
			// Runs after the plain color, so a color resource wins when both are given.
			if(progressColorRes != Integer.MAX_VALUE)
				progressBar.getIndeterminateDrawable().setTint(ContextCompat.getColor(getContext(), progressColorRes));
			
			// Tinted only when the tint switch is on and a background color resource is given.
			if(backgroundColorRes != Integer.MAX_VALUE && tintBackground)
				drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), backgroundColorRes), PorterDuff.Mode.SRC_ATOP));
			
			wrapper = new FrameLayout(getContext());
			wrapper.setBackground(drawable);
			// Padding comes from this layout, not from the button.
			wrapper.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
			wrapper.setMinimumHeight(button.getMinimumHeight());
			wrapper.setMinimumWidth(button.getMinimumWidth());
			wrapper.addView(progressBar, wrapperLayoutParams);
			wrapper.setVisibility(INVISIBLE);
			// Added after the button, so the frame draws it above the button.
			addView(wrapper, buttonBaseParams);
		}
	}
}
