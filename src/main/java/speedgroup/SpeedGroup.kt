package speedgroup

import android.view.View
import androidx.core.view.children
import com.google.android.material.button.MaterialButtonToggleGroup

// A speed toggle group: each button's tag is its speed multiplier ("0.5", "1.0", ...).

private fun View.speed(): Float? = tag?.toString()?.toFloatOrNull()

/** Checks the button of [speed]; with no such button, the one of 1.0. */
fun MaterialButtonToggleGroup.selectSpeed(speed: Float) {
    val button = children.firstOrNull { it.speed() == speed } ?: children.firstOrNull { it.speed() == 1f }
    if (button != null) check(button.id) else clearChecked()
}

/** The checked speed button, or null. */
fun MaterialButtonToggleGroup.checkedSpeedButton(): View? =
    children.firstOrNull { it.id == checkedButtonId }

/**
 * Hands the speed of a button when it gets checked to [onSpeed]; a null callback ignores the
 * checks.
 */
class SpeedChangeListener(
    private val onSpeed: ((Float) -> Unit)?,
    private val group: MaterialButtonToggleGroup,
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(toggleGroup: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (!isChecked) return
        val speed = group.findViewById<View>(checkedId)?.speed() ?: return
        onSpeed?.invoke(speed)
    }
}
