/*
 * Shows a horizontally scrolling preview of activity events inside a list row, with one tab per
 * event as a position indicator and an empty card when there are none. The binding is resolved
 * once from the inflated layout. The init block then binds the initial data and wires the button,
 * the chip and the scroll listener. bindData can be called again later to put new data into the
 * same views, refilling the adapter it already has when events are present. The scroll listener
 * relies on bindData having installed a LinearLayoutManager and on there being one tab per event.
 */
package app.callbacks

import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.ui.activityfeed.ActivityFeedActivity
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity
import android.content.Intent
import ai.taldatec.app.libs.design.DynamicHeightRecyclerView
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.input.EventViewHolder
import app.adapter.bucket.ActivityTarget
import app.ui.binding.ActivityFeedBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Row holder for the activity feed preview; data is the preview currently shown and is replaced on
 * every bindData call.
 */
class ActivityFeedViewHolder(
    context: Context,
    private var data: ActivityFeedPreviewDataHolder?,
    parent: ViewGroup
) : EventViewHolder(
    context,
    LayoutInflater.from(context)
        .inflate(R.layout.view_activity_events, parent, false) as FrameLayout,
    -9,
    true
) {
    // Binds the required child views, failing with the resource name of the first one that is missing
    private val binding: ActivityFeedBinding = itemView.let { view ->
        var id = R.id.activity_feed_empty_card
        // Each lookup sets id before it runs, so when a branch fails, id still names the view that
        // was not found.
        val emptyCard = ViewBindings.findChildViewById<MaterialCardView>(view, id)
        if (emptyCard != null) {
            id = R.id.activity_feed_progress
            // The progress and title views are only checked for presence; they are not passed into
            // the binding.
            if (ViewBindings.findChildViewById<ProgressView>(view, id) != null) {
                id = R.id.activity_feed_chip
                val chip = ViewBindings.findChildViewById<ThemedFontChip>(view, id)
                if (chip != null) {
                    id = R.id.activity_feed_recycler
                    val recyclerView = ViewBindings.findChildViewById<DynamicHeightRecyclerView>(view, id)
                    if (recyclerView != null) {
                        id = R.id.activity_feed_tabs
                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
                        if (tabLayout != null) {
                            id = R.id.activity_feed_title
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, id) != null) {
                                id = R.id.activity_feed_button
                                val button = ViewBindings.findChildViewById<MaterialButton>(view, id)
                                if (button != null) {
                                    return@let ActivityFeedBinding(
                                        view as FrameLayout,
                                        emptyCard,
                                        chip,
                                        recyclerView,
                                        tabLayout,
                                        button
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with id naming the first missing view; for
        // example, if everything up to the recycler was found, it names the tabs.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    init {
        // Property initializers and init blocks run in declaration order, so binding is already
        // set here; moving this block above the binding property would make bindData touch an
        // uninitialized binding.
        bindData(data)
        // The button opens the whole feed, the chip the feed narrowed to the events that need
        // attention.
        binding.doneButton.setOnClickListener { context.startActivity(Intent(context, ActivityFeedActivity::class.java)) }
        binding.activityTypeChip.setOnClickListener {
            context.startActivity(
                Intent(context, ActivityFeedActivity::class.java).putExtra("EXTRA_ACTIVITY_FEED_FILTER", "NEEDS_ATTENTION")
            )
        }
        // The tab of the first fully visible event follows the horizontal scroll.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast holds because bindData installs a LinearLayoutManager before any
                // scroll. The position is -1 when no item is fully visible, such as midway between
                // two cards, and then no tab is selected.
                val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (first >= 0) binding.tabLayout.selectTab(binding.tabLayout.getTabAt(first), true)
                binding.recyclerView.requestLayout()
            }
        })
    }

    fun getListAdapter(): ActivityTarget? {
        // The as? cast yields null before the first adapter is set; bindData uses that null to
        // decide whether to create one.
        return binding.recyclerView.adapter as? ActivityTarget
    }

    fun bindData(a: ActivityFeedPreviewDataHolder?) {
        data = a

        val recyclerView = binding.recyclerView
        val tabLayout = binding.tabLayout

        // A new horizontal (orientation 0) LinearLayoutManager is installed on every bind, which
        // is the type the scroll listener casts to.
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, 0, false)

        // ----- ADAPTER UPDATE -----
        data?.events?.let { events ->
            val existing = getListAdapter()
            // The existing adapter is refilled in place.
            if (existing != null) {
                existing.clear()
                // clear followed by addAll replaces the contents, so 2 old events become the 3 new
                // ones without a new adapter.
                existing.addAll(data?.events ?: emptyList())
            } else {
                // Created only on a bind that has non-null events and no adapter yet; later binds
                // take the branch above, so the click handler is set once.
                val adapter = ActivityTarget(context, data?.events ?: emptyList(), false).apply {
                    clickEnabled = true
                    // Opening an event (which marks it read) goes to its schedule when jobId is
                    // positive, otherwise to the system monitor.
                    onItemClick = { event: ActivityEventModel ->
                        val jobId = event.entity?.jobId
                        if (jobId != null && jobId > 0) {
                            context.startActivity(
                                Intent().setClassName(context, "ai.taldatec.app.ui.schedule.ScheduleActivity")
                                    .putExtra("EXTRA_JOB_ID", jobId)
                            )
                        } else {
                            context.startActivity(Intent(context, SysMonitorActivity::class.java))
                        }
                        false
                    }
                }
                recyclerView.adapter = adapter
            }
        }

        // ----- TABS -----
        tabLayout.apply {
            // Tabs are rebuilt on every bind so that their count equals the event count: 3 events
            // give tabs 0 to 2, matching adapter positions 0 to 2.
            removeAllTabs()
            data?.events?.forEach { _ ->
                addTab(newTab())
            }
        }

        val size = data?.events?.size ?: 0
        // A single event needs no indicator: 1 event hides the tabs, 2 or more show them, and null
        // data counts as 0.
        tabLayout.visibility = if (size > 1) View.VISIBLE else View.GONE

        // ----- EMPTY STATE -----
        val isEmpty = data?.events.isNullOrEmpty()
        // isNullOrEmpty is true for a null holder, a null list or an empty list, and any of these
        // shows the empty card instead of the recycler.
        recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            // Clearing here also covers null events, where the adapter branch above was skipped,
            // so earlier rows and tabs do not linger.
            getListAdapter()?.clear()
            tabLayout.removeAllTabs()
        }
    }
}
