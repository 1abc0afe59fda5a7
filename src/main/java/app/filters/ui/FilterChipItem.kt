package app.filters.ui

import ai.taldatec.app.module.filters.model.Filter
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

/** A label filter shown as a closable chip of the filter screen. */
class FilterChipItem(@JvmField var filter: Filter?) : ComponentCache() {
    override fun createBinding(context: Context, root: ViewGroup?): EventViewHolder = FilterLabelChipView(context, this)
}
