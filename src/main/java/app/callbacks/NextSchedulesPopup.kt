package app.callbacks

import metadata.ScreenViewModel
import app.ui.input.EventViewHolder
import app.ui.jobs2.JobsAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Card listing the jobs of a TaskItems horizontally, with one tab per job.
 */
internal class NextSchedulesPopup private constructor(
    context: Context,
    private val binding: ScreenViewModel
) :
    EventViewHolder(context, binding.root, -5, isCard = true) {

    constructor(
        context: Context,
        item: TaskItems?,
        parent: ViewGroup,
    ) : this(context, createBinding(context, parent)) {
        // Runs after the primary constructor and init blocks, so the property's null initializer
        // cannot overwrite this value.
        data = item
    }

    /**
     * Every assignment rebuilds the layout manager and adapter; null is treated as having no jobs.
     */
    var data: TaskItems? = null
        set(value) {
            field = value

            binding.observers.layoutManager =
                LinearLayoutManager(binding.observers.context, LinearLayoutManager.HORIZONTAL, false)

            val adapter = JobsAdapter(binding.observers.context, value?.jobs ?: emptyList(), false)
            adapter.hasTabs = false
            adapter.expanded = true
            // The shadow appears only with more than one job.
            adapter.showShadow = value?.jobs?.size?.let { it > 1 } ?: false
            binding.observers.adapter = adapter

            with(binding.bindings) {
                removeAllTabs()
                value?.jobs?.forEach { ignored -> addTab(newTab()) }
                // With a single job its tab is still added, but the strip stays hidden.
                visibility = if ((value?.jobs?.size ?: 0) > 1) View.VISIBLE else View.GONE
            }

            // The list and the empty-state view are mutually exclusive, and null data counts as
            // empty.
            binding.observers.visibility = if (value?.jobs?.isNotEmpty() != true) View.GONE else View.VISIBLE
            binding.subscribers.visibility = if (value?.jobs?.isNotEmpty() ?: false) View.GONE else View.VISIBLE
        }

    init {
        with(binding.observers) {
            addOnScrollListener(ScrollSyncListener(this@NextSchedulesPopup, 1))
        }

        with(binding.progress) {
            setOnButtonClickListener(
                ScheduleActionHandler(
                    context,
                    0
                )
            )
        }

        with(binding.button) { setOnClickListener(ContextClickListener(context, 2)) }
    }

    companion object {
        private fun createBinding(context: Context, parent: ViewGroup): ScreenViewModel {
            return ScreenViewModel.inflate(LayoutInflater.from(context), parent, false)
        }
    }

}
