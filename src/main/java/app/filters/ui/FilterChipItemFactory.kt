package app.filters.ui

import ai.taldatec.app.module.filters.model.Filter
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

/** An action or channel filter shown as a checkable chip of the filter screen. */
class FilterChipItemFactory(@JvmField var filter: Filter?) : ComponentCache() {
    override fun createBinding(context: Context, root: ViewGroup?): EventViewHolder = FilterChipView(context, this)
}
