/*
 * Routes one callback value to the home screen's feed, counters or channel picker, with the kind
 * fixed at construction choosing the branch, so one class can serve many LiveData observers and
 * listeners. Kind 5 builds the HomeAdapter once the first non-empty list arrives. It then sets a
 * kind 7 handler as the adapter's listener and registers kind 8 and 9 handlers on the latest-jobs
 * and schedule states. The feed kinds reach the adapter through activity.feedAdapter and do
 * nothing while it is null. Kind 7 fills activity.pendingActions, which HomeLazyAction and
 * HomeIntentAction copy into their intent and then clear.
 */
package ai.taldatec.app.ui.home

import ai.taldatec.app.R
import ai.taldatec.app.data.local.datasource.data.StatusCount
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.remote.api.responses.IAPPromotionsResponse
import ai.taldatec.app.data.remote.models.iap.Promotion
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.module.datasync.work.DataSyncWorker
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType

import android.text.TextUtils
import android.view.View

import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.callbacks.DailySchedulesPopup
import app.callbacks.NextSchedulesPopup
import app.home.feed.HomeAdapter
import app.paywall.ActionStyle
import app.ui.errors.ApiSuccessResult
import kotlinx.coroutines.launch

// Feed row types used below: -5 latest jobs, -4 daily schedules, -10 header.
class HomeActionHandler(
    val activity: HomeActivity,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * The cast at the start of each branch is the contract with the caller: a handler must be
     * registered with the kind that matches what its source emits, or the cast fails at runtime.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            // Starts a one-off data sync under a unique name with KEEP, so a tap while that sync
            // is still queued or running adds no second worker.
            0 -> {
                p as ProgressView
                val appContext = activity.applicationContext
                val request = OneTimeWorkRequest.Builder(DataSyncWorker::class.java)
                    .addTag("DATA_SYNC_WORKER__prod")
                    .build()
                WorkManager.getInstance(appContext)
                    .enqueueUniqueWork("DATA_SYNC_WORKER__prod", ExistingWorkPolicy.KEEP, request)
            }
            // A new task count is paired with the current syncState list, and kind 3 does the
            // reverse, so either change redraws recent activity with both values; null becomes 0
            // or an empty list.
            1 -> {
                p as Int?
                activity.feedAdapter?.setRecentActivities(
                    p ?: 0,
                    activity.viewModel.syncState.value as List<Any?>? ?: emptyList(),
                )
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val items = p as List<StatusCount>?
                // The one row holds all jobs and those of the statuses asked for (0, 1, 2, 4); no
                // row shows "0" for both.
                val counts = items?.firstOrNull()
                val counters = activity.binding.content.statusCounters
                counters.navDraftsCountView.text = (counts?.filteredJobs ?: 0).toString()
                counters.viewStatusCountTotal.text = (counts?.totalJobs ?: 0).toString()
            }
            3 -> {
                p as List<*>?
                activity.feedAdapter?.setRecentActivities(
                    activity.viewModel.taskCount.value ?: 0,
                    p ?: emptyList(),
                )
            }
            // Only the header row (-10) is rebound, and only when the count changed: 3 followed by
            // 3 again leaves the row untouched, and an indexOf of -1 (no header) skips the notify.
            4 -> {
                p as Int?
                activity.feedAdapter?.let { feed ->
                    val v = p ?: 0
                    if (feed.scheduleCount != v) {
                        feed.scheduleCount = v
                        val idx = feed.layoutTypes.indexOf(-10)
                        if (idx >= 0) feed.notifyItemChanged(idx)
                    }
                }
            }
            // An empty list leaves the screen loading and keeps the loadingState observer, so the
            // feed is built on the first non-empty emission only.
            5 -> {
                p as List<*>
                if (p.isNotEmpty()) {
                    activity.persistentStore.initialStartup = false
                    activity.binding.content.addButton.visibility = View.VISIBLE
                    activity.binding.content.progressView.hide()
                    val feedView = activity.binding.content.feedBinding.feedList
                    feedView.layoutManager = LinearLayoutManager(
                        /* context = */ activity,
                        /* orientation = */ LinearLayoutManager.VERTICAL,
                        /* reverseLayout = */ false,
                    )
                    val adsService = activity.adsManager
                    // The adapter starts from the current latest-jobs and schedule values, and the
                    // kind 8 and 9 observers added below keep them in step afterwards.
                    val latestJobs = activity.viewModel.premiumState.value
                    val schedules = activity.viewModel.backupState.value
                    // Only a success state supplies the main promotion; any other state builds the
                    // feed without one.
                    val promotion: Promotion? =
                        if (activity.viewModel.filterStateFlow.value is ApiSuccessResult<*>) {
                            val state = activity.viewModel.filterStateFlow.value as ApiSuccessResult<*>
                            (state.data as IAPPromotionsResponse?)?.promotions?.firstOrNull { it.isMain == true }
                        } else {
                            null
                        }
                    val feedAdapter = HomeAdapter(activity, adsService, p, latestJobs, schedules as List<Any?>?, promotion)
                    feedAdapter.homeListener = HomeActionHandler(activity, 7)
                    feedView.adapter = feedAdapter
                    activity.feedAdapter?.setRecentActivities(
                        activity.viewModel.taskCount.value ?: 0,
                        activity.viewModel.syncState.value as List<Any?>? ?: emptyList(),
                    )

                    activity.viewModel.runSequence1342()
                    activity.viewModel.loadData()
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch { CollectIapPromotions(viewModel)() }
                    // LiveData hands an already set value straight to a newly registered active
                    // observer, so kinds 8 and 9 run at once with the current lists.
                    activity.viewModel.premiumState.observe(activity, Observer<Any?>(HomeActionHandler(activity, 8)))
                    activity.viewModel.backupState.observe(activity, Observer<Any?>(HomeActionHandler(activity, 9)))
                    // Removing every loadingState observer tied to this activity stops later
                    // emissions from building the adapter again.
                    activity.viewModel.loadingState.removeObservers(activity)
                }
            }
            6 -> {
                // The channel groups of the picked action (FilterChannelsCoroutine): one item a
                // channel type.
                @Suppress("UNCHECKED_CAST")
                val groups = p as List<Pair<ChannelType, List<Any>>>?
                val channels = MenuBuilder(activity)
                val channelsPool = groups?.map { it.first }
                channelsPool?.forEach {
                    // MenuBuilder.add takes group id, item id and order, and the channel type id
                    // fills all three, so menu items are ordered by channel id.
                    channels.add(it.id, it.id, it.id, it.nameLocalized)
                }
                // A null or empty channel list is treated as a failed load.
                if (channels.size() == 0) {
                    val popup = activity.channelPopup
                    val message = activity.getString(R.string.channels_loaded_failed)
                    // loading is cleared even when no popup is visible, while the message, the
                    // action button and the dismiss handler are set only on a showing popup.
                    popup.loading = false
                    if (popup.isAnyShowing) {
                        // An empty failure message falls back to a fixed string resource.
                        popup.progressView.showMessage(
                            if (TextUtils.isEmpty(message)) popup.context.getString(2131952545) else message
                        )
                        popup.progressView.actionButton.visibility = View.VISIBLE
                        popup.progressView.hideLoading()
                        popup.progressView.setOnButtonClick { popup.dismissAll() }
                    }
                } else {
                    // The picker contents are replaced only when at least one channel arrived.
                    activity.channelPopup.setMenu(channels)
                }
            }
            7 -> {
                // Keys left from an earlier pick are cleared first, so only unlocks granted for
                // this choice travel with the next ScheduleActivity launch.
                val actionType = p as ActionType?
                activity.pendingActions.clear()
                activity.viewModel.selectedActionType.value = actionType
                if (actionType == null) {
                    // HomeLazyAction kind 8 takes its else branch, which opens ScheduleActivity
                    // for a new task and passes, then clears, pendingActions.
                    val createTask = HomeLazyAction(activity, 8)
                    val access = activity.premiumAccessManager
                    // A rewarded unlock records the key before task creation opens.
                    access.gateFeature("multi_actions", activity, ActionStyle.DEFAULT, {
                        activity.pendingActions.add("multi_actions")
                        createTask()
                    }) { createTask() }
                } else {
                    // A specific action is checked by its id, with a rewarded callback that
                    // records the action's unlock key before the regular one: both offer the
                    // action's channels in the picker.
                    val callback = {
                        // The previous action's channels are dropped while this action's load.
                        activity.channelPopup.setItems(ArrayList<Any>())
                        activity.channelPopup.loading = true
                        activity.channelPopup.show()
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch { FilterChannelsCoroutine(viewModel, actionType).run() }
                        Unit
                    }
                    activity.premiumAccessManager.gateFeatureByType(
                        "action",
                        actionType.id,
                        activity,
                        ActionStyle.DEFAULT,
                        {
                            // When no entitlement matches, nothing is recorded and the rewarded
                            // path behaves like the regular callback.
                            activity.premiumAccessManager.entitlementStore.findEntitlement("action", actionType.id)
                                ?.key?.let { activity.pendingActions.add(it) }
                            callback()
                        },
                        callback,
                    )
                }
            }
            // ID sets are compared both ways with containsAll, so order and duplicates are
            // ignored: incoming [1, 2] against existing [2, 1] counts as the same set and goes to
            // the per-position check, while [1, 2] against [1] replaces the list outright.
            8 -> {
                p as List<JobModel>?
                activity.feedAdapter?.let { feed ->
                    val incomingIDs = p?.map { it.entity!!.id } ?: emptyList()
                    val existingIDs = feed.tasks?.map { (it as JobModel).entity!!.id } ?: emptyList()
                    val incomingEqualsExisting = incomingIDs.containsAll(existingIDs)
                    val existingEqualsIncoming = existingIDs.containsAll(incomingIDs)
                    when {
                        incomingEqualsExisting && existingEqualsIncoming -> {
                            NextSchedulesPopup::class.simpleName
                            var found = false
                            // Entities are compared position by position; a null incoming entity
                            // is skipped, and the first difference swaps in the whole new list and
                            // stops the loop.
                            for (i in incomingIDs.indices) {
                                val incomingItem = p?.get(i)?.entity
                                if (incomingItem == null || incomingItem == (feed.tasks?.get(i) as JobModel?)?.entity) {
                                    continue
                                }
                                NextSchedulesPopup::class.simpleName
                                feed.tasks = p
                                found = true
                                break
                            }
                            // shimmerLoading forces one rebind even when nothing changed, and is
                            // then cleared.
                            val surfaceReset = found || feed.shimmerLoading
                            feed.shimmerLoading = false
                            // RecyclerView throws if an item is notified while it computes a
                            // layout, so the notify is skipped then, though tasks are already
                            // replaced. For example, a null list against empty tasks gives two
                            // empty ID lists, no loop passes and found false, so row -5 rebinds
                            // only if shimmerLoading was set.
                            if (surfaceReset && !activity.binding.content.feedBinding.feedList.isComputingLayout) {
                                val pos = feed.layoutTypes.indexOf(-5)
                                if (pos >= 0) feed.notifyItemChanged(pos)
                            }
                        }
                        else -> {
                            // Different ID sets always replace tasks and clear the loading flag
                            // before row -5 is rebound.
                            feed.shimmerLoading = false
                            feed.tasks = p
                            if (!activity.binding.content.feedBinding.feedList.isComputingLayout) {
                                val pos = feed.layoutTypes.indexOf(-5)
                                if (pos >= 0) feed.notifyItemChanged(pos)
                            }
                        }
                    }
                    // The slot follows the data unless the user picked a tab.
                    feed.updateSection()
                    // The header row is rebound after every emission, whether or not the tasks
                    // changed.
                    val headerPos = feed.layoutTypes.indexOf(-10)
                    if (headerPos >= 0) feed.notifyItemChanged(headerPos)
                }
            }
            else -> {
                // Same diff as kind 8 applied to schedules, but with no loading flag: unchanged
                // schedules never rebind row -4.
                p as List<DailyScheduleModel>?
                activity.feedAdapter?.let { feed ->
                    val incomingIDs = p?.map { it.entity!!.id } ?: emptyList()
                    val existingIDs = feed.upcomingItems?.map { (it as DailyScheduleModel).entity!!.id } ?: emptyList()
                    val incomingEqualsExisting = incomingIDs.containsAll(existingIDs)
                    val existingEqualsIncoming = existingIDs.containsAll(incomingIDs)
                    when {
                        incomingEqualsExisting && existingEqualsIncoming -> {
                            DailySchedulesPopup::class.simpleName
                            var found = false
                            for (i in incomingIDs.indices) {
                                val incomingItem = p?.get(i)?.entity
                                if (incomingItem == null || incomingItem == (feed.upcomingItems?.get(i) as DailyScheduleModel?)?.entity) {
                                    continue
                                }
                                DailySchedulesPopup::class.simpleName
                                feed.upcomingItems = p
                                found = true
                                break
                            }
                            if (found && !activity.binding.content.feedBinding.feedList.isComputingLayout) {
                                val pos = feed.layoutTypes.indexOf(-4)
                                if (pos >= 0) feed.notifyItemChanged(pos)
                            }
                        }
                        else -> {
                            // A different ID set, such as one with an added schedule, replaces
                            // upcomingItems and rebinds row -4.
                            feed.upcomingItems = p
                            if (!activity.binding.content.feedBinding.feedList.isComputingLayout) {
                                val pos = feed.layoutTypes.indexOf(-4)
                                if (pos >= 0) feed.notifyItemChanged(pos)
                            }
                        }
                    }
                    // updateSection and the header rebind run on every emission, as in kind 8.
                    feed.updateSection()
                    val headerPos = feed.layoutTypes.indexOf(-10)
                    if (headerPos >= 0) feed.notifyItemChanged(headerPos)
                }
            }
        }
    }
}
