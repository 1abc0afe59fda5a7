/*
 * Shows a day's schedules as a horizontally scrolling card list with one tab per schedule, and
 * falls back to an empty card when there are none. Assigning data replaces the layout manager,
 * then reuses or creates the list adapter, then rebuilds the tabs and visibilities. The scroll
 * listener set up in init keeps the selected tab in step with the list. The public constructor
 * inflates the layout, and because a secondary constructor body runs after init, data is assigned
 * only once the listeners exist.
 */
package app.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.schedule.DailyScheduleAdapter
import app.ui.input.EventViewHolder
import ai.taldatec.app.databinding.ViewUpcomingSchedulesBinding
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager

internal class DailySchedulesPopup private constructor(
    context: Context,
    val binding: ViewUpcomingSchedulesBinding
) :
    EventViewHolder(context, binding.root, -4, true) {

    constructor(
        context: Context,
        item: NextSchedulesDataHolder?,
        parent: ViewGroup?,
    ) : this(context, createBinding(context, parent)) {
        data = item
    }

    /**
     * Null until data first assigns a list, and also null if an adapter of another type is
     * attached.
     */
    val recyclerAdapter: DailyScheduleAdapter?
        get() = binding.recycler.adapter as? DailyScheduleAdapter

    var data: NextSchedulesDataHolder? = null
        set(value) {
            field = value

            binding.recycler.layoutManager =
                LinearLayoutManager(binding.recycler.context, LinearLayoutManager.HORIZONTAL, false)

            val schedules = value?.dailySchedules ?: emptyList()

            // A null list skips this block, so an existing adapter keeps its rows until the empty
            // case below clears them. Highlighting is on only for two or more items: 3 schedules
            // give true, while 1 gives false.
            value?.dailySchedules?.also { list ->
                val adapter = recyclerAdapter

                if (adapter != null) {
                    // Update existing adapter
                    adapter.showHighlight = list.size > 1
                    adapter.clear()
                    adapter.addAll(list)
                } else {
                    // Create new adapter with list
                    val newAdapter = DailyScheduleAdapter(context, list, false).apply {
                        showDateHeaders = false
                        showCard = true
                        expanded = true
                        showHighlight = list.size > 1
                        showChip = false
                    }
                    binding.recycler.adapter = newAdapter
                }
            }

            with(binding.tabs) {
                removeAllTabs()
                value?.dailySchedules?.forEach { ignored -> addTab(newTab()) }
                // Tabs show only for more than one schedule, so a single schedule still gets one
                // tab, but it stays hidden.
                visibility = if ((value?.dailySchedules?.size ?: 0) > 1) View.VISIBLE else View.GONE
            }

            binding.recycler.visibility = if (schedules.isEmpty()) View.GONE else View.VISIBLE
            // The card is the inverse of the list and is shown exactly when there is nothing to
            // list.
            binding.card.visibility = if (schedules.isNotEmpty()) View.GONE else View.VISIBLE

            if (schedules.isEmpty()) {
                recyclerAdapter?.clear()
                with(binding.tabs) {
                    removeAllTabs()
                }
            }
        }

    init {
        // The button opens the schedules list.
        with(binding.button) {
            setOnClickListener {
                context.startActivity(Intent().setClassName(context, "ai.taldatec.app.ui.schedules.SchedulesActivity"))
            }
        }

        with(binding.recycler) {
            // The tab of the first fully visible schedule follows the horizontal scroll.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // NO_POSITION (-1) comes back while no item fits fully on screen, and then the
                    // tab selection is left as it is.
                    val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if (first >= 0) binding.tabs.selectTab(binding.tabs.getTabAt(first), true)
                    binding.recycler.requestLayout()
                }
            })
        }
    }

    companion object {
        private fun createBinding(context: Context, parent: ViewGroup?): ViewUpcomingSchedulesBinding {
            return ViewUpcomingSchedulesBinding.inflate(LayoutInflater.from(context), parent, false)
        }
    }

}
