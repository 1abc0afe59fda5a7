/*
 * Shows BucketMessage rows in SelectableRow holders, whose title holds the message text, followed
 * by one progress row of type -999 that footerCount = 1 accounts for. The selected state is worked
 * out again on every bind, while the callbacks are copied into each holder only when it is
 * created.
 */
package app.adapter.bucket

import ai.taldatec.core.model.bucket.BucketMessage
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.input.BaseItemAdapter
import app.ui.input.EventViewHolder
import app.ui.input.ProgressViewHolder
import app.ui.selection.SelectableRow


class BucketMessageAdapter(
    context: Context,
    dataSet: List<*>
) :
    BaseItemAdapter(context, dataSet) {
    var onItemClick: ((SelectableRow) -> Any?)? = null
    var onItemLongClick: ((SelectableRow) -> Any?)? = null
    var selectable: Boolean = false
    var isItemChecked: ((SelectableRow) -> Any?)? = null
    /**
     * The progress row gets id -1. An item that is not a BucketMessage, or one with a null id,
     * gets 0.
     */
    override fun getItemId(position: Int): Long {
        if (position == getLastPosition()) return -1
        return (items as? List<*>)?.let { dataSet ->
            (dataSet[position - headerCount] as? BucketMessage)?.id
        } ?: 0
    }

    // -999 marks the trailing progress row
    override fun getItemViewType(position: Int): Int =
        if (position == getLastPosition()) -999 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EventViewHolder
        val type = getItemViewType(position)
        val index = position - headerCount
        if (type == -999) bindHolder(viewHolder, position, true)
        else (viewHolder as SelectableRow).also { p ->
            val payload = getItem(index) as? BucketMessage
            p.bindPosition = index
            p.adapterPosition = position
            if (payload != null) {
                p.payload = payload
                val message = payload.message
                p.binding.title.text = message
                p.setSelectionMode(selectable)
                // isItemChecked must return exactly true to mark the row selected. Outside
                // selectable mode, every row is unselected.
                p.setSelected(if (selectable) isItemChecked?.invoke(p) == true else false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == -999) ProgressViewHolder(context, parent)
        else SelectableRow(context, parent).also { q ->
            q.setSelectionMode(selectable)
            q.setSelected(false)
            // onItemClick handles check changes and onItemLongClick handles long presses.
            // Reassigning them later reaches only newly created holders.
            q.onCheckedChange = onItemClick
            q.onLongPress = onItemLongClick
        }

    init {
        footerCount = 1
    }

}
