/*
 * Edit text that shows an optional start and end icon taken from its XML compound drawables, and
 * hides or shows them as the text empties or fills and, optionally, as focus changes. The
 * constructor keeps each icon in a field, registers the view itself as its own touch and focus
 * listener, and adds a text watcher. The text and focus paths end in updateDrawableVisibility,
 * which puts the kept icons back or removes them through setCompoundDrawablesRelative. Taps on a
 * displayed end icon are consumed and handed to iconListener on release, taps on a start icon are
 * only consumed, and other touches go to the caller's listener.
 */
package ai.taldatec.app.libs.design;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;


/**
 * {@link TextInputEditText} with optional start and end icons.
 */
public class IconifiedEditText extends TextInputEditText implements View.OnTouchListener, View.OnFocusChangeListener {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * End icon captured from the compound drawables; it is kept here while the icon is hidden so
     * it can be put back later.
     */
    public Drawable endDrawable;
    public Drawable startDrawable;
    // keep the end icon even when it would otherwise be hidden
    public boolean drawableEndAlwaysVisible = false;
    /**
     * Same rule for the start icon: a hide request re-applies the kept icon instead of removing
     * it.
     */
    public boolean drawableStartAlwaysVisible = false;
    /**
     * Read only while toggleVisibilityOnFocusChange is set and the field has no focus; it then
     * becomes the end icon's visibility.
     */
    public boolean invertDrawableEndVisibility;

    /**
     * Called when a tap inside the end icon is released; may be null, in which case such taps are
     * still consumed.
     */
    public TextAction iconListener = new ClearTextAction();

    // focused -> hide end icon; unfocused -> end icon follows invertDrawableEndVisibility
    public boolean toggleVisibilityOnFocusChange;
    /**
     * Caller's listeners; the overridden setters store them here instead of replacing this view as
     * the registered listener.
     */
    public OnFocusChangeListener userFocusChangeListener;
    public OnTouchListener userTouchListener;

    public IconifiedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is used because the overridden setters only store the caller's listener; this view
        // stays the real listener and forwards to it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        // The icons follow the text: shown or hidden as it becomes empty or not.
        addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(android.text.Editable s) { updateDrawableVisibility(); }
        });
        // Both icons are still displayed from XML here, so the fields capture them; the following
        // setDrawableEndVisible(true) finds the icon shown and changes nothing.
        adjustEndDrawable();
        setDrawableEndVisible(true);

        adjustStartDrawable();
        setDrawableStartVisible(true);

        setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    public void setOnKeyboardListener(ProgressListener listener){
    }

    /**
     * Indices into the array from getCompoundDrawablesRelative, which is ordered start, top, end,
     * bottom.
     */
    public enum DrawablePosition {
        START(0), END(2);

        final int idx;
        DrawablePosition(int idx) {
            this.idx = idx;
        }
    }

    private Drawable getDisplayedLeftIconDrawable() {
        return getCompoundDrawablesRelative()[DrawablePosition.START.idx];
    }

    private Drawable getDisplayedRightIconDrawable() {
        return getCompoundDrawablesRelative()[DrawablePosition.END.idx];
    }

    /**
     * Re-reads the end icon from what is displayed now, so calling it while the icon is hidden
     * sets endDrawable to null and later show requests do nothing. It also sizes the icon to its
     * intrinsic bounds and raises the minimum height to fit it, never lowering it: paddingTop 8,
     * icon 24 and paddingBottom 8 give 40.
     */
    public final void adjustEndDrawable() {
        endDrawable = getCompoundDrawablesRelative()[DrawablePosition.END.idx];

        if (endDrawable != null) {
            endDrawable.setBounds(0, 0, endDrawable.getIntrinsicWidth(), endDrawable.getIntrinsicHeight());

            int drawableHeight = endDrawable.getIntrinsicHeight();
            int topPaddingAndBounds = getPaddingTop() + drawableHeight;
            int minHeight = topPaddingAndBounds + getPaddingBottom();
            if (getSuggestedMinimumHeight() < minHeight) {
                setMinimumHeight(minHeight);
            }
        }
    }

    /**
     * Start-icon twin of adjustEndDrawable, with the same null rule and height rule.
     */
    public final void adjustStartDrawable() {
        startDrawable = getCompoundDrawablesRelative()[DrawablePosition.START.idx];

        if (startDrawable != null) {
            startDrawable.setBounds(0, 0, startDrawable.getIntrinsicWidth(), startDrawable.getIntrinsicHeight());

            int drawableHeight = startDrawable.getIntrinsicHeight();
            int topPaddingAndBounds = getPaddingTop() + drawableHeight;
            int minHeight = topPaddingAndBounds + getPaddingBottom();
            if (getSuggestedMinimumHeight() < minHeight) {
                setMinimumHeight(minHeight);
            }
        }
    }

    // Updates icon visibility from the focus and text state.
    public final void updateDrawableVisibility() {
        // Without focus toggling the two icons are exclusive: empty text shows only the start
        // icon, any text only the end icon. With toggling, focus hides the end icon and shows the
        // start icon only on empty text; without focus the start icon shows and the end icon
        // follows invertDrawableEndVisibility.
        if (toggleVisibilityOnFocusChange) {
            if (hasFocus()) {
                setDrawableEndVisible(false);
                setDrawableStartVisible(TextUtils.isEmpty(getText()));
            } else {
                setDrawableEndVisible(invertDrawableEndVisibility);
                setDrawableStartVisible(true);
            }
        } else {
            setDrawableEndVisible(!TextUtils.isEmpty(getText()));
            setDrawableStartVisible(TextUtils.isEmpty(getText()));
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Icons are updated before the caller's listener runs, so it sees the new state.
        updateDrawableVisibility();

        if (userFocusChangeListener != null) {
            userFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back released while the keyboard is shown: drop focus by toggling focusability
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // setFocusable(false) also clears focusable-in-touch-mode, so both flags are restored
            // afterwards; the event still goes on to super.
            setFocusable(false);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only a displayed icon is hit-tested, so hidden icons never capture touches; the end icon
        // is tested first.
        if (getDisplayedRightIconDrawable() != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            boolean isLtr = getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
            // End icon hit area for a left-to-right layout: from width minus paddingRight minus
            // icon width, up to width. For width 300, paddingRight 16 and icon 24, x runs from 260
            // to 300. The full view height counts. Direction comes from the view's layout
            // direction.
            int left = isLtr ? getWidth() - getPaddingRight() - getDisplayedRightIconDrawable().getIntrinsicWidth() : 0;
            // Right-to-left, the end icon sits on the left, from 0 to paddingLeft plus icon width;
            // with paddingLeft 16 and icon 24 that is 0 to 40.
            int right = (isLtr ? getWidth() : getPaddingLeft() + getDisplayedRightIconDrawable().getIntrinsicWidth());

            if ((x >= left && x <= right) && (y >= 0 && y <= (getBottom() - getTop()))) {
                // Every action inside the icon is consumed, down and move included, but the
                // listener runs only on release and only while the view is enabled.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (iconListener != null && isEnabled())
                        iconListener.applyToText(this);
                }

                // we click on right drawable, so do not perform any other actions
                return true;
            }
        }

        if (getDisplayedLeftIconDrawable() != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            boolean isLtr = getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
            // Mirrors the end icon: LTR spans 0 to paddingLeft plus icon width, RTL spans width
            // minus paddingRight minus icon width up to width. A hit is consumed with no action.
            int left = isLtr ? 0 : getWidth() - getPaddingRight() - getDisplayedLeftIconDrawable().getIntrinsicWidth();
            int right = isLtr ? getPaddingLeft() + getDisplayedLeftIconDrawable().getIntrinsicWidth() : getWidth();

            if ((x >= left && x <= right) && (y >= 0 && y <= (getBottom() - getTop()))) {
                // we click on left drawable, so do not perform any other actions
                return true;
            }
        }

        // Touches outside both icons go to the caller's listener; returning false lets the text
        // field handle them as usual.
        if (userTouchListener != null) {
            return userTouchListener.onTouch(v, event);
        }

        return false;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        userTouchListener = l;
    }

    /**
     * Sets the listener notified when the end icon is tapped.
     */
    public void setListener(TextAction l) {
        // null is accepted; onTouch then consumes end-icon taps without any action.
        this.iconListener = l;
    }

    /**
     * @param invertDrawableEndVisibility whether the end icon is shown while the field has no focus
     *                                    (used when visibility toggles on focus change)
     */
    public void setInvertDrawableEndVisibilityBehavior(boolean invertDrawableEndVisibility) {
        // Applied at once, but it only matters while toggleVisibilityOnFocusChange is set and the
        // field is unfocused.
        this.invertDrawableEndVisibility = invertDrawableEndVisibility;
        updateDrawableVisibility();
    }

    public void setToggleVisibilityOnFocusChange(boolean toggleVisibilityOnFocusChange) {
        // Re-applies the visibility rules immediately under the new mode.
        this.toggleVisibilityOnFocusChange = toggleVisibilityOnFocusChange;
        updateDrawableVisibility();
    }

    @Override
    public final void setCompoundDrawables (Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only the end icon is re-captured here; startDrawable keeps its old value.
        super.setCompoundDrawables(left, top, right, bottom);
        adjustEndDrawable();
    }

    public void setDrawableEndVisible(boolean visible){
        // Does nothing if no end icon was captured. The drawables are not reset when the displayed
        // state already matches, and the other three slots are passed through unchanged.
        if (this.endDrawable != null) {
            Drawable[] drawables = getCompoundDrawablesRelative();
            boolean isDrawableEndVisible = getDisplayedRightIconDrawable() != null;

            if (visible != isDrawableEndVisible) {
                // With drawableEndAlwaysVisible a hide request puts the same icon back, so it
                // stays shown.
                Drawable drawableEnd = visible || drawableEndAlwaysVisible
                    ? endDrawable : null;

                setCompoundDrawablesRelative(drawables[0], drawables[1], drawableEnd, drawables[3]);
            }
        }
    }

    public void setDrawableStartVisible(boolean visible){
        if (this.startDrawable != null) {
            Drawable[] drawables = getCompoundDrawablesRelative();
            boolean isDrawableStartVisible = getDisplayedLeftIconDrawable() != null;

            if (visible != isDrawableStartVisible) {
                Drawable drawableStart = visible || drawableStartAlwaysVisible
                    ? startDrawable : null;

                setCompoundDrawablesRelative(drawableStart, drawables[1], drawables[2], drawables[3]);
            }
        }
    }

    public void setDrawableEndAlwaysVisible(boolean alwaysVisible){
        // Only stored; it takes effect at the next visibility update.
        drawableEndAlwaysVisible = alwaysVisible;
    }

    public void setDrawableStartAlwaysVisible(boolean alwaysVisible){
        drawableStartAlwaysVisible = alwaysVisible;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Like setOnTouchListener, this only stores the listener; onFocusChange calls it after
        // updating the icons.
        userFocusChangeListener = l;
    }
}
