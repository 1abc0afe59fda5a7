package app.filters.ui

import ai.taldatec.app.module.filters.model.Filter
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

/** A flag filter shown as a check box row of the filter screen. */
class FilterRowHolder : ComponentCache() {
    @JvmField var filter: Filter? = null

    override fun createBinding(context: Context, root: ViewGroup?): EventViewHolder = FilterCheckBoxView(context, this)
}
