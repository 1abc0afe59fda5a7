/*
 * Holds an untyped, optional list of action types and builds its view as an ActionCardHolder that
 * receives this holder.
 */
package app.callbacks

import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

data class QuickActionsDataHolder(
    val actionTypes: MutableList<*>?
): ComponentCache() {
    override fun createBinding(context: Context, parent: ViewGroup?): EventViewHolder {
        return ActionCardHolder(context, this, parent)
    }

}
