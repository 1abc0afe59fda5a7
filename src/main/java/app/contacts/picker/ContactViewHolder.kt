package app.contacts.picker

import ai.taldatec.app.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.SelectionTickView

/**
 * The row's views are looked up once here and kept for binding.
 */
internal class ContactViewHolder(val adapter: ContactListAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView
    val detailView: TextView
    val avatarView: ImageView
    val actionView: ImageView
    val tickView: ImageView

    init {
        nameView = view.findViewById<TextView>(R.id.contact_name)!!
        detailView = view.findViewById<TextView>(R.id.detail)!!
        avatarView = view.findViewById<ImageView>(R.id.avatar)!!
        actionView = view.findViewById<ImageView>(R.id.contact_action)!!
        tickView = view.findViewById<ImageView>(R.id.tick)!!
        // The listener reads the holder's position at click time, so a recycled holder reports its
        // current row.
        // (ClickHandler kind 0, run in place.) A tap on a row with no item does nothing; the small
        // tick style passes actionView to the listener, every other style tickView.
        view.setOnClickListener {
            val item = adapter.items?.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
            adapter.listener.invoke(
                item,
                bindingAdapterPosition,
                if (adapter.selectionTickView == SelectionTickView.SmallView) actionView else tickView,
            )
        }
    }
}
