package animation

import android.animation.ValueAnimator
import android.util.TypedValue
import android.widget.TextView

class TextAnimationListener(
    val view: TextView,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * animatedValue must be an Int for kind 0 and a Float otherwise, or the cast throws.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // kind 0 animates the text color, any other kind the text size in pixels
        when (kind) {
            0 -> view.setTextColor(animator.animatedValue as Int)
            else -> view.setTextSize(TypedValue.COMPLEX_UNIT_PX, animator.animatedValue as Float)
        }
    }
}
