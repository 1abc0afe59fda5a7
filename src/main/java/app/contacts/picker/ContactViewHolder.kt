package app.contacts.picker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import recycler.RecyclerViewHolder

/**
 * The row's views are looked up once here and kept for binding.
 */
class ContactViewHolder(val adapter: ContactListAdapter, view: View) : RecyclerViewHolder(view) {
    val nameView: TextView
    val detailView: TextView
    val avatarView: ImageView
    val actionView: ImageView
    val tickView: ImageView

    init {
        nameView = view.findViewById(2131362172)
        detailView = view.findViewById(2131362171)
        avatarView = view.findViewById(2131362169)
        actionView = view.findViewById(2131362174)
        tickView = view.findViewById(2131362173)
        // The listener reads the holder's position at click time, so a recycled holder reports its
        // current row.
        view.setOnClickListener(ClickHandler(0, adapter, this))
    }
}
