package ai.taldatec.app.libs.design

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

// Horizontally scrolling list that keeps horizontal drags from being taken over by its parent
class ChildHorizontalRecyclerView(context: Context, attrs: AttributeSet?): RecyclerView(context, attrs) {

    // Variable to store x and y touched location
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            // Event holds coordinates where we first made contact
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                // Keeps the parent from intercepting until the drag direction is known
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Distance dragged
                val verticalDiff = abs(e.x - downX)
                val horizontalDiff = abs(e.y - downY)
                // Determine whether touch is horizontal or vertical
                val isHorizontal = verticalDiff > horizontalDiff
                // verticalDiff holds the x distance here, so a drag wider than tall keeps the
                // parent out, and equal distances let it intercept.
                parent.requestDisallowInterceptTouchEvent(isHorizontal)
            }
        }
        // This only steers the parent; RecyclerView still decides on its own interception.
        return super.onInterceptTouchEvent(e)
    }
}
