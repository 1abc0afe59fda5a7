/*
 * Shows the activity feed as a list with filter chips, marks events read as they are shown or
 * clicked, and opens a detail screen on a click. Events arrive from the view model's
 * filteredEvents; the observer copies each list into both the adapter and the events field, so
 * list positions and indices match. Scrolling, and each new list, start a read pass through
 * markVisibleEventsRead. Only one pass is pending at a time, held in feedJob. Chip changes,
 * including a preset taken from the launching intent, set the view model's filter and call
 * applyFilter.
 */
package ai.taldatec.app.ui.activityfeed

import app.adapter.bucket.ActivityTarget
import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ai.taldatec.app.databinding.ActivityActivityFeedBinding
import analytics.AnalyticsTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Full activity feed. */
@AndroidEntryPoint
class ActivityFeedActivity : BaseActivity() {
    private val viewModel: ActivityFeedViewModel by viewModels()
    private lateinit var binding: ActivityActivityFeedBinding
    /**
     * Mirrors the rows the adapter holds, in the same order, so a list position can be looked up
     * here by index. It is empty until the first list arrives.
     */
    private var events = listOf<ActivityEventModel>()
    /**
     * The pending read pass, if any. Each new request cancels it before starting another, so
     * passes never overlap.
     */
    private var feedJob: Job? = null

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActivityFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        appEventLogger.logEvent(
            AppEvent.ActivityFeedOpened,
            *AnalyticsTracker.withDeviceParams()
        )
        // Set up the RecyclerView layout & Adapter
        binding.activityFeedList.layoutManager = LinearLayoutManager(this)
        
        // Starts empty; the filteredEvents observer fills it.
        val adapter = ActivityTarget(this, ArrayList(), true)
        adapter.clickEnabled = true
        // Marks the clicked event read, with id 0 when it has no entity. An event whose jobId is
        // positive opens the schedule screen for that job; a null or 0 jobId opens the system
        // monitor instead.
        adapter.onItemClick = { event ->
            val eventId = event.entity?.id ?: 0L
            viewModel.markEventsRead(listOf(eventId))
            val jobId = event.entity?.jobId
            if (jobId != null && jobId > 0) {
                startActivity(Intent(this, ScheduleActivity::class.java).putExtra("EXTRA_JOB_ID", jobId))
            } else {
                startActivity(Intent(this, SysMonitorActivity::class.java))
            }
            false
        }
        binding.activityFeedList.adapter = adapter
        // ScrollSyncListener's kind 3, run here: each scroll, and each layout that changes the
        // visible rows, restarts the read pass after 50 ms.
        binding.activityFeedList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Since each call cancels the previous one, a burst of scroll callbacks keeps
                // pushing the pass back, so it runs 50 ms after the last one.
                markVisibleEventsRead(50L)
            }
        })

        // The listener is attached before a preset filter is checked below, so that selection goes
        // through it too.
        // CallbackDispatcher's kind 12, run here: only the first checked chip counts; with none, or
        // an unknown one, the filter is left unchanged and nothing reloads.
        binding.activityFeedFilters.setOnCheckedStateChangeListener { _, checkedIds ->
            val filter = when (checkedIds.firstOrNull()) {
                R.id.activity_feed_filter_all -> ActivityFeedFilter.ALL
                R.id.activity_feed_filter_needs_attention -> ActivityFeedFilter.NEEDS_ATTENTION
                R.id.activity_feed_filter_successful -> ActivityFeedFilter.SUCCESSFUL
                else -> return@setOnCheckedStateChangeListener
            }
            viewModel.filter.value = filter
            viewModel.applyFilter()
        }

        // The extra must match a constant name exactly, such as "SUCCESSFUL". An unknown name
        // makes valueOf throw, and runCatching turns that into null, so no chip is checked.
        intent?.getStringExtra("EXTRA_ACTIVITY_FEED_FILTER")?.let { raw ->
            runCatching { ActivityFeedFilter.valueOf(raw) }
                .getOrNull()
                ?.let { target ->
                    when (target) {
                        ActivityFeedFilter.ALL -> binding.activityFeedFilters.check(R.id.activity_feed_filter_all)
                        ActivityFeedFilter.NEEDS_ATTENTION -> binding.activityFeedFilters.check(R.id.activity_feed_filter_needs_attention)
                        ActivityFeedFilter.SUCCESSFUL -> binding.activityFeedFilters.check(R.id.activity_feed_filter_successful)
                    }
                }
        }

        // Each emission replaces the whole adapter contents, jumps back to the top and switches
        // between the list and the empty view.
        viewModel.filteredEvents.observe(this) { newEvents ->
            (binding.activityFeedList.adapter as? ActivityTarget)?.let { adapter ->
                adapter.hasFooter = true
                binding.progress.hide()
                binding.activityFeedList.isVisible = !newEvents.isNullOrEmpty()
                binding.activityFeedEmpty.isVisible = newEvents.isNullOrEmpty()
                // Updated before the read pass below, so the pass indexes into the new list and
                // not the old one.
                events = newEvents ?: emptyList()
                adapter.clear()
                adapter.addAll(newEvents!!)
                binding.activityFeedList.scrollToPosition(0)

                if (!newEvents.isNullOrEmpty()) {
                    // Marks the unread events currently on screen as read.
                    markVisibleEventsRead(0L)
                }
            }
        }
        // SwitchFunction's kind 2, run here: the filter is only observed.
        viewModel.filter.observe(this) { }
        // Stays visible until the first emission of filteredEvents hides it.
        binding.progress.show()
        viewModel.viewModelScope.launch {
            viewModel.loadActivityFeed()
        }
    }

    /**
     * Marks the unread events currently on screen as read, after [readDelayMs]; the observer runs
     * it for each new list, the scroll listener after each scroll (MarkVisibleReadCoroutine).
     */
    private fun markVisibleEventsRead(readDelayMs: Long) {
        feedJob?.cancel()
        feedJob = lifecycleScope.launch {
            if (readDelayMs > 0L) {
                delay(readDelayMs)
            }
            // Only a LinearLayoutManager can report visible positions here; with any other layout
            // manager the pass does nothing.
            val layoutManager = binding.activityFeedList.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                if (firstVisible != RecyclerView.NO_POSITION &&
                    lastVisible != RecyclerView.NO_POSITION
                ) {
                    val startIdx = firstVisible.coerceAtLeast(0)
                    // Positions past the last event are dropped. With 10 events and visible
                    // positions 3 to 12, endIdx becomes 9, so indices 3 to 9 are checked. With no
                    // events, lastIndex is -1, endIdx is less than startIdx, and nothing is
                    // marked.
                    val endIdx = lastVisible.coerceAtMost(events.lastIndex)
                    if (endIdx >= startIdx) {
                        // An event counts as unread when its readAt is null. An event with no
                        // entity also passes this test and is sent as id 0.
                        val visibleIds = (startIdx..endIdx).mapNotNull { idx ->
                            events.getOrNull(idx)
                                ?.takeIf { it.entity?.readAt == null }
                                ?.let { it.entity?.id ?: 0L }
                        }
                        // Skips the view model call when every visible event is already read.
                        if (visibleIds.isNotEmpty()) {
                            viewModel.markEventsRead(visibleIds)
                        }
                    }
                }
            }
        }
    }
}
