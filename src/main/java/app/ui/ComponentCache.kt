package app.ui

import android.content.Context
import android.view.ViewGroup
import app.ui.input.EventViewHolder

/**
 * An item shown as a view of its own (a plan's card, a status card): it makes its view holder once
 * and keeps it, so later updates reach the same views.
 */
abstract class ComponentCache {

    private var binding: EventViewHolder? = null

    abstract fun createBinding(context: Context, parent: ViewGroup?): EventViewHolder?

    /** The view holder made so far; with a context, one is made if there is none yet. */
    fun getOrCreateBinding(context: Context? = null): EventViewHolder? =
        binding ?: context?.let { createBinding(it, null) }?.also { binding = it }

    companion object {
        fun getOrCreateBinding(holder: ComponentCache, context: Context? = null): EventViewHolder? =
            holder.getOrCreateBinding(context)

        fun ensureBinding(holder: ComponentCache, context: Context): EventViewHolder? =
            holder.getOrCreateBinding(context)
    }
}
