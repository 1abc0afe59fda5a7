/*
 * Turns raw touches on a view into gestures: onTouch passes each event to a GestureDetector whose
 * callbacks go to a ScheduleSwipeListener built around this object, which carries the fragment and
 * the item position.
 */
package ai.taldatec.app.ui.schedule.fragments;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.schedule.ui.ScheduleSwipeListener;

public final class ScheduleGestureTouchListener implements View.OnTouchListener {
   public final int position;
   public final Fragment fragment;
   public final GestureDetector gestureDetector;

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      // The detector's result tells the view whether the event was consumed.
      return this.gestureDetector.onTouchEvent(event);
   }

   public ScheduleGestureTouchListener(Fragment fragment, Context context, int position) {
      super();
      this.position = position;
      this.fragment = fragment;
      this.gestureDetector = new GestureDetector(context, new ScheduleSwipeListener(this));
   }
}
