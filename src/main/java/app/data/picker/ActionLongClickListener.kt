package app.data.picker

import android.view.View

/**
 * A long press on the editor's handle starts dragging its card; the card hides while it is
 * dragged, and the actions container's drag listener drops it at its new place and shows it again.
 */
class ActionLongClickListener(private val owner: ActionEditorView) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val card = owner.itemView
        card.startDragAndDrop(null, View.DragShadowBuilder(card), card, 0)
        card.visibility = View.INVISIBLE
        return true
    }
}
