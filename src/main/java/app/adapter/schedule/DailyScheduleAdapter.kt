/*
 * Shows DailyScheduleModel rows. When showHeaders is true, a leading "load previous" row (type
 * -999) and a trailing "load more" row (type -1000) are added, both as ProgressViewHolder; init
 * sets headerCount and footerCount to match. Each data row shows the job title and formatted text,
 * the date split into year, month and day, one colored chip per job label, and its schedule times,
 * which reach the holder's time adapter after a delay. With showDateHeaders, groupMode decides
 * which rows open a day, week, month or year group and what that group header reads.
 */
package app.adapter.schedule

import dates.DateFormatUtils
import ai.taldatec.app.R
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import app.delegate.JobFormatter
import app.ui.input.BaseItemAdapter
import app.ui.input.EventViewHolder
import app.ui.input.ProgressViewHolder
import viewholders.DailyScheduleViewHolder
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ai.taldatec.app.data.local.models.DailyScheduleModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * showHeaders is fixed at construction because init turns it into headerCount and footerCount.
 */
class DailyScheduleAdapter(
    context: Context,
    dataSet: List<*>,
    val showHeaders: Boolean
) :
    BaseItemAdapter(context, dataSet) {
    var showCard: Boolean = true
    var showSelectedBorder: Boolean = true
    var showHighlight: Boolean = false
    var showChip: Boolean = false
    var expanded: Boolean = false
    var showTopLabel: Boolean = false
    var showBottomLabel: Boolean = false
    var showDateHeaders: Boolean = false
    /**
     * 1 groups by day, 2 by week, 3 by month and 4 by year. Null or any other value gives no group
     * break after the first row and no header text.
     */
    var groupMode: Int? = null
    /**
     * Takes a data index, not an adapter position. Index 0 always starts a group; any other item
     * is compared with the one before it. The year is compared too, so day 40 of 2023 and day 40
     * of 2024 still differ. If both entities are null, the fields compare equal and no group
     * starts.
     */
    fun startsNewGroup(position: Int): Boolean {
        if (position == 0) return true
        val current = getItem(position) as? DailyScheduleModel
        val previous = getItem(position - 1) as? DailyScheduleModel
        return when (groupMode) {
            1 -> {
                current?.entity?.dayOfYear != previous?.entity?.dayOfYear || current?.entity?.year != previous?.entity?.year
            }

            2 -> {
                current?.entity?.weekOfYear != previous?.entity?.weekOfYear || current?.entity?.year != previous?.entity?.year
            }

            3 -> {
                current?.entity?.monthOfYear != previous?.entity?.monthOfYear || current?.entity?.year != previous?.entity?.year
            }

            4 -> {
                current?.entity?.year != previous?.entity?.year
            }

            else -> false
        }
    }

    override fun getItemId(position: Int): Long {
        // With showHeaders, the header and footer share id -999. Without it, the last position is
        // an ordinary data row. Data rows fall back to 0 when the item has no entity id.
        if (showHeaders && (position == 0 || position == getLastPosition())) return -999L
        return (items as? List<*>)?.let { dataSet ->
            (dataSet[position - headerCount] as? DailyScheduleModel)?.entity?.id
        } ?: 0
    }

    // -999 is the leading header row, -1000 the trailing footer row
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && showHeaders -> -999
            position == getLastPosition() && showHeaders -> -1000
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EventViewHolder
        val type = getItemViewType(position)
        val index = position - headerCount
        when (type) {
            -1000 -> (viewHolder as ProgressViewHolder).also {
                // Both progress rows reset isBound to false before bindHolder and take isActive
                // from their label flag. The footer passes true as the third argument and the
                // header passes false.
                it.isActive = showBottomLabel
                it.isBound = false
                bindHolder(viewHolder, position, true)
            }

            -999 -> (viewHolder as ProgressViewHolder).also {
                it.isActive = showTopLabel
                it.isBound = false
                bindHolder(viewHolder, position, false)
            }

            else -> (viewHolder as DailyScheduleViewHolder).also { p ->
                val payload = getItem(index) as? DailyScheduleModel
                p.bindPosition = index
                p.adapterPosition = position
                if (payload != null) {
                    p.payload = payload
                    val fills = p.binding
                    fills.description.text = payload.job?.entity?.title
                    fills.details.text = payload.job?.let {
                        JobFormatter.description(it)
                    }
                    fills.location.text = payload.job?.let {
                        JobFormatter.summary(it, p.context)
                    }
                    fills.tagIcon.also {
                        // Labels are added on each bind, so a recycled holder's old label views
                        // are removed first.
                        it.removeAllViews()
                        fills.categoryIndicatorIcon.visibility = View.GONE
                        // The date block below writes the year, the upper-cased short month and
                        // the day of month. In an English locale, 5 March 2024 becomes "2024",
                        // "MAR" and "5". A null dateTimeInMillis leaves all three empty.
                        fills.actionIcon.visibility = View.GONE
                        (fills.timeArea.tertiary as MaterialTextView).text =
                            payload.entity?.dateTimeInMillis?.let { date ->
                                SimpleDateFormat(
                                    "yyyy",
                                    Locale.getDefault()
                                ).format(date)
                            }
                        (fills.timeArea.secondary as MaterialTextView).text =
                            payload.entity?.dateTimeInMillis?.let { date ->
                                SimpleDateFormat("MMM", Locale.getDefault()).format(date)
                            }?.uppercase(Locale.ROOT)
                        (fills.timeArea.primary as MaterialTextView).text =
                            payload.entity?.dateTimeInMillis?.let { date ->
                                SimpleDateFormat("d", Locale.getDefault()).format(date)
                            }
                        it.isVisible = payload.job?.labels?.isNotEmpty() == true
                        payload.job?.labels?.forEach { label ->
                            val inflater = LayoutInflater.from(p.context)
                            // Inflated without a parent or attachment, so it can be added to the
                            // label container below.
                            val tagView = inflater.inflate(
                                R.layout.item_job_label,
                                null,
                                false
                            )
                            // The tag layout must contain color_view, otherwise binding throws. Its
                            // root must be a FrameLayout for the cast below.
                            val tag = ViewBindings.findChildViewById<ShapeableImageView>(
                                tagView,
                                R.id.color_view,
                            )
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " +
                                        tagView.resources.getResourceName(R.id.color_view)
                                )
                            val labelView = tagView as FrameLayout
                            val colorCode = label.colorCode
                            // A label without a color code is still added, but it gets no color,
                            // tag or click listener.
                            if (colorCode != null) {
                                val tagColor =
                                    Color.parseColor(colorCode)
                                labelView.tag = label
                                // A tap on a label acts as a tap on the whole row.
                                labelView.setOnClickListener { p.itemView.performClick() }
                                tag.setBackgroundColor(tagColor)
                            }
                            it.addView(labelView)
                        }
                    }
                    p.isEnabled = expanded
                    val timeModels = (p.payload as? DailyScheduleModel)?.entity?.scheduleTimes
                        ?.toList()
                    // Example: with five times, a collapsed row keeps subList(0, 2); with one
                    // time, it keeps subList(0, 1). A null list stays null.
                    val count = timeModels?.count() ?: 0
                    // Collapsed rows show at most two times
                    p.timeList = if (p.isEnabled) timeModels else timeModels?.subList(
                        0,
                        if (count > 2) 2 else count
                    )
                    p.getTimeAdapter()?.clear()
                    // The clear happens now; 500 ms later, after this bind has returned, the
                    // holder's handler fills its time chips with timeList.
                    p.handler.postDelayed({
                        // The runnable reads p.timeList when it runs and first drops all other
                        // pending callbacks on that handler. So two binds within 500 ms add the
                        // latest bind's times only once.
                        p.handler.removeCallbacksAndMessages(null)
                        p.getTimeAdapter()?.addAll(p.timeList.orEmpty())
                    }, 500)
                    // Selection is reset on each bind, so a recycled holder never keeps a checked
                    // state.
                    p.isSelectionMode = false
                    p.clearSelection(false)
                    // With showHighlight, every row except the one at getLastDataPosition() is
                    // pending, and pending rows show the status spacer.
                    p.isPending = showHighlight && position != getLastDataPosition()
                    fills.statusSpacer.visibility =
                        if (p.isPending == true) View.VISIBLE else View.GONE
                    // Because startsNewGroup returns true for index 0 before checking groupMode,
                    // the first row shows the header area even without a groupMode, with null chip
                    // text.
                    val showDateHeader = showDateHeaders && startsNewGroup(index)
                    (fills.schedulesTime.secondary as LinearLayout).apply {
                        visibility =
                            if (showDateHeader) View.VISIBLE
                            else View.GONE
                    }
                    groupMode.also { mode ->
                        (fills.schedulesTime.primary as ThemedFontChip).text = when (mode) {
                            1 -> DateFormatUtils.formatDate((p.payload as? DailyScheduleModel)?.entity?.dateTimeInMillis)

                            // Sunday-to-Saturday range of the item's week
                            2 -> (p.payload as? DailyScheduleModel)?.entity?.dateTimeInMillis?.let { date ->
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = date
                                // With Sunday as the first day of the week, setting DAY_OF_WEEK
                                // moves within the current week. A Wednesday gives the Sunday
                                // before it and the Saturday after it, keeping the time of day in
                                // the default time zone.
                                calendar.firstDayOfWeek = Calendar.SUNDAY
                                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                                val floorDate = calendar.timeInMillis
                                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                                val ceilingDate = calendar.timeInMillis
                                "${DateFormatUtils.formatDate(floorDate)} - ${DateFormatUtils.formatDate(ceilingDate)}"
                            }

                            3 -> DateFormatUtils.formatMonth((p.payload as? DailyScheduleModel)?.entity?.dateTimeInMillis)
                            4 -> (p.payload as? DailyScheduleModel)?.entity?.dateTimeInMillis?.let { date ->
                                DateFormatUtils.yearOf(date).toString()
                            }

                            else -> null
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            -1000 -> ProgressViewHolder(context, parent).also { q ->
                q.labelLayout.gravity = Gravity.TOP or Gravity.CENTER
                // PROGRESS_HEIGHT is in dp and is converted with the system display metrics, so at
                // density 2.0 the row is 384 px tall.
                q.setHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        PROGRESS_HEIGHT,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                // The label is hidden when the string resource is empty.
                q.label.let { label ->
                    context.getString(R.string.action_load_more_esmks).let { text ->
                        label.text = text
                        label.isVisible = text.isNotEmpty() == true
                    }
                }
                q.isActive = showBottomLabel
                q.isBound = false
            }

            -999 -> ProgressViewHolder(context, parent).also { q ->
                q.labelLayout.gravity = Gravity.BOTTOM or Gravity.CENTER
                // Unlike the footer, the header's label is aligned to the bottom, toward the first
                // data row.
                q.setHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        PROGRESS_HEIGHT,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                q.label.let { label ->
                    context.getString(R.string.action_load_previous_brzla).let { text ->
                        label.text = text
                        label.isVisible = text.isNotEmpty() == true
                    }
                }
                q.isActive = showTopLabel
                q.isBound = false
            }

            else -> DailyScheduleViewHolder(context, parent).also { q ->
                q.isSelectionMode = false
                q.clearSelection(false)
                // showCard becomes isChecked and showSelectedBorder becomes isNavigable. These and
                // showChip are read only here, so later changes reach only new holders.
                q.isChecked = showCard
                q.isLongClickable = false
                q.isNavigable = showSelectedBorder
                q.binding.let { fills ->
                    fills.actionArea.strokeWidth = 0
                    fills.actionAreaParent.setBackgroundResource(0)
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1F,
                        Resources.getSystem().displayMetrics
                    ).toInt().also {
                        fills.result.strokeWidth = it
                    }
                    // The status container keeps its background only when the holder is navigable.
                    if (q.isNavigable != true) fills.statusContainer.setBackgroundResource(0)
                    fills.actionArea.radius = 0F
                    q.isPending = showHighlight
                    fills.statusSpacer.visibility =
                        if (q.isPending == true) View.VISIBLE else View.GONE
                    fills.descriptionLine.isVisible = showChip
                }
            }
        }

    companion object {
        /**
         * Height in dp of the load-previous and load-more rows.
         */
        const val PROGRESS_HEIGHT = 192F
    }
    init {
        // Without showHeaders, both counts are 0, so every adapter position equals its data index.
        headerCount = if (showHeaders) 1 else 0
        footerCount = if (showHeaders) 1 else 0
    }
}
