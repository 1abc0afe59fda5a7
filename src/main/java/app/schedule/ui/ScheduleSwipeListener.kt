/*
 * Turns fling gestures on the schedule pages into page changes of the hosting ScheduleActivity. A
 * fling must be mainly vertical and move the finger downward. It switches pages only when the
 * current page's scrolling content is already at its top. Position 0 goes to page 2, position 1 to
 * page 0, and any other position to page 1. Horizontal flings and multi-touch scrolls are measured
 * but change nothing.
 */
package app.schedule.ui

import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.fragments.ScheduleGestureTouchListener
import ai.taldatec.app.ui.schedule.fragments.ScheduleMoreFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleSchedulesFragment
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

internal class ScheduleSwipeListener(
    private val fragment: ScheduleGestureTouchListener
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning true claims the gesture, so the detector goes on to report the scrolls and flings
     * that follow.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(
        event1: MotionEvent?, event2: MotionEvent,
        velocityX: Float, velocityY: Float
    ): Boolean {
        // Flings without a first event fall back to the default handling.
        if (event1 == null) return super.onFling(
            event1,
            event2,
            velocityX,
            velocityY
        )

        val f = fragment
        val diffY = abs(event1.y - event2.y)
        // A travel of more than 250 px in y picks the vertical path; for example, y going from 100
        // to 400 gives 300.
        if (diffY > 250) {
            val diffX = abs(event1.x - event2.x)
            // Diagonal flings wider than 250 px in x, or slower than 200 px/s vertically, are
            // reported as not handled.
            if (diffX > 250 || abs(velocityY) < 200) return false

            val swipeY = event1.y - event2.y
            val swipeThreshold = 120
            // Since diffY already exceeds 250, exactly one of these two 120 px checks holds.
            if (swipeY > swipeThreshold) {
                //bottom swipe
            } else if (event2.y - event1.y > swipeThreshold) {
                //top swipe
                if (f.position == 0) {
                    //more
                    val moreFragment = f.fragment as ScheduleMoreFragment
                    // canScrollVertically(-1) is false when the page is scrolled to its top, so
                    // the fling turns the page instead of scrolling it; binding!! throws if the
                    // view is gone.
                    if (!moreFragment.binding!!.scrollView.canScrollVertically(-1) &&
                        moreFragment.requireActivity() is ScheduleActivity
                    ) {
                        (moreFragment.requireActivity() as ScheduleActivity).setCurrentPage(2)
                    }
                } else if (f.position == 1) {
                    //recipients
                    val recipientsFragment = f.fragment as ScheduleRecipientsFragment
                    if (!recipientsFragment.binding!!.scrollContainer.canScrollVertically(-1) &&
                        recipientsFragment.requireActivity() is ScheduleActivity
                    ) {
                        (recipientsFragment.requireActivity() as ScheduleActivity).setCurrentPage(0)
                    }
                } else {
                    //schedules
                    val schedulesFragment = f.fragment as ScheduleSchedulesFragment
                    if (!schedulesFragment.binding!!.scheduleInfoContainer.canScrollVertically(-1) &&
                        schedulesFragment.requireActivity() is ScheduleActivity
                    ) {
                        (schedulesFragment.requireActivity() as ScheduleActivity).setCurrentPage(1)
                    }
                }
            }
        } else {
            // Horizontal flings slower than 200 px/s are refused; faster ones fall through to the
            // default result.
            if (abs(velocityX) < 200) return false
            val swipeX = event1.x - event2.x
            val swipeThreshold = 120
            if (swipeX > swipeThreshold) {
                //right swipe
            } else if (event2.x - event1.x > swipeThreshold) {
                //left swipe
            }
        }
        return super.onFling(event1, event2, velocityX, velocityY)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (e1 == null) return super.onScroll(e1, e2, distanceX, distanceY)
        if (e1.action == MotionEvent.ACTION_DOWN && e2.action == MotionEvent.ACTION_MOVE) {
            val xDistance = abs(distanceX)
            // distanceX is the movement since the previous scroll event, so only a jump over 150
            // px with two or more pointers down is consumed.
            if (xDistance > 150 && e2.pointerCount > 1) { // multitouch
                if (distanceX > 0) { // swipe left
                } else { // swipe right
                }
                return true
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
