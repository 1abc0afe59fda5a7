package app.ui.input

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base ViewHolder that forwards clicks to [onItemClicked] with its view type and positions.
 */
public abstract class EventViewHolder : RecyclerView.ViewHolder, View.OnClickListener, View.OnLongClickListener {

    /** Index of the bound item in the adapter's data list (adapter position minus headers). */
    @JvmField
    public var bindPosition: Int = 0

    /** Adapter position the holder was last bound at. */
    @JvmField
    public var adapterPosition: Int = 0

    @JvmField
    public var payload: Any? = null

    public lateinit var context: Context

    @JvmField
    public var viewType: Int = 0

    public constructor(context: Context, itemView: View, viewType: Int, clickable: Boolean) : super(itemView) {
        this.context = context
        this.viewType = viewType
        // The enabled state follows clickable, and listeners are attached only for clickable
        // views.
        itemView.isEnabled = clickable
        if (clickable) {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }
    }

    /**
     * Context stays uninitialized here, so reading context or context2 before a subclass sets it
     * throws UninitializedPropertyAccessException.
     */
    public constructor(view: View) : super(view)

    final override fun onClick(v: View) {
        onItemClicked(v, viewType, adapterPosition, bindPosition)
    }

    override fun onLongClick(v: View): Boolean {
        return false // Long clicks are not consumed.
    }

    public val context2: Context
        get() {
            return this.context
        }

    /**
     * Does nothing here; each row type overrides it.
     */
    public open fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
    }
}
