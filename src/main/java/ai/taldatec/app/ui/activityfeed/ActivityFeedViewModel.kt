/*
 * Loads the activity feed and exposes a filtered view of it to the UI. loadActivityFeed fetches
 * action and channel types from the catalog only when either cached list is missing or empty,
 * requests the latest events, and passes each event's job to JobFormatter.format with those types.
 * It then keeps the events in allEvents and calls applyFilter. applyFilter publishes the subset
 * that matches the current filter. markEventsRead writes read timestamps through the repository.
 */
package ai.taldatec.app.ui.activityfeed

import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.delegate.JobFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ActivityFeedViewModel @Inject constructor(
    private val dataRepository: DataRepository,
    private val catalogRepo: CoreCatalogRepository,
) : ViewModel() {
    private val _filter = MutableLiveData(ActivityFeedFilter.ALL)
    /**
     * This is exposed as mutable so the UI can set it, but setting it does not re-filter on its
     * own; callers must then call applyFilter.
     */
    val filter: MutableLiveData<ActivityFeedFilter> = _filter
    private val _filteredEvents = MutableLiveData<List<ActivityEventModel>>()
    val filteredEvents: LiveData<List<ActivityEventModel>> = _filteredEvents

    /**
     * This is the unfiltered snapshot from the last load that applyFilter works from; before any
     * load it is empty, so every filter yields an empty list.
     */
    private var allEvents: List<ActivityEventModel> = emptyList()
    private val _actionTypes = MutableLiveData<List<ActionType>?>()
    val actionTypes: LiveData<List<ActionType>?> = _actionTypes
    private val _channelTypes = MutableLiveData<List<ChannelType>?>()
    val channelTypes: LiveData<List<ChannelType>?> = _channelTypes

    fun markEventsRead(events: List<Long>) {
        // The timestamp is captured when the call is made, not when the coroutine runs.
        val readAt = System.currentTimeMillis()
        viewModelScope.launch {
            if (events.isNotEmpty()) {
                dataRepository.markActivityEventsRead(events, readAt)
            }
        }
    }

    fun loadActivityFeed() {
        viewModelScope.launch {
            // Once both lists hold entries, later loads reuse them instead of asking the catalog
            // again.
            if (actionTypes.value.isNullOrEmpty() || channelTypes.value.isNullOrEmpty()) {
                val catalog = catalogRepo.also { it.ensureLoaded() }.get()
                _actionTypes.value = catalog.actionTypes
                _channelTypes.value = catalog.channelTypes
            }
            val events = dataRepository.getLatestActivityEvents(200)
            events.forEach { event ->
                val job = event.job
                job?.let { JobFormatter.format(it, actionTypes.value, channelTypes.value) }
            }
            allEvents = events
            applyFilter()
        }
    }

    fun applyFilter() {
        // A null filter value falls back to showing everything.
        val currentFilter = _filter.value ?: ActivityFeedFilter.ALL
        val base = allEvents
        // Event status 2 needs attention, status 1 succeeded
        val filtered = when (currentFilter) {
            ActivityFeedFilter.ALL -> base
            // Events whose entity is null match neither status filter, so they appear only under
            // ALL.
            ActivityFeedFilter.NEEDS_ATTENTION -> base.filter { it.entity?.status == 2 }
            ActivityFeedFilter.SUCCESSFUL -> base.filter { it.entity?.status == 1 }
        }
        _filteredEvents.value = filtered
    }

}
