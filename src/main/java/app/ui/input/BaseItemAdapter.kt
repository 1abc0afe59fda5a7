/*
 * Keeps a private copy of an item list behind RecyclerView positions that are shifted by
 * headerCount leading rows and followed by footerCount trailing rows. Position-based methods
 * subtract headerCount to turn an adapter position into a list index. Each mutator that holds lock
 * changes the list and then sends a matching range-insert or range-remove notification. bindHolder
 * drives the progress footer row, showing, hiding or collapsing it, and hands it to bindCallback
 * when it still needs binding.
 */
package app.ui.input

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Abstract adapter class that provides basic functionality for adapters that
 * use a list of items as their data source.
 *
 * This class provides methods for adding, removing, and accessing items in the
 * adapter, with positions offset by the header count.
 */
public abstract class BaseItemAdapter(@JvmField val context: Context, items: List<Any?>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declared as a val set to true, so every mutator below always sends its notification.
     */
    @JvmField
    public val notifyChanges = true

    init {
        context.resources
    }

    @JvmField
    public val items: ArrayList<Any?>? = if (items != null) ArrayList(items) else null

    @JvmField
    public val lock: Any = Any()

    /**
     * Counts every row: for example, 5 items with 1 header and 1 footer gives 7.
     */
    final override fun getItemCount(): Int {
        return items!!.size + headerCount + footerCount
    }

    public fun add(item: Any?) {
        synchronized(lock) {
            items?.let { items ->
                items.add(item)
                if (notifyChanges) {
                    // Runs after the add, so this is the new item's position; with 1 header, 1
                    // footer and now 6 items, 8 - 1 - 1 = 6, which is header plus index 5.
                    val lastPos = getItemCount() - footerCount - 1
                    notifyItemRangeInserted(lastPos, 1)
                }
            }
        }
    }

    public fun addAll(list: Collection<Any?>) {
        synchronized(lock) {
            // Read before addAll, so it is the position of the first inserted item, just before
            // any footers.
            val lastPos = getItemCount() - footerCount
            items?.let {
                it.addAll(list)
                if (notifyChanges) {
                    notifyItemRangeInserted(lastPos, list.size)
                }
            }
        }
    }

    public fun clear() {

        val itemCount = getItemCount() - headerCount - footerCount
        items!!.clear()
        notifyItemRangeRemoved(headerCount, itemCount)
    }

    public fun getDataSize(): Int {
        return items!!.size
    }

    public fun getItemById(id: Long): Any? {
        val len = getItemCount()
        for (i in 0 until len) {
            // The scan covers header and footer positions too; a match is turned into a list index
            // before lookup.
            if (getItemId(i) == id) return getItem(i - headerCount)
        }
        return null
    }

    public fun getItem(position: Int): Any? {
        return if (position >= 0 && items!!.size > position)
            items[position]
        else null
    }

    public fun indexOfId(id: Long): Int {
        val len = getItemCount()
        for (i in 0 until len) {
            if (getItemId(i) == id) return i
        }
        return -1
    }

    public fun getLastDataPosition(): Int {
        return  items!!.size + headerCount - 1
    }

    public fun getLastPosition(): Int {
        return  items!!.size + headerCount + footerCount - 1
    }

    public fun insert(position: Int, item: Any?) {
        synchronized(lock) {
            items?.let {
                // The caller passes an adapter position, so headers are subtracted to reach the
                // list slot.
                items.add(position - headerCount, item)
                if (notifyChanges) {
                    notifyItemRangeInserted(position, 1)
                }
            }
        }
    }

    /**
     * Only ProgressViewHolder rows are touched here; other holders are left unchanged.
     */
    public fun bindHolder(viewHolder: EventViewHolder, pos: Int, hideViews: Boolean) {
        if (viewHolder is ProgressViewHolder) {
            viewHolder.bindPosition = pos - headerCount
            viewHolder.adapterPosition = pos

            // Update views
            if (viewHolder.isActive && viewHolder.isBound) {
                viewHolder.show()
            } else {
                val content = viewHolder.labelLayout
                val view = viewHolder.itemView
                if (hideViews) {
                    content.setVisibility(View.INVISIBLE)
                    view.setVisibility(View.INVISIBLE)
                } else {
                    content.setVisibility(View.GONE)
                    view.setVisibility(View.GONE)
                    // Setting GONE and a zero height together collapses the row so it takes no
                    // space.
                    content.getLayoutParams().height = 0 // Reset height to 0
                }
            }
            // Calls bindCallback only for an active row that has not been bound yet, and only if a
            // callback is set.
            if (viewHolder.isActive && !viewHolder.isBound) {
                bindCallback?.invoke(viewHolder, pos)
            }
        }
    }

    @JvmField
    public var hasHeader = false

    @JvmField
    public var headerCount = 0

    public fun removeAt(position: Int) {
        synchronized(lock) {
            items?.let {
                it.removeAt(position - headerCount)
                if (notifyChanges) {
                    notifyItemRangeRemoved(position, 1)
                }
            }
        }
    }

    @JvmField
    public var hasFooter = false

    @JvmField
    public var footerCount = 0

    @JvmField
    public var bindCallback: ((EventViewHolder, Int) -> Unit)? = null
}
