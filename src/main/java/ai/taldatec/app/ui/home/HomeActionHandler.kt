package ai.taldatec.app.ui.home

import ai.taldatec.app.R
import ai.taldatec.app.data.local.datasource.data.StatusCount
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.remote.api.responses.IAPPromotionsResponse
import ai.taldatec.app.data.remote.models.iap.Promotion
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.module.datasync.work.DataSyncWorker
import ai.taldatec.app.ui.common.helper.UiState
import ai.taldatec.core.model.action.ActionType

import android.text.TextUtils
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import access.ActionAccess
import callbacks.AccessCallback
import feedholders.DailySchedulesViewHolder
import feedholders.LatestJobsViewHolder
import homefeed.HomeFeedAdapter
import kotlinx.coroutines.launch
import menu.MenuItems
import paywall.PaywallStyle
import popup.ErrorButtonAction
import rewards.RewardedAccessCallback

// Feed row types used below: -5 latest jobs, -4 daily schedules, -10 header.
class HomeActionHandler(
    val activity: HomeActivity,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Each kind casts p to the type it expects, so an argument of another type throws
     * ClassCastException.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                p as ProgressView
                val appContext = activity.applicationContext
                val request = OneTimeWorkRequest.Builder(DataSyncWorker::class.java)
                    .addTag("DATA_SYNC_WORKER__prod")
                    .build()
                // KEEP leaves a queued or running sync under this unique name in place, so
                // repeated triggers never stack duplicate syncs.
                WorkManager.getInstance(appContext)
                    .enqueueUniqueWork("DATA_SYNC_WORKER__prod", ExistingWorkPolicy.KEEP, request)
            }
            1 -> {
                p as Int?
                activity.binding.viewStatusCounters.viewStatusCountTotal.text = p?.toString() ?: "0"
                // A null total shows "0" and hides the badge; only a positive total makes it
                // visible.
                activity.binding.viewStatusCounters.viewStatusCountTotal.isVisible = (p ?: 0) > 0
                // Count and activity items are always handed over together; kind 3 does the same
                // with the roles swapped.
                activity.feedAdapter?.setActivityData(
                    p ?: 0,
                    activity.homeViewModel.activityItems.value ?: emptyList(),
                )
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val items = p as List<StatusCount>
                val todayCount = items.firstOrNull { it.status == 0 }
                val tomorrowCount = items.firstOrNull { it.status == 1 }
                val thisWeekCount = items.firstOrNull { it.status == 2 }
                val upcomingCount = items.firstOrNull { it.status == 4 }
                // With no status 0 row this sets the text "null", but the next statement hides the
                // view in that case.
                activity.binding.viewStatusCounters.navDraftsCountView.text = todayCount?.cnt.toString()
                activity.binding.viewStatusCounters.navDraftsCountView.isVisible =
                    todayCount != null && todayCount.cnt > 0
                activity.binding.headerBarInclude.content.viewStatusCountTomorrow.text =
                    tomorrowCount?.cnt?.toString() ?: "0"
                activity.binding.headerBarInclude.content.viewStatusCountWeek.text =
                    thisWeekCount?.cnt?.toString() ?: "0"
                activity.binding.headerBarInclude.content.viewStatusCountUpcoming.text =
                    upcomingCount?.cnt?.toString() ?: "0"
            }
            3 -> {
                p as List<*>?
                activity.feedAdapter?.setActivityData(
                    activity.homeViewModel.activityCount.value ?: 0,
                    p ?: emptyList(),
                )
            }
            4 -> {
                p as Int?
                activity.feedAdapter?.let { feed ->
                    val v = p ?: 0
                    // Only a changed value rebinds, and only when the header row (-10) is in the
                    // feed.
                    if (feed.headerValue != v) {
                        feed.headerValue = v
                        val idx = feed.itemTypes.indexOf(-10)
                        if (idx >= 0) feed.notifyItemChanged(idx)
                    }
                }
            }
            5 -> {
                p as List<*>
                // An empty list changes nothing; the first non-empty list builds the feed, and the
                // homeItems observers are removed below so this runs once.
                if (p.isNotEmpty()) {
                    activity.sessionStore().setInitialStartup(false)
                    activity.binding.headerBarInclude.fab.visibility = View.VISIBLE
                    activity.binding.headerBarInclude.progressView.hide()
                    val feedView = activity.binding.headerBarInclude.content.feed
                    feedView.layoutManager = LinearLayoutManager(
                        /* context = */ activity,
                        /* orientation = */ LinearLayoutManager.VERTICAL,
                        /* reverseLayout = */ false,
                    )
                    val adsService = activity.adsService()
                    val latestJobs = activity.homeViewModel.latestJobs.value
                    val schedules = activity.homeViewModel.dailySchedules.value
                    // Only a Success state supplies the main promotion; any other state builds the
                    // feed without one.
                    val promotion: Promotion? =
                        if (activity.homeViewModel.promotionsState.value is UiState.Success<*>) {
                            @Suppress("UNCHECKED_CAST")
                            val state = activity.homeViewModel.promotionsState.value
                                as UiState.Success<IAPPromotionsResponse?>
                            state.data?.promotions?.firstOrNull { it.isMain == true }
                        } else {
                            null
                        }
                    val feedAdapter = HomeFeedAdapter(activity, adsService, p, latestJobs, schedules, promotion)
                    feedAdapter.onActionClick = HomeActionHandler(activity, 7)
                    feedView.adapter = feedAdapter
                    activity.feedAdapter?.setActivityData(
                        activity.homeViewModel.activityCount.value ?: 0,
                        activity.homeViewModel.activityItems.value ?: emptyList(),
                    )

                    HomeViewModel.loadLatestJobs(/* homeViewModel = */ activity.homeViewModel)
                    activity.homeViewModel.loadSchedules()
                    val viewModel = activity.homeViewModel
                    viewModel.viewModelScope.launch { viewModel.loadPromotions() }
                    // Later job and schedule emissions go to kinds 8 and 9, which diff against the
                    // adapter's current data instead of rebuilding it.
                    activity.homeViewModel.latestJobs.observe(activity, Observer<Any?>(HomeActionHandler(activity, 8)))
                    activity.homeViewModel.dailySchedules.observe(activity, Observer<Any?>(HomeActionHandler(activity, 9)))
                    activity.homeViewModel.homeItems.removeObservers(activity)
                }
            }
            6 -> {
                p as List<*>?
                val channels = MenuItems(activity)
                val channelsPool = activity.homeViewModel.channelTypes.value
                channelsPool?.forEach {
                    channels.add(it.id, it.id, it.id, it.nameLocalized)
                }
                // A null or empty channelTypes list is treated as a failed load.
                if (channels.items.size == 0) {
                    val popup = activity.channelPopup
                    val message = activity.getString(R.string.channels_loaded_failed)
                    popup.loading = false
                    // Loading is cleared either way, but the error state is applied only while the
                    // popup is showing.
                    if (popup.isShowing()) {
                        // Falls back to another string resource when the failure message is empty.
                        popup.stateView.setMessage(
                            if (TextUtils.isEmpty(message)) popup.context.getString(2131952545) else message
                        )
                        popup.stateView.showButton()
                        popup.stateView.loadingIndicator.visibility = View.GONE
                        popup.stateView.setOnButtonClick(ErrorButtonAction(popup))
                    }
                } else {
                    activity.channelPopup.setItems(channels)
                }
            }
            7 -> {
                val actionType = p as ActionType?
                activity.timeMachine.clear()
                activity.homeViewModel.selectedActionType.value = actionType
                // A null action type is the multi-action entry: it is gated on "multi_actions",
                // and HomeLazyAction kind 8 opens task creation.
                if (actionType == null) {
                    val createTask = HomeLazyAction(activity, 8)
                    val access = activity.premiumAccessManager
                    val callback = AccessCallback(7, activity, createTask)
                    access.checkAccess("multi_actions", activity, PaywallStyle.DEFAULT, callback, createTask)
                } else {
                    // A specific action is checked by its id, with a rewarded callback wrapping
                    // the regular one.
                    val callback = AccessCallback(8, activity, actionType)
                    ActionAccess.checkAction(
                        activity.premiumAccessManager,
                        activity,
                        actionType.id,
                        RewardedAccessCallback(activity, actionType, callback, 1),
                        callback,
                    )
                }
            }
            8 -> {
                p as List<JobModel>?
                activity.feedAdapter?.let { feed ->
                    val incomingIDs = p?.map { it.entity!!.id } ?: emptyList()
                    val existingIDs = feed.jobs?.map { it.entity!!.id } ?: emptyList()
                    // Both checks hold only when the two lists hold the same ids, ignoring order;
                    // [1,2] and [2,1] count as the same set.
                    val incomingEqualsExisting = incomingIDs.containsAll(existingIDs)
                    val existingEqualsIncoming = existingIDs.containsAll(incomingIDs)
                    when {
                        incomingEqualsExisting && existingEqualsIncoming -> {
                            LatestJobsViewHolder::class.simpleName
                            var found = false
                            // Same ids: entities are compared by position and the incoming list is
                            // taken at the first difference, so a reorder such as [1,2] to [2,1]
                            // is applied.
                            for (i in incomingIDs.indices) {
                                val incomingItem = p?.get(i)?.entity
                                if (incomingItem == null || incomingItem == feed.jobs?.get(i)?.entity) {
                                    continue
                                }
                                LatestJobsViewHolder::class.simpleName
                                feed.jobs = p
                                found = true
                                break
                            }
                            // awaitingJobs forces one rebind even when nothing changed, and is
                            // then cleared.
                            val surfaceReset = found || feed.awaitingJobs
                            feed.awaitingJobs = false
                            // No notify while the adapter is updating; the jobs row (-5) is
                            // rebound only if present.
                            if (surfaceReset && !feed.isUpdating()) {
                                val pos = feed.itemTypes.indexOf(-5)
                                if (pos >= 0) feed.notifyItemChanged(pos)
                            }
                        }
                        else -> {
                            // A different id set replaces the list outright.
                            feed.awaitingJobs = false
                            feed.jobs = p
                            if (!feed.isUpdating()) {
                                val pos = feed.itemTypes.indexOf(-5)
                                if (pos >= 0) feed.notifyItemChanged(pos)
                            }
                        }
                    }
                    // The header row is rebound after every jobs emission, changed or not.
                    val headerPos = feed.itemTypes.indexOf(-10)
                    if (headerPos >= 0) feed.notifyItemChanged(headerPos)
                }
            }
            else -> {
                // Same diff as kind 8 applied to schedules, but with no awaiting flag: unchanged
                // schedules never rebind row -4.
                p as List<DailyScheduleModel>?
                activity.feedAdapter?.let { feed ->
                    val incomingIDs = p?.map { it.entity!!.id } ?: emptyList()
                    val existingIDs = feed.schedules?.map { it.entity!!.id } ?: emptyList()
                    val incomingEqualsExisting = incomingIDs.containsAll(existingIDs)
                    val existingEqualsIncoming = existingIDs.containsAll(incomingIDs)
                    when {
                        incomingEqualsExisting && existingEqualsIncoming -> {
                            DailySchedulesViewHolder::class.simpleName
                            var found = false
                            for (i in incomingIDs.indices) {
                                val incomingItem = p?.get(i)?.entity
                                if (incomingItem == null || incomingItem == feed.schedules?.get(i)?.entity) {
                                    continue
                                }
                                DailySchedulesViewHolder::class.simpleName
                                feed.schedules = p
                                found = true
                                break
                            }
                            if (found && !feed.isUpdating()) {
                                val pos = feed.itemTypes.indexOf(-4)
                                if (pos >= 0) feed.notifyItemChanged(pos)
                            }
                        }
                        else -> {
                            feed.schedules = p
                            if (!feed.isUpdating()) {
                                val pos = feed.itemTypes.indexOf(-4)
                                if (pos >= 0) feed.notifyItemChanged(pos)
                            }
                        }
                    }
                    // The header row is rebound after every schedules emission.
                    val headerPos = feed.itemTypes.indexOf(-10)
                    if (headerPos >= 0) feed.notifyItemChanged(headerPos)
                }
            }
        }
    }
}
