package app.text;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of TextViewUtils' six-line mode: while a finger is down on the field, its parents
 * don't take the gesture, so the field's own text scrolls. The field still handles the touch.
 */
public final class ScrollTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            int action = event.getActionMasked();
            v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
