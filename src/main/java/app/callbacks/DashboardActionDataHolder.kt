package app.callbacks

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.action.ActionType
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.input.EventViewHolder
import app.ui.ComponentCache
import app.ui.clicks.ClickDispatcher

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
        val viewHolder = ChipViewHolder(context, chip, 0, true)
        // Links back so the click handler can reach this item.
        viewHolder.homeSection = this
        val actionType = this.actionType
        if (actionType == null) {
            chip.setText(viewHolder.context.getString(R.string.general_all))
        } else {
            chip.setText(actionType.getNameLocalized())
        }
        chip.setOnClickListener(ClickDispatcher(viewHolder, 9))
        return viewHolder
    }
}
