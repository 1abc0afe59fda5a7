package adapters

import ai.taldatec.app.R
import ai.taldatec.core.model.recipient.Recipient
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recipients.row.RecipientRowView
import app.ui.input.BaseItemAdapter

/**
 * The recipient lists, a row each: the list's name, its recipients' count and its channel. While
 * [selectionMode], rows show their check box, checked as [isItemChecked] tells.
 */
class RecipientListsAdapter(context: Context, lists: List<Recipient>) : BaseItemAdapter(context, lists) {

    var selectionMode = false
    var onItemChecked: ((RecipientRowView) -> Any?)? = null
    var onItemLongClick: ((Any?) -> Any?)? = null
    var isItemChecked: ((RecipientRowView) -> Any?)? = null

    /** A row's id is its list's id, which the recipients' count update finds the row by. */
    override fun getItemId(position: Int): Long = (getItem(position - headerCount) as Recipient?)?.id ?: -1L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RecipientRowView(context, parent).also { it.openListener = onItemLongClick }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RecipientRowView
        val list = getItem(position - headerCount) as Recipient? ?: return
        holder.payload = list
        holder.bindPosition = position - headerCount
        holder.adapterPosition = position
        holder.binding.recipientTitle.text = list.name
        holder.binding.recipientSubtitle.text = context.resources.getQuantityString(
            R.plurals.recipients_count, list.recipientsCount ?: 0, list.recipientsCount ?: 0
        ) + (list.channelType?.let { " · " + (it.nameLocalized ?: it.name) } ?: "")
        // The check box is set without telling the selection, which it already reflects.
        val listener = holder.selectionListener
        holder.selectionListener = null
        holder.applySelectionMode(selectionMode)
        holder.applySelectedState(selectionMode && isItemChecked?.invoke(holder) == true)
        holder.selectionListener = listener ?: onItemChecked
    }
}
