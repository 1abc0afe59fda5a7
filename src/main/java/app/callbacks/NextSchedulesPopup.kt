/*
 * Shows jobs as a horizontally scrolling list with one tab per job, and switches to the
 * subscribers view when there are no jobs. Each assignment of data installs a fresh layout manager
 * and a new JobsAdapter rather than updating the old ones, then rebuilds the tabs and
 * visibilities. The init block wires tab tracking on scroll, the progress view's button and the
 * jobs list button before the public constructor assigns data.
 */
package app.callbacks

import ai.taldatec.app.databinding.ViewLatestTasksBinding
import app.ui.input.EventViewHolder
import app.ui.jobs2.JobsAdapter
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

internal class NextSchedulesPopup private constructor(
    context: Context,
    val binding: ViewLatestTasksBinding
) :
    EventViewHolder(context, binding.root, -5, true) {

    constructor(
        context: Context,
        item: TaskItems?,
        parent: ViewGroup,
    ) : this(context, createBinding(context, parent)) {
        data = item
    }

    var data: TaskItems? = null
        set(value) {
            field = value

            binding.observers.layoutManager =
                LinearLayoutManager(binding.observers.context, LinearLayoutManager.HORIZONTAL, false)

            // A null holder or a null job list gives an empty adapter rather than no adapter.
            val adapter = JobsAdapter(binding.observers.context, value?.jobs ?: emptyList(), false)
            adapter.expanded = true
            binding.observers.adapter = adapter

            with(binding.bindings) {
                removeAllTabs()
                value?.jobs?.forEach { ignored -> addTab(newTab()) }
                // One tab per job, visible only from two jobs up: 2 jobs show two tabs, while 1
                // job hides its single tab.
                visibility = if ((value?.jobs?.size ?: 0) > 1) View.VISIBLE else View.GONE
            }

            binding.observers.visibility = if (value?.jobs?.isNotEmpty() != true) View.GONE else View.VISIBLE
            // Null and empty job lists both hide observers and show subscribers; only a non-empty
            // list reverses that.
            binding.subscribers.visibility = if (value?.jobs?.isNotEmpty() ?: false) View.GONE else View.VISIBLE
        }

    init {
        with(binding.observers) {
            // The tab of the first fully visible job follows the horizontal scroll.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if (first >= 0) binding.bindings.selectTab(binding.bindings.getTabAt(first), true)
                    binding.observers.requestLayout()
                }
            })
        }

        with(binding.progress) {
            // Kind 0 makes the handler treat its argument as the ProgressView and start schedule
            // creation.
            setOnButtonClickListener(
                ScheduleActionHandler(
                    context,
                    0
                )
            )
        }

        // The button opens the jobs list.
        with(binding.button) {
            setOnClickListener {
                context.startActivity(Intent().setClassName(context, "ai.taldatec.app.ui.jobs.JobsActivity").putExtra("EXTRA_MODE", 0))
            }
        }
    }

    companion object {
        private fun createBinding(context: Context, parent: ViewGroup): ViewLatestTasksBinding {
            return ViewLatestTasksBinding.inflate(LayoutInflater.from(context), parent, false)
        }
    }

}
