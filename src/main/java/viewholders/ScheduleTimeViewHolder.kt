/*
 * Shows one scheduled time as a chip and, on click, opens a popup describing that time's status.
 * ScheduleTimeRecyclerAdapter creates a ScheduleTimeViewHolder for each row and binds a
 * ScheduleTime payload along with the chip's short clock text, and the holder reads that payload
 * again when clicked. The popup picks a status label, an optional failure description, and the
 * offsets of the queued and launched times from the scheduled time. It then drops down under the
 * chip and unchecks the chip when dismissed. isSuccess is kept on the holder and only read here,
 * for the checked state, the text styling and the label.
 */
package viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.google.android.material.card.MaterialCardView
import ai.taldatec.app.R
import ai.taldatec.app.data.local.entities.sub.ScheduleTime
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import app.ui.input.EventViewHolder
import app.failure.Failures
import formatting.TimeFormat
import app.ui.input.BaseItemAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import styling.StatusTextStyler

class ScheduleTimeViewHolder private constructor(context: Context, view: View)
    : EventViewHolder(context, view, 0, true) {

    val root = view as FrameLayout
    /**
     * Failing at construction, rather than on first bind, names the missing chip by its resource
     * name.
     */
    val chip: ThemedFontChip = view.findViewById<ThemedFontChip>(R.id.chip)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.chip))
    var isSuccess: Boolean? = null

    constructor(context: Context, group: ViewGroup?) : this(
            context,
            LayoutInflater.from(context).inflate(R.layout.schedule_time_item, group, false)
    )

    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)
        val anchor = chip
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent because the popup window hosts it, and a new popup is built on
        // every click.
        val popupView = inflater.inflate(R.layout.time_entry_popup, null, false)
        val popupBody = popupView as MaterialCardView

        // Looks up a text view the popup layout must contain, failing with the missing id's resource name.
        fun requireText(id: Int): CheckedTextView = popupView.findViewById<CheckedTextView>(id)
                ?: throw NullPointerException("Missing required view with ID: " + popupView.resources.getResourceName(id))

        val startTime = requireText(R.id.startText)
        val failure = requireText(R.id.failureText)
        val scheduledPrompt = requireText(R.id.scheduledPrompt)
        val actualPrompt = requireText(R.id.actualPrompt)
        val tooltip = PopupWindow(popupBody, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val schedule = payload as ScheduleTime?
        val status = schedule?.status
        val success = isSuccess
        // Statuses 0 and 1 make the card checkable, and checked only when isSuccess is true, with
        // null counting as false. Statuses 2 and 3 make it not checkable. A null or any other
        // status leaves the inflated default.
        when (status) {
            0, 1
            -> {
                popupBody.isCheckable = true
                popupBody.isChecked = success == true
            }
            2
            -> {
                popupBody.isCheckable = false
            }
            3
            -> {
                popupBody.isCheckable = false
            }
        }
        StatusTextStyler.style(startTime, (payload as ScheduleTime?)?.status, isSuccess)
        StatusTextStyler.style(failure, (payload as ScheduleTime?)?.status, isSuccess)
        val displayStatus = (payload as ScheduleTime?)?.status
        // Status is tested before isSuccess, so status 1 with isSuccess true still gets the
        // status_launched label. The completed label needs status 0, null or an unlisted value.
        val statusLabel = context.getString(when {
            displayStatus == 3
            -> R.string.schedule_inspector_status_failure
            displayStatus == 2
            -> R.string.job_status_finished
            displayStatus == 1
            -> R.string.status_launched
            isSuccess == true
            -> R.string.checklist_status_completed
            else
            -> R.string.schedule_inspector_status_pending_verification
        })
        // Only status 3 looks up a failure. A null failureId, or an id that Failures.findById
        // doesn't match, leaves the message null, which hides the failure line.
        val failureMessage = (payload as ScheduleTime?).run {
            if (this?.status == 3) {
                val failureFromId = (payload as ScheduleTime?)?.failureId?.let { Failures.findById(it.toInt()) }
                failureFromId?.let { context.getString(it.descriptionResId) }
            } else null
        }
        startTime.text = statusLabel
        failure.text = failureMessage
        failure.visibility =
                if (!failureMessage.isNullOrEmpty()) View.VISIBLE else View.GONE
        // If the failure text equals the label, only the failure line is shown, so the same text
        // is not shown twice.
        startTime.visibility =
                if (statusLabel.isNotEmpty() && statusLabel != failureMessage) View.VISIBLE else View.GONE
        scheduledPrompt.visibility =
                if ((payload as ScheduleTime?)?.queuedTimeInMillis != null) View.VISIBLE
                else View.GONE
        actualPrompt.visibility =
                if ((payload as ScheduleTime?)?.launchedTimeInMillis != null) View.VISIBLE
                else View.GONE
        (payload as ScheduleTime?)?.run {
            // Offsets are relative to the scheduled time. For example, timeInMillis 1,000 and
            // queuedTimeInMillis 61,000 give 60,000 ms, which is passed as 60 seconds. Integer
            // division drops the remainder, so 1,999 ms becomes 1. A missing time on either side
            // gives 0.
            val startMillis = timeInMillis?.let {
                queuedTimeInMillis?.minus(it) } ?: 0L
            val launchedMillis = timeInMillis?.let {
                launchedTimeInMillis?.minus(it) } ?: 0L
            scheduledPrompt.text = context.getString(R.string.scheduled,
                    TimeFormat.formatSeconds(startMillis / 1000))
            actualPrompt.text = context.getString(R.string.started,
                    TimeFormat.formatSeconds(launchedMillis / 1000))
        }
        // Set before showing, because a PopupWindow applies focusability when it is shown.
        tooltip.isFocusable = true
        tooltip.showAsDropDown(anchor)
        // The listener is added after showAsDropDown but still runs on the later dismissal,
        // resetting the chip's checked state.
        tooltip.setOnDismissListener { anchor.isChecked = false }
    }
}

/**
 * The scheduled times of a daily schedule row, one chip a time (its clock time), oldest first.
 */
class ScheduleTimeRecyclerAdapter(context: Context, times: List<ScheduleTime>) : BaseItemAdapter(context, times) {

    /**
     * Every row uses the same holder type.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ScheduleTimeViewHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as ScheduleTimeViewHolder
        // Positions are shifted by headerCount. With one header, adapter position 3 reads item 2,
        // and both indices are stored on the holder for its click handling.
        val time = getItem(position - headerCount) as ScheduleTime?
        row.bindPosition = position - headerCount
        row.adapterPosition = position
        row.payload = time
        // Formats with the default locale's short time style. A null time or timeInMillis leaves
        // the chip with no text.
        row.chip.text = time?.timeInMillis?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) }
    }
}
