/*
 * A list row that shows one `JobModel`: title, description, summary, schedule count, colored
 * labels, and attachment and repeat markers. `checkboxVisible` picks the mode. While the checkbox
 * is shown, taps and long presses toggle it, and every change goes to `jobListener`. While it is
 * hidden, a tap opens `ScheduleActivity`, and a long press calls `onSelectListener`, then shows
 * and checks the checkbox. The job is passed to that screen by storing it in `ObjectStore` under a
 * random UUID token and putting the token and job id in the intent. `bind` must run before any
 * click, because the handlers read `payload`.
 */
package app.ui.jobs

import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.libs.design.FlowLayout
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.schedule.ScheduleActivity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import app.chips.ChipBinder
import app.delegate.JobFormatter
import app.store.ObjectStore
import app.ui.binding.ItemJobBinding
import app.ui.input.EventViewHolder
import java.util.UUID

/**
 * The private constructor takes a ready binding, and the public one inflates it.
 */
class JobViewHolder private constructor(context: Context, val binding: ItemJobBinding) :
    EventViewHolder(context, binding.root, 0, true) {

    private var selected = false
    /**
     * Drawn over the root view while `setChecked(true)` is in effect.
     */
    private val selectedForeground: ColorDrawable = ColorDrawable(
        ContextCompat.getColor(context, R.color.colorItemSelected)
    )
    /**
     * When false, long presses do nothing but are still consumed.
     */
    var longClickEnabled = true
    /**
     * Starts true, so taps toggle the checkbox until `setCheckboxVisible(false)` is called.
     */
    private var checkboxVisible = true
    /** Told of every check change, with the bound job and the new state. */
    var jobListener: ((Any?, Boolean) -> Any?)? = null
    private var cardStroke = false
    private var endSpacing = false
    /** Told when a long press starts the selection mode. */
    var onSelectListener: ((Any?) -> Any?)? = null

    constructor(context: Context, parent: ViewGroup) : this(context, inflateBinding(context, parent))

    init {
        // Also fires on programmatic changes from `setChecked` and `onLongClick`, so the listener
        // sees those as well.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            jobListener?.invoke(payload, isChecked)
        }

        // Opens the schedule screen in either mode. `bind` disables this chip when there are no
        // schedules.
        binding.tvScheduledDate.setOnClickListener {
            (payload as JobModel?)?.let { jobModel ->
                val token = UUID.randomUUID().toString()
                // The receiving screen must look the job up under `EXTRA_OBJ_TOKEN`. The job id
                // falls back to 0 when `entity` is null.
                ObjectStore.objects.put(token, jobModel)

                context.startActivity(
                    Intent(context, ScheduleActivity::class.java)
                        .putExtra("EXTRA_OBJ_TOKEN", token)
                        .putExtra("EXTRA_JOB_ID", jobModel.entity?.id ?: 0L)
                )
            }
        }

        binding.jobActionIcon.setOnClickListener {
        }
    }

    /**
     * Always returns true, so the long press is never passed on to a plain click.
     */
    override fun onLongClick(v: View): Boolean {
        if (longClickEnabled) {
            if (checkboxVisible) {
                binding.checkbox.apply {
                    isChecked = !isChecked
                }
            } else {
                // Passes the holder itself, not the job.
                onSelectListener?.invoke(this)
                setCheckboxVisible(true)

                // This calls only the checkbox's setter, so `jobListener` gets true but the
                // selected foreground is not drawn.
                binding.checkbox.setChecked(true)
            }
        }

        return true
    }

    /**
     * The parent's handling runs before the mode check.
     */
    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)

        when(checkboxVisible) {
            true -> {
                val isChecked = !(binding.checkbox.isChecked)
                binding.checkbox.setChecked(isChecked)
            }
            else -> {
                (payload as JobModel?)?.let { jobModel ->
                    // the model is handed over through a token instead of the intent
                    val token = UUID.randomUUID().toString()
                    ObjectStore.objects.put(token, jobModel)

                    val intent = Intent(context, ScheduleActivity::class.java)
                    intent.putExtra("EXTRA_OBJ_TOKEN", token)
                    // Reads `payload` again, which is the same object as `jobModel`.
                    intent.putExtra("EXTRA_JOB_ID", (payload as JobModel?)?.entity?.id ?: 0L)

                    context.startActivity(intent)
                }
            }
        }
    }

    fun bind(data: JobModel) {
        payload = data

        binding.apply {
            tvJobTitle.apply {
                text = data.entity?.title
                // Hidden when the title is null or empty, so no blank line shows.
                visibility = if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            tvJobDescription.text = JobFormatter.description(data)
            tvJobSummary.text = JobFormatter.summary(data, context)

            tvScheduledDate.apply {
                // The schedule count serves both as the plural quantity and as the format
                // argument, and is 0 when `schedules` is null.
                text = this@JobViewHolder.context.resources.getQuantityString(R.plurals.scheduled_dates, data.schedules?.size ?: 0, data.schedules?.size ?: 0)

                // Enabled only with at least one schedule, which blocks the click handler set in
                // `init`.
                isEnabled = (data.schedules?.isNotEmpty() == true)
            }

            ChipBinder.bind(jobLabelsList, data.asCoreModel)

            // Holders are reused, so label views from the previous job must be cleared before new
            // ones are added.
            jobImagesList.removeAllViews()

            // Shown if any task has attachments, and hidden when `tasks` is null or none do.
            jobAttachmentFileIcon.visibility =
                if (data.tasks?.firstOrNull { task -> task.asCoreModel.hasAttachments } != null)
                    View.VISIBLE else View.GONE

            jobRepeatIcon.visibility =
                if (data.schedules?.firstOrNull { schedule -> schedule.asCoreModel.scheduleRepeat != null } != null)
                    View.VISIBLE else View.GONE

            // Inflates one view per label without a parent. A label with a null `colorCode` is
            // still added, but without a color, tag or click handler.
            data.labels?.forEach { label ->
                val inflater = LayoutInflater.from(context)
                val labelView = inflater.inflate(R.layout.item_job_label, null, false)
                val colorView = ViewBindings.findChildViewById<ShapeableImageView>(labelView, R.id.color_view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(labelView.resources.getResourceName(R.id.color_view))
                    )
                val labelRoot = labelView as FrameLayout

                label.colorCode?.let { colorCode ->
                    val color = Color.parseColor(colorCode)
                    labelRoot.tag = label
                    labelRoot.setOnClickListener {
                        // A tap on a label is forwarded to the row root as its click.
                        binding.root.performClick()
                    }
                    colorView.setBackgroundColor(color)
                }

                jobImagesList.addView(labelRoot)
            }
        }
    }

    fun setEndSpacingVisible(visible: Boolean) {
        this.endSpacing = visible
        binding.endSpacingSpace.visibility = if (this.endSpacing) View.VISIBLE else View.GONE
    }

    fun setCardStroke(cardStroke: Boolean) {
        this.cardStroke = cardStroke
        // 1dp converted with the system display metrics, for example 3px at density 3.
        binding.card.strokeWidth = if (this.cardStroke) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()
        } else 0
        // Only turning the stroke off sets the radius to 0. Turning it back on does not restore
        // the radius.
        if (!this.cardStroke) binding.card.radius = 0f
    }

    fun setCheckboxVisible(checkboxVisible: Boolean) {
        this.checkboxVisible = checkboxVisible

        // The checkbox and the start padding are shown one at a time, never both.
        binding.checkbox.visibility =
            if (this.checkboxVisible) View.VISIBLE else View.GONE
        binding.startPaddingSpace.visibility =
            if (!this.checkboxVisible) View.VISIBLE else View.GONE
    }

    fun setChecked(checked: Boolean) {
        selected = checked
        // Fires `jobListener` through the checkbox, then sets the foreground to match.
        binding.checkbox.setChecked(selected)
        binding.root.foreground =
            if (selected) selectedForeground else null
    }

    companion object {
        const val VIEW_TYPE = 0

        /**
         * Inflates the row without attaching it. It looks up each required child and throws a
         * `NullPointerException` naming the first missing id. The views at `space`,
         * `job_menu_button` and `job_status_chip` are only checked for, not kept. The root must be
         * a `LinearLayout`, or the cast throws.
         */
        private fun inflateBinding(context: Context, parent: ViewGroup): ItemJobBinding {
            val view = LayoutInflater.from(context).inflate(R.layout.item_job, parent, false)

            fun missingView(id: Int): Nothing {
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            ViewBindings.findChildViewById<Space>(view, R.id.space) ?: missingView(R.id.space)
            val card = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card)
                ?: missingView(R.id.card)
            val checkbox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox)
                ?: missingView(R.id.checkbox)
            val endSpacingSpace = ViewBindings.findChildViewById<Space>(view, R.id.end_spacing)
                ?: missingView(R.id.end_spacing)
            ViewBindings.findChildViewById<MaterialButton>(view, R.id.job_menu_button) ?: missingView(R.id.job_menu_button)
            val attachmentIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.attachment_icon)
                ?: missingView(R.id.attachment_icon)
            val repeatIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.repeat_icon)
                ?: missingView(R.id.repeat_icon)
            val imagesList = ViewBindings.findChildViewById<FlowLayout>(view, R.id.images_list)
                ?: missingView(R.id.images_list)
            val actionIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.job_action_icon)
                ?: missingView(R.id.job_action_icon)
            ViewBindings.findChildViewById<ThemedFontChip>(view, R.id.job_status_chip) ?: missingView(R.id.job_status_chip)
            val summary = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.job_summary)
                ?: missingView(R.id.job_summary)
            val scheduledDate = ViewBindings.findChildViewById<ThemedFontChip>(view, R.id.scheduled_date)
                ?: missingView(R.id.scheduled_date)
            val labelsChip = ViewBindings.findChildViewById<ThemedFontChip>(view, R.id.labels_chip)
                ?: missingView(R.id.labels_chip)
            val description = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.job_description)
                ?: missingView(R.id.job_description)
            val title = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.job_title)
                ?: missingView(R.id.job_title)
            val space = ViewBindings.findChildViewById<Space>(view, R.id.checkbox_space)
                ?: missingView(R.id.checkbox_space)
            val startPaddingSpace = ViewBindings.findChildViewById<Space>(view, R.id.start_padding_space)
                ?: missingView(R.id.start_padding_space)

            return ItemJobBinding(
                view as LinearLayout, card, checkbox, endSpacingSpace, attachmentIcon, repeatIcon,
                imagesList, actionIcon, summary, scheduledDate, labelsChip, description, title,
                space, startPaddingSpace
            )
        }
    }
}
