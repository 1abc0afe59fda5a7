package app.adapter

import ai.taldatec.core.model.label.Label
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.input.BaseItemAdapter
import app.ui.input.EventViewHolder
import app.ui.input.ProgressViewHolder
import labels.ui.LabelViewHolder

/**
 * Label rows followed by one progress row. While [selectionEnabled], rows show their check box and
 * are checked as [onItemChecked] tells.
 */
class LabelsAdapter(context: Context, labels: List<Label>) : BaseItemAdapter(context, labels) {

    var selectionEnabled = false
    var onItemClick: ((LabelViewHolder) -> Any?)? = null
    var onItemLongClick: ((LabelViewHolder) -> Any?)? = null
    var onItemChecked: ((LabelViewHolder) -> Any?)? = null
    var onLabelChanged: ((LabelViewHolder, Label) -> Unit)? = null
    var onLabelDeleted: ((LabelViewHolder) -> Unit)? = null

    init {
        footerCount = 1
    }

    override fun getItemViewType(position: Int): Int = if (position == getLastPosition()) -999 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == -999) return ProgressViewHolder(context, parent)
        return LabelViewHolder(context, parent).also {
            it.onCheckedChanged = onItemClick
            it.onLongPressListener = onItemLongClick
            it.onLabelChanged = onLabelChanged
            it.onLabelDeleted = onLabelDeleted
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressViewHolder) {
            bindHolder(holder as EventViewHolder, position, true)
            return
        }
        holder as LabelViewHolder
        val label = getItem(position - headerCount) as Label? ?: return
        holder.payload = label
        holder.bindPosition = position - headerCount
        holder.adapterPosition = position
        holder.bind(label.colorCode, label.name)
        holder.setSelectionMode(selectionEnabled)
        holder.highlighted = selectionEnabled && onItemChecked?.invoke(holder) == true
    }
}
