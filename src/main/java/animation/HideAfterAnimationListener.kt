/*
 * When an animation ends, resets the view's height to wrap content, optionally restores full
 * alpha, then hides it.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

class HideAfterAnimationListener(
    val view: View,
    val restoreAlpha: Boolean,
    val invisible: Boolean
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val layoutParams = view.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
        if (restoreAlpha) view.alpha = 1f
        // INVISIBLE keeps the view's space in the layout; GONE releases it.
        view.visibility = if (invisible) View.INVISIBLE else View.GONE
    }
}
