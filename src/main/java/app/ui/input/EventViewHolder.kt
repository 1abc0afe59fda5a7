package app.ui.input

import app.ui.activity.ActivityEventViewHolder
import activitylist.ActivityTarget
import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.models.ActivityEventModel
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import listeners.DatabaseFactory
import recycler.RecyclerViewHolder

/**
 * Base ViewHolder that forwards clicks to [onItemClicked] with its view type and positions.
 */
public abstract class EventViewHolder : RecyclerViewHolder, View.OnClickListener, View.OnLongClickListener {

    /** Index of the bound item in the adapter's data list (adapter position minus headers). */
    @JvmField
    public var bindPosition: Int = 0

    /** Adapter position the holder was last bound at. */
    @JvmField
    public var adapterPosition: Int = 0

    @JvmField
    public var payload: Any? = null

    @JvmField
    public var adapter: DatabaseFactory? = null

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

    public open fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        // Without an adapter a click does nothing.
        val actionAdapter = adapter ?: return
        val target = actionAdapter.adapter as ActivityTarget
        // Looks up the holder's own bindPosition field, not the parameter of the same name.
        val model = target.getItem(this.bindPosition) as ActivityEventModel?
        if (model != null) {
            val filter = target.itemFilter
            // Marks the event as read unless the filter handled it.
            if (filter != null && !(filter.invoke(model) as Boolean)) {
                // The read time is set only when an entity exists, but the unread indicator is
                // hidden either way.
                val eventEntity: ActivityEventEntity? = model.entity
                if (eventEntity != null) {
                    eventEntity.readAt = System.currentTimeMillis()
                }
                ((actionAdapter.viewHolder as ActivityEventViewHolder).binding.unreadIndicator as AppCompatImageView).visibility = View.GONE
            }
        }
    }
}
