/*
 * Binds one daily schedule row. A static inflater looks up every view the row layout needs and
 * wraps them in a binding, and the holder adds a horizontal list of scheduled times and a
 * selection checkbox on top of it. A click either toggles the checkbox while selection mode is on,
 * or opens the schedule screen for the bound model's job. A long click turns selection mode on and
 * checks the row, and the checkbox listener keeps the row highlight in step with the checked
 * state. Selection state lives in isSelectionMode and the checkbox, and updateSelectionMode and
 * clearSelection change both.
 */
package viewholders

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import ai.taldatec.app.R
import ai.taldatec.app.data.local.entities.sub.ScheduleTime
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.libs.design.ChildHorizontalRecyclerView
import ai.taldatec.app.libs.design.FlowLayout
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.schedule.ScheduleActivity
import app.ui.input.EventViewHolder
import androidx.core.content.ContextCompat
import app.ui.binding.DailyScheduleBinding
import databinding.IncludedLayoutBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView

/**
 * The private constructor takes a ready binding. The public constructor below inflates one first,
 * so init only ever runs against a layout whose required views were all found.
 */
class DailyScheduleViewHolder private constructor(context: Context, val binding: DailyScheduleBinding)
    : EventViewHolder(context, binding.root, 0, true) {

    val handler = Handler(Looper.getMainLooper())
    /**
     * Created once per holder and reused as the row's foreground whenever the checkbox is checked.
     */
    val highlightDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.item_selected_background_color))
    var isNavigable = true
    var isLongClickable = true
    /**
     * Starts true, so a fresh holder toggles its checkbox on click instead of navigating until
     * updateSelectionMode(false) is called.
     */
    var isSelectionMode = true
    var isEnabled = true
    var timeList: List<ScheduleTime?>? = null
    var isPending = false
    var isChecked = false

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        private fun inflate(context: Context, group: ViewGroup?): DailyScheduleBinding {
            // attachToRoot is false, so the parent only supplies layout params and the
            // RecyclerView attaches the row itself.
            val view = LayoutInflater.from(context).inflate(R.layout.daily_schedule_item, group, false)

            // Looks up a view the layout must contain, failing with the missing id's resource name.
            fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            // Views looked up without being kept, here and for the chips, chip group and scroll
            // view, still make inflation fail at once if the layout lacks them.
            requireView<Space>(R.id.headerSpace)
            val actionArea = requireView<MaterialCardView>(R.id.actionArea)
            val actionAreaParent = requireView<LinearLayout>(R.id.actionAreaParent)
            val checkBox = requireView<CheckBox>(R.id.checkBox)
            val result = requireView<MaterialCardView>(R.id.result)
            val statusContainer = requireView<LinearLayout>(R.id.statusContainer)
            val statusSpacer = requireView<Space>(R.id.statusSpacer)
            val timeArea = IncludedLayoutBinding.bindTimeArea(requireView(R.id.timeArea))
            val categoryIndicatorIcon = requireView<AppCompatImageView>(R.id.categoryIndicatorIcon)
            val actionIcon = requireView<AppCompatImageView>(R.id.actionIcon)
            val tagIcon = requireView<FlowLayout>(R.id.tagIcon)
            val descriptionLine = requireView<AppCompatImageView>(R.id.descriptionLine)
            val details = requireView<MaterialTextView>(R.id.details)
            val description = requireView<MaterialTextView>(R.id.description)
            val location = requireView<MaterialTextView>(R.id.location)
            val schedulesTime = IncludedLayoutBinding.bindSchedulesTime(requireView(R.id.schedulesTime))
            requireView<ThemedFontChip>(R.id.chip1)
            requireView<ThemedFontChip>(R.id.chip2)
            requireView<ThemedFontChip>(R.id.chip3)
            requireView<ThemedFontChip>(R.id.chip4)
            requireView<ChipGroup>(R.id.chipGroup)
            val timeRecycler = requireView<ChildHorizontalRecyclerView>(R.id.timeRecycler)
            requireView<HorizontalScrollView>(R.id.chipScroll)
            val trailingSpace = requireView<Space>(R.id.trailingSpace)
            // The root is cast to LinearLayout, so the layout's top element must be one.
            return DailyScheduleBinding(
                    view as LinearLayout,
                    actionArea,
                    actionAreaParent,
                    checkBox,
                    result,
                    statusContainer,
                    statusSpacer,
                    timeArea,
                    categoryIndicatorIcon,
                    actionIcon,
                    tagIcon,
                    descriptionLine,
                    details,
                    description,
                    location,
                    schedulesTime,
                    timeRecycler,
                    trailingSpace
            )
        }
    }

    constructor(context: Context, group: ViewGroup?) : this(context, inflate(context, group))

    init {
        // The times list scrolls sideways. Its adapter starts empty with no footer rows, and
        // callers fill it through getTimeAdapter.
        binding.timeRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ScheduleTimeRecyclerAdapter(context, ArrayList<ScheduleTime>())
        adapter.footerCount = 0
        binding.timeRecycler.adapter = adapter
        // A checked row takes the highlight as its foreground.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            binding.root.foreground = if (isChecked) highlightDrawable else null
        }
    }

    override fun onLongClick(view: View): Boolean {
        // In selection mode a long click toggles the row like a click does. Otherwise it turns
        // selection mode on and checks this row, which also highlights it through the checkbox
        // listener. When isLongClickable is false nothing changes, but the long click is still
        // reported as handled.
        if (isLongClickable) if (isSelectionMode) {
            val v = binding.checkBox
            v.isChecked = !v.isChecked
            return true
        } else {
            updateSelectionMode(true)
            binding.checkBox.isChecked = true
            return true
        }
        return true
    }

    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)
        // Selection mode takes precedence over navigation: while it is on, a click only toggles
        // the checkbox.
        if (isSelectionMode) {
            val cb = binding.checkBox
            cb.isChecked = !cb.isChecked
        } else if (isNavigable) {
            val intent = Intent(context, ScheduleActivity::class.java)
            val schedule = payload as DailyScheduleModel?
            val scheduleId = schedule?.job?.entity?.id ?: 0L
            intent.putExtra("EXTRA_JOB_ID", scheduleId)
            context.startActivity(intent)
        }
    }

    fun getTimeAdapter(): ScheduleTimeRecyclerAdapter? {
        // Returns null only if the adapter set in init has been replaced by one of another type.
        return binding.timeRecycler.adapter as? ScheduleTimeRecyclerAdapter
    }

    fun updateSelectionMode(mode: Boolean) {
        isSelectionMode = mode
        binding.checkBox.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
        // The trailing space stays visible only if it already was and selection mode is being
        // turned off. Entering selection mode, or a space that was already hidden, leaves it GONE.
        binding.trailingSpace.visibility = if (binding.trailingSpace.visibility == View.VISIBLE && !isSelectionMode) View.VISIBLE else View.GONE
    }

    fun clearSelection(showPrompt: Boolean) {
        binding.checkBox.isChecked = false
        // The foreground is also cleared directly because unchecking a box that is already
        // unchecked fires no change listener, which would leave the foreground as it was.
        binding.root.foreground = null
    }
}
