package app.ui

import android.content.Context
import android.view.ViewGroup
import app.ui.input.EventViewHolder

/**
 * An item that makes its own view holder and keeps it, so the screen finds the same view again
 * from the item (a category's chip, a plan's card, for example).
 */
abstract class ComponentCache {

    private var binding: EventViewHolder? = null

    abstract fun createBinding(context: Context, root: ViewGroup?): EventViewHolder?

    /** The view holder made so far; with a context, one is made if there is none yet. */
    fun getOrCreateBinding(context: Context? = null): EventViewHolder? = getOrCreateBinding(this, context)

    companion object {
        /** The item's view holder; made with [context] when there is none yet and a context is given. */
        @JvmStatic
        fun getOrCreateBinding(item: ComponentCache, context: Context? = null, root: ViewGroup? = null): EventViewHolder? =
            item.binding ?: context?.let { item.createBinding(it, root) }?.also { item.binding = it }

        @JvmStatic
        fun ensureBinding(item: ComponentCache, context: Context): EventViewHolder? = getOrCreateBinding(item, context)

        /** The item's view holder made so far, as [T]; null when there is none or it is of another type. */
        inline fun <reified T : EventViewHolder> find(item: ComponentCache): T? = getOrCreateBinding(item) as? T

        /** The item's view holder as [T], made with [context] when there is none yet. */
        inline fun <reified T : EventViewHolder> getOrCreate(item: ComponentCache, context: Context): T? =
            getOrCreateBinding(item, context) as? T
    }
}
