package app.adapter.bucket

import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.ActivityEventModel
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.activity.ActivityEventViewHolder
import app.ui.input.BaseItemAdapter
import app.ui.input.EventViewHolder
import app.ui.input.ProgressViewHolder

/**
 * The activity events of the feed screen, one row an event in the order given, then the footer
 * row (-999) of the app's lists, which keeps its space while [hasFooter] is set.
 *
 * @param fullFeed true on the feed screen, false in the home's preview row; the rows are the same.
 */
class ActivityTarget(
    context: Context,
    items: List<ActivityEventModel>,
    fullFeed: Boolean,
) : BaseItemAdapter(context, items) {

    /** Rows take clicks only while set (ActivityEventViewHolder.onItemClicked). */
    var clickEnabled: Boolean = false

    /**
     * Called with the tapped event; unless it returns true, the row is marked read
     * (ActivityEventViewHolder.onItemClicked).
     */
    var onItemClick: ((ActivityEventModel) -> Any?)? = null

    init {
        footerCount = 1
    }

    override fun getItemViewType(position: Int): Int =
        if (position == getLastPosition()) -999 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == -999) ProgressViewHolder(context, parent) else ActivityEventViewHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressViewHolder) {
            holder.isActive = false
            bindHolder(holder, position, hasFooter)
            return
        }
        val row = holder as ActivityEventViewHolder
        val index = position - headerCount
        val event = getItem(index) as? ActivityEventModel ?: return
        row.bindPosition = index
        row.adapterPosition = position
        row.payload = event
        val entity = event.entity
        row.binding.eventTitle.text = row.getJobTitle() ?: entity?.jobTitle
        row.binding.eventStatus.text = context.getString(
            when (entity?.status) {
                1 -> R.string.activity_feed_status_success
                3 -> R.string.activity_feed_status_cancelled
                else -> R.string.activity_feed_status_failure
            }
        )
        row.binding.eventMessage.text = entity?.failureMessage
        row.binding.eventMessage.visibility = if (entity?.failureMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
        row.binding.eventTime.text = entity?.let {
            DateUtils.getRelativeTimeSpanString(it.createdAt, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        }
        row.binding.unreadIndicator.visibility = if (entity?.readAt == null) View.VISIBLE else View.GONE
    }
}
