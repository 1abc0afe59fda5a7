/*
 * Handles drops on the actions container. The dragged view comes from the event's local state and
 * is detached from its parent. It is then reinserted at an index found from the drop's y
 * coordinate, and the action positions are renumbered. Every drag event returns true, so this view
 * keeps receiving the rest of the drag.
 */
package ai.taldatec.app.ui.schedule.fragments

import android.view.ViewGroup
import android.widget.LinearLayout

class ScheduleDragListener(private val fragment: ScheduleActionsFragment) :
    android.view.View.OnDragListener {

    override fun onDrag(view: android.view.View, event: android.view.DragEvent): Boolean {

        when (event.action) {
            android.view.DragEvent.ACTION_DROP -> {
                val draggedView = event.localState as android.view.View
                val owner = draggedView.parent as ViewGroup
                owner.removeView(draggedView) // Remove view from original parent

                val container = view as LinearLayout
                with(fragment) {
                    // Insert before the first child whose vertical middle lies below the drop point
                    val index = (0 until container.childCount).indexOfFirst {
                        // With two children at y 0 and 100, each 100 tall, the middles are 50 and
                        // 150. A drop at y 120 gives index 1, and a drop below 150 finds no child,
                        // so -1 maps to the end.
                        event.y < container.getChildAt(it).let { child ->
                            child.y + child.height / 2
                        }
                    }.let { if (it == -1) container.childCount else it }

                    container.addView(draggedView, index)
                    draggedView.visibility =
                        android.view.View.VISIBLE
                    // Renumbering runs after the view is back in the container, so the new order
                    // is counted.
                    updateActionPositions()
                }
                return true
            }
        }
        return true
    }
}
