/*
 * Passes each frame of a ValueAnimator to one property of an ExpandableActionCard or its badge
 * views. The kind code given at construction picks that property once, and the animator's value
 * type must match it.
 */
package animation

import ai.taldatec.app.ui.components.expandableactioncard.ExpandableActionCard

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.FrameLayout

import com.google.android.material.textview.MaterialTextView

import androidx.core.view.ViewCompat

class CardAnimationListener(
    val card: ExpandableActionCard,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Kinds 0, 1, 2, 5 and the else branch expect Int values, and kinds 3 and 4 expect Float.
        // Any kind outside 0 to 5 animates the badge text colour. A wrongly typed animator fails
        // the cast on its first frame.
        when (kind) {
            0 -> card.setCardBackgroundColor(animator.animatedValue as Int)
            1 -> card.setStrokeColor(animator.animatedValue as Int)
            2 -> card.setStrokeWidth(animator.animatedValue as Int)
            3 -> card.setRadius(animator.animatedValue as Float)
            4 -> card.setCardElevation(animator.animatedValue as Float)
            5 -> ViewCompat.setBackgroundTintList(
                card.views.eacBadge,
                ColorStateList.valueOf(animator.animatedValue as Int)
            )
            else -> card.views.eacBadgeText.setTextColor(animator.animatedValue as Int)
        }
    }
}
