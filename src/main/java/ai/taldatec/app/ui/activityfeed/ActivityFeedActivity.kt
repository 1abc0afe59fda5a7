package ai.taldatec.app.ui.activityfeed

import adapter.ActivityTarget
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
import app.callback.CallbackDispatcher
import dagger.hilt.android.AndroidEntryPoint
import metadata.ScreenViewModel
import R.SwitchFunction
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.callbacks.ScrollSyncListener

/** Full activity feed. */
@AndroidEntryPoint
class ActivityFeedActivity : BaseActivity() {
    private val viewModel: ActivityFeedViewModel by viewModels()
    private lateinit var binding: ScreenViewModel
    private var events = listOf<ActivityEventModel>()
    private var feedJob: Job? = null

    /**
     * The up arrow goes through the back dispatcher so it is handled the same way as system back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenViewModel.bind(layoutInflater)
        setContentView(binding.viewModel)
        setSupportActionBar(binding.observers)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        appEventLogger.logEvent(
            AppEvent.ActivityFeedOpened,
            *appEventLogger.withDeviceParams()
        )
        // Set up the RecyclerView layout & Adapter
        binding.bindings.layoutManager = LinearLayoutManager(this)
        
        val adapter = ActivityTarget(this, ArrayList(), true)
        adapter.clickEnabled = true
        // Opening an event marks it read, then goes to its schedule when jobId is positive,
        // otherwise to the system monitor.
        adapter.onItemClick = { event ->
            val eventId = event.entity?.id ?: 0L
            viewModel.markEventsRead(listOf(eventId))
            val jobId = event.entity?.jobId
            if (jobId != null && jobId > 0) {
                startActivity(
                    Intent(this, ScheduleActivity::class.java)
                        .putExtra("EXTRA_JOB_ID", jobId)
                )
            } else {
                startActivity(Intent(this, SysMonitorActivity::class.java))
            }
            false
        }
        binding.bindings.adapter = adapter
        binding.bindings.addOnScrollListener(ScrollSyncListener(this, 3))

        // The listener is attached before a preset filter is checked below, so that selection goes
        // through it too.
        binding.subscribers.setOnCheckedStateChangeListener(
            CallbackDispatcher(this, 12),
        )

        // An unknown filter name makes valueOf throw; runCatching turns that into null and the
        // default selection stays.
        intent?.getStringExtra("EXTRA_ACTIVITY_FEED_FILTER")?.let { raw ->
            runCatching { ActivityFeedFilter.valueOf(raw) }
                .getOrNull()
                ?.let { target ->
                    when (target) {
                        ActivityFeedFilter.ALL -> binding.subscribers.check(R.id.activity_feed_filter_all)
                        ActivityFeedFilter.NEEDS_ATTENTION -> binding.subscribers.check(R.id.activity_feed_filter_needs_attention)
                        ActivityFeedFilter.SUCCESSFUL -> binding.subscribers.check(R.id.activity_feed_filter_successful)
                    }
                }
        }

        viewModel.filteredEventsState.observe(this) { newEvents ->
            (binding.bindings.adapter as? ActivityTarget)?.let { adapter ->
                adapter.hasFooter = true
                binding.progress.hide()
                binding.bindings.isVisible = !newEvents.isNullOrEmpty()
                binding.state.isVisible = newEvents.isNullOrEmpty()
                // Kept for the visible-range lookup below; a null list is stored as empty.
                events = newEvents ?: emptyList()
                adapter.clear()
                adapter.addAll(newEvents!!)
                // Returns to the top so the visible range starts at the head of the new list.
                binding.bindings.scrollToPosition(0)

                if (!newEvents.isNullOrEmpty()) {
                    // Marks the unread events currently on screen as read.
                    val readDelayMs = 0L
                    // Each new list drops the pending read pass for the previous one, so ids are
                    // only taken from the current events.
                    feedJob?.cancel()
                    feedJob = lifecycleScope.launch {
                        // With a zero delay the pass runs without suspending.
                        if (readDelayMs > 0L) {
                            delay(readDelayMs)
                        }
                        val layoutManager = binding.bindings.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisible = layoutManager.findFirstVisibleItemPosition()
                            val lastVisible = layoutManager.findLastVisibleItemPosition()
                            if (firstVisible != RecyclerView.NO_POSITION &&
                                lastVisible != RecyclerView.NO_POSITION
                            ) {
                                val startIdx = firstVisible.coerceAtLeast(0)
                                // Clamped to the list because the footer row sits past the last
                                // event; with 5 events and the footer visible at position 5,
                                // endIdx becomes 4.
                                val endIdx = lastVisible.coerceAtMost(events.lastIndex)
                                if (endIdx >= startIdx) {
                                    // Only rows whose readAt is still null are sent; a row without
                                    // an entity id is sent as 0.
                                    val visibleIds = (startIdx..endIdx).mapNotNull { idx ->
                                        events.getOrNull(idx)
                                            ?.takeIf { it.entity?.readAt == null }
                                            ?.let { it.entity?.id ?: 0L }
                                    }
                                    if (visibleIds.isNotEmpty()) {
                                        viewModel.markEventsRead(visibleIds)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        viewModel.filterState.observe(this, SwitchFunction(2))
        // Shown until the first filtered list arrives in the observer above.
        binding.progress.show()
        viewModel.viewModelScope.launch {
            viewModel.load()
        }
    }
}
