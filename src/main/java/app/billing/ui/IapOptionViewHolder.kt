package app.billing.ui

import android.content.Context
import android.view.View
import app.ui.input.EventViewHolder

/** The view holder of a purchase's or subscription's status card. */
class IapOptionViewHolder(context: Context, itemView: View, viewType: Int, clickable: Boolean) :
    EventViewHolder(context, itemView, viewType, clickable) {
    var holder: IapStatusDataHolder? = null
}
