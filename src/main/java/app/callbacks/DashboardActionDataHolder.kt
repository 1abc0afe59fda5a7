package app.callbacks

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.action.ActionType
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.input.EventViewHolder
import app.ui.ComponentCache

/**
 * A filter chip item; a null actionType shows the all label.
 */
data class DashboardActionDataHolder(var actionType: ActionType?) : ComponentCache() {

    override fun createBinding(
        context: Context,
        parent: ViewGroup?
    ): EventViewHolder {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.view_dashboard_actions, null, false) ?: throw NullPointerException("rootView")
        // The layout's root must be a ThemedFontChip, or this cast throws.
        val chip = view as ThemedFontChip
        val viewHolder = ChipView(context, chip, 0, true)
        // Links back so the click handler can reach this item.
        viewHolder.item = this
        val actionType = this.actionType
        if (actionType == null) {
            chip.setText(viewHolder.context.getString(R.string.general_all))
        } else {
            chip.setText(actionType.nameLocalized)
        }
        chip.setOnClickListener { viewHolder.listener?.invoke(viewHolder, viewHolder.item?.actionType) }
        return viewHolder
    }
}

/** The chip of one action type in the home's quick actions; a click hands the item's type to [listener]. */
class ChipView(context: Context, val view: ThemedFontChip, viewType: Int, clickable: Boolean) :
    EventViewHolder(context, view, viewType, clickable) {

    var item: DashboardActionDataHolder? = null

    /** Called with this chip and its action type (null for the "all" chip). */
    var listener: ((Any?, Any?) -> Any?)? = null
}
