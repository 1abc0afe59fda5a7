/*
 * Builds the home screen list: a fixed header of five cards, then job rows, then one progress
 * footer. rebuildItems fills layoutTypes with the header's view types, and getItemViewType,
 * getItemId and onBindViewHolder all index into that list before they treat a position as a job
 * row. The fifth header slot is dynamic: chooseSection picks recent activity, upcoming schedule or
 * latest tasks from the data held in fields. setRecentActivities and the tab listener can change
 * that slot and notify the RecyclerView. A tab chosen by the user sets locked, and later data
 * updates then leave the section alone.
 */
package app.home.feed

import ai.taldatec.app.R
import androidx.core.view.isGone
import androidx.core.view.isVisible
import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors
import app.ads.AdPlacement
import app.ads.placement.BannerAdPlacer
import app.callbacks.ActionCardHolder
import app.callbacks.ActivityFeedPreviewDataHolder
import app.callbacks.ActivityFeedViewHolder
import app.callbacks.AdViewHolder
import app.callbacks.BannerState
import app.callbacks.DailySchedulesPopup
import app.callbacks.DashboardTabsDataHolder
import app.callbacks.DashboardTabsViewHolder
import app.callbacks.ExpandableActionCardViewHolder
import app.callbacks.HomeSection
import app.callbacks.NextSchedulesDataHolder
import app.callbacks.NextSchedulesPopup
import app.callbacks.PromotionBanner
import app.callbacks.QuickActionsDataHolder
import app.callbacks.TaskItems
import app.support.AppHelpers
import app.ui.input.BaseItemAdapter
import app.ui.input.EventViewHolder
import app.ui.input.ProgressViewHolder
import app.ui.jobs.JobViewHolder
import ai.taldatec.app.data.cache.manager.SettingsManager
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.remote.models.iap.Promotion
import ai.taldatec.app.ui.home.HomeActionHandler

/** Home screen adapter: fixed header cards, then job items and a progress footer. */
class HomeAdapter(
    val activity: Activity,
    val adsService: BannerAdPlacer,
    val alertItems: List<Any?>?,
    var tasks: List<Any?>?,
    var upcomingItems: List<Any?>?,
    promotion: Promotion?
) : BaseItemAdapter(activity, emptyList()) {

    /**
     * Total count of recent activity, shown in the activity feed preview next to the shorter
     * latestTasks list.
     */
    var latestTasksTotal = 0
    /**
     * Recent activity preview set by setRecentActivities; while it is non-empty, chooseSection
     * returns RECENT_ACTIVITY.
     */
    var latestTasks: List<Any?>? = null
    /**
     * Decides which view type fills the dynamic header slot; every rebuildItems call reads it.
     */
    var section: HomeSection = HomeSection.UPCOMING_SCHEDULE
    /**
     * View types of the header positions in order. Position p is a header only while p <
     * layoutTypes.size.
     */
    val layoutTypes = ArrayList<Int>()
    val adsEnabled = true
    val tipsEnabled = true
    val summaryVisible = true
    /**
     * While true, the latest tasks card shows a shimmer; when false, that shimmer view is hidden.
     */
    var shimmerLoading = true
    /**
     * Set by the first tab selection; after that, updateSection returns false without changing
     * anything.
     */
    var locked = false
    var promo = promotion
    /**
     * Stays null until the promotion holder's callback sets it to true; a true value hides the
     * promotion on every later bind.
     */
    var promoDismissed: Boolean? = null
    var homeListener: HomeActionHandler? = null
    /**
     * Only passed to the dashboard tabs holder together with the current section.
     */
    var scheduleCount = 0

    // Lazy loaded settings
    val settingsManager: SettingsManager by lazy {
        // Built on first access, which happens on the first bind of a non-null job. The stores
        // come from the Hilt entry point resolved against the application context, so the manager
        // does not hold the Activity.
        val settingStore = EntryPointAccessors
            .fromApplication(context.applicationContext, AppEntryPoint::class.java)
            .settingStore()
        val persistentStore = EntryPointAccessors
            .fromApplication(context.applicationContext, AppEntryPoint::class.java)
            .persistentStore()
        SettingsManager(context.applicationContext, settingStore, persistentStore)
    }

    /**
     * chooseSection runs while latestTasks is still null, so construction can only pick
     * UPCOMING_SCHEDULE or LATEST_TASKS. The footer is counted as exactly one item.
     */
    init {
        // Set the initial section BEFORE building layout types
        this.section = chooseSection()
        rebuildItems()
        headerCount = layoutTypes.size
        footerCount = 1
    }

    /**
     * Determines which section to show based on data availability.
     * Priority: recent activity > upcoming schedule > latest tasks.
     */
    fun chooseSection(): HomeSection {
        // A null upcoming list counts as zero schedules, so a null list and an empty list give the
        // same result.
        val scheduleCountSafe = upcomingItems?.size ?: 0
        val latestAvailable = !latestTasks.isNullOrEmpty()
        val tasksAvailable = !tasks.isNullOrEmpty()

        // Checks run top to bottom. Example: empty latestTasks and three upcoming items give
        // UPCOMING_SCHEDULE. With no data at all, the result is LATEST_TASKS, the same as when
        // tasks exist.
        return when {
            latestAvailable -> HomeSection.RECENT_ACTIVITY
            // Priority 2: Show upcoming schedules (skip if empty)
            scheduleCountSafe > 0 -> HomeSection.UPCOMING_SCHEDULE
            // Priority 3: Show latest tasks (skip if empty)
            tasksAvailable -> HomeSection.LATEST_TASKS
            // Fallback: Latest tasks
            else -> HomeSection.LATEST_TASKS
        }
    }

    /**
     * Re-evaluates the section state when data updates.
     */
    fun updateSection(): Boolean {
        // Returns true only when the section actually changed and the header was rebuilt. Callers
        // use a true result to skip their own notification for the dynamic slot.
        if (locked) return false
        val newSection = chooseSection()
        if (newSection == section) return false

        // Captured before the rebuild so the notification targets the old dynamic slot. The slot
        // index is 4 in both layouts because rebuildItems always adds five entries.
        val oldLastIndex = layoutTypes.lastIndex
        section = newSection
        rebuildItems()

        // Synchronize the RecyclerView data without full reset
        if (oldLastIndex >= 0) {
            // A remove followed by an insert at the same index, rather than a change, makes the
            // RecyclerView create a holder of the new view type for that slot.
            notifyItemRangeRemoved(oldLastIndex, 1)
            notifyItemRangeInserted(oldLastIndex, 1)
        }
        return true
    }

    /**
     * Always produces exactly five entries; only the last one depends on section. Example:
     * UPCOMING_SCHEDULE gives [-6, -2, -3, -10, -4] and headerCount 5.
     */
    fun rebuildItems() {
        layoutTypes.clear()
        // [0 to 3: BackupReminder, AlertCenter, Promo, DashboardTabs]
        layoutTypes.addAll(listOf(-6, -2, -3, -10))

        // [4: Dynamic Slot]
        val sectionLayout = when (section) {
            HomeSection.RECENT_ACTIVITY -> -9
            HomeSection.UPCOMING_SCHEDULE -> -4
            HomeSection.LATEST_TASKS -> -5
        }
        layoutTypes.add(sectionLayout)
        // headerCount has to track layoutTypes because onBindViewHolder subtracts it to find a
        // job's content position.
        headerCount = layoutTypes.size
    }

    /**
     * Sets the recent activity preview and refreshes the affected header cards.
     */
    fun setRecentActivities(count: Int, posts: List<Any?>?) {
        // Both fields are stored before updateSection so that chooseSection and later binds see
        // the new preview.
        this.latestTasks = posts
        this.latestTasksTotal = count

        // 1. Has the section state shifted?
        val sectionChanged = updateSection()

        // 2. If Section didn't shift, ensure we specifically notify the feed
        val feedIndex = layoutTypes.indexOf(-9)
        // The -9 slot exists only when the section is RECENT_ACTIVITY. If updateSection already
        // replaced the slot, a change notification for it is not needed.
        if (!sectionChanged && feedIndex >= 0) {
            notifyItemChanged(feedIndex)
        }

        // 3. Always update the Tabs to reflect current availability
        val tabsIndex = layoutTypes.indexOf(-10)
        // The tabs holder rebuilds its state from section on every bind, so it is refreshed
        // whether or not the section moved.
        if (tabsIndex >= 0) {
            notifyItemChanged(tabsIndex)
        }
    }

    /**
     * Header rows use their view type as the id, and the footer uses -999. A job row uses its
     * entity id, or 0 when the job or its entity is null. Example: with five headers, position 7
     * reads the job at index 2.
     */
    override fun getItemId(position: Int): Long {
        return if (position < layoutTypes.size) {
            layoutTypes[position].toLong()
        } else if (position == getLastPosition()) {
            -999L
        } else {
            (items?.get(position - headerCount) as JobModel?)?.entity?.id ?: 0L
        }
    }

    /**
     * Job rows all share view type 0, which reaches the else branches in both onCreateViewHolder
     * and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < layoutTypes.size) {
            layoutTypes[position]
        } else if (position == getLastPosition()) {
            -999
        } else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Position in the item list. It is meaningful only for job rows; for header rows it is
        // negative.
        val contentPosition = position - headerCount
        when (viewType) {
            // PROGRESS [Footer]
            -999 -> bindHolder(holder as EventViewHolder, position, true)

            // 1. DASHBOARD TABS [Slot 3]
            -10 -> {
                val tabHolder = holder as DashboardTabsViewHolder
                // A fresh state built from section and scheduleCount on every bind, so the tabs
                // show the latest selection.
                tabHolder.tabState = DashboardTabsDataHolder(section, scheduleCount)
                tabHolder.updateTabs()
            }

            // 2. ACTIVITY FEED [Slot 4]
            -9 -> {
                val feedHolder = holder as ActivityFeedViewHolder
                @Suppress("UNCHECKED_CAST")
                feedHolder.bindData(ActivityFeedPreviewDataHolder(latestTasks as List<ActivityEventModel>?, latestTasksTotal))
            }

            // 3. BANNER AD
            -7 -> {
                val adHolder = holder as AdViewHolder
                val placement = AdPlacement.BANNER_HOME
                // When ads are disabled, the state resets to IDLE, so the banner loads again once
                // ads are allowed.
                if (adsService.adsStore.adsDisabled) {
                    // Reset the banner and keep it hidden
                    adHolder.state = BannerState.IDLE
                    adHolder.hideAd()
                    return
                }
                // SHOWN only makes the existing banner visible again, and LOADING is left to
                // finish on its own. This keeps rebinds from starting a second load.
                when (adHolder.state) {
                    BannerState.SHOWN -> {
                        adHolder.binding.bannerAdContainer.isVisible = true
                        adHolder.itemView.isVisible = true
                    }
                    BannerState.LOADING -> Unit
                    // A failed or reset banner loads again.
                    BannerState.FAILED, BannerState.IDLE -> adHolder.loadAd(activity, adsService, placement)
                }
            }

            // 4. PROMOTION [Slot 2]
            -3 -> {
                val promoHolder = holder as PromotionBanner
                promoHolder.promotion = promo
                val nativeHolder = promoHolder.binding
                // header and cta are written only when non-null, so a missing value keeps the text
                // the view already had. title and description are always written, which includes
                // null.
                if (promo != null) {
                    promo?.header?.let { nativeHolder.header.text = it }
                }
                nativeHolder.title.text = promo?.title
                nativeHolder.tertiary.text = promo?.description
                promo?.cta?.let { nativeHolder.secondary.text = it }
                // The promotion is hidden when there is none or when the user dismissed it. The
                // dismissal check comes last, so it wins over the visibility set just before it.
                if (promoHolder.promotion == null) promoHolder.hide()
                else {
                    nativeHolder.primary.isVisible = true
                    promoHolder.itemView.isVisible = true
                }
                if (promoDismissed == true) promoHolder.hide()
            }

            // 5. UNIFIED ALERT CENTER [Slot 1]
            -2 -> {
                val actionHolder = holder as ActionCardHolder
                // Pass all alerts
                val dataHolder = QuickActionsDataHolder(alertItems?.toMutableList())
                actionHolder.renderActions(dataHolder)

                // Read system monitor counts
                val settings = actionHolder.settingStore as SettingStore
                val blocking = settings.sysMonitorBlockingCount
                val reliability = settings.sysMonitorReliabilityWarningsCount
                val optional = settings.sysMonitorOptionalAlertsCount
                // Blocking and reliability counts add up to the critical count. Optional alerts
                // count only when there are no critical ones. Example: blocking 2, reliability 1
                // and optional 4 give a critical card showing 3. Blocking 0, reliability 0 and
                // optional 4 give the optional card.
                val criticalCount = blocking + reliability
                val hasCritical = criticalCount > 0
                val hasOptional = !hasCritical && optional > 0

                // Show unified Alert Center if there are any alerts
                val showAlertCenter = hasCritical || hasOptional

                with(actionHolder.binding) {
                    if (showAlertCenter) {
                        layout.isVisible = true
                        
                        // Get views
                        val messageView = messageView
                        val titleView = titleView
                        val labelView = labelView
                        val countView = countView
                        val countLabelView = countLabelView
                        
                        if (hasCritical) {
                            // Critical/Warning alerts
                            labelView.text = actionHolder.context2.getString(R.string.home_critical_label)
                            countLabelView.text = "$criticalCount"
                            countView.text = actionHolder.context2.resources.getQuantityString(
                                R.plurals.home_critical_count, 
                                criticalCount
                            )
                            // The count is passed as a format argument as well as choosing between
                            // the one and other strings.
                            messageView.text = actionHolder.context2.getString(
                                if (criticalCount == 1) R.string.home_critical_message_one 
                                else R.string.home_critical_message_other, 
                                criticalCount
                            )
                            // Personalize title based on severity
                            titleView.text = when {
                                // Example: blocking 2 with reliability 0 takes the blocking-only
                                // title. Blocking 0 reaches this branch only with reliability
                                // above zero, so it gets the reliability title.
                                blocking > 0 && reliability > 0 -> actionHolder.context2.getString(R.string.home_blocking_and_reliability_title)
                                blocking > 0 -> actionHolder.context2.getString(R.string.home_blocking_title)
                                else -> actionHolder.context2.getString(R.string.home_reliability_title)
                            }
                        } else {
                            // Optional reminders
                            labelView.text = actionHolder.context2.getString(R.string.home_optional_label)
                            countLabelView.text = "$optional"
                            countView.text = actionHolder.context2.resources.getQuantityString(R.plurals.home_optional_count, optional)
                            messageView.text = actionHolder.context2.getString(
                                if (optional == 1) R.string.home_optional_message_one 
                                else R.string.home_optional_message_other, optional
                            )
                            titleView.text = actionHolder.context2.getString(R.string.home_optional_title)
                        }
                    } else {
                        // All three counts are zero, so the whole alert layout is hidden.
                        actionHolder.binding.layout.isVisible = false
                    }
                }
            }

            // 6. BACKUP REMINDER [Slot 0]
            -6 -> {
                val backupReminderHolder = holder as ExpandableActionCardViewHolder
                
                val settingStore = backupReminderHolder.settingsLazy.value as SettingStore
                
                // A dismissed reminder is hidden and the bind returns early, so none of the text
                // below is set.
                if (settingStore.backupBannerDismissed) {
                    // Ensure hidden if dismissed
                    if (backupReminderHolder.isCardVisible()) {
                        backupReminderHolder.hideCard()
                    }
                    return
                }
                
                // Content depends on whether the user is new or returning
                val isNew = (backupReminderHolder.userLazy.value as UserManager).isNewUser()
                val context = backupReminderHolder.itemView

                with(backupReminderHolder.binding) {
                    // The comparison with true treats a null result like a returning user.
                    if (isNew == true) {
                        // NEW USER: Show the backup prompt if no automatic backup is set
                        val missingBackups = settingStore.automaticBackup == 0
                        
                        // An automaticBackup value of 0 is what leads to the backup prompt; any
                        // other value hides the card.
                        if (missingBackups) {
                            // Set text dynamically
                            resultContainer.setText2(backupReminderHolder.context2.getString(R.string.backup_reminder_message))
                            title.setText(R.string.backup_reminder_title)
                            neverAskActionBtn.setText(R.string.backup_reminder_primary)
                            closeBtn.setText(R.string.backup_reminder_secondary)
                            
                            // Visibility is set only when the card is not already visible, so a
                            // card that is already showing is not touched again.
                            if (!backupReminderHolder.isCardVisible()) {
                                resultContainer.isVisible = true
                                context.isVisible = true
                            }
                        } else {
                            if (backupReminderHolder.isCardVisible()) {
                                backupReminderHolder.hideCard()
                            }
                        }
                    } else {
                        // RETURNING USER: Show recovery prompt if no restore was done yet
                        val hasRecentRestore = settingStore.lastRestoreDate != 0L
                        
                        if (!hasRecentRestore) {
                            // Set text dynamically for returning user
                            resultContainer.setText2(backupReminderHolder.context2.getString(R.string.restore_reminder_message))
                            title.setText(R.string.restore_reminder_title)
                            neverAskActionBtn.setText(R.string.restore_reminder_primary)
                            closeBtn.setText(R.string.restore_reminder_secondary)
                            
                            if (!backupReminderHolder.isCardVisible()) {
                                resultContainer.isVisible = true
                                context.isVisible = true
                            }
                        } else {
                            if (backupReminderHolder.isCardVisible()) {
                                backupReminderHolder.hideCard()
                            }
                        }
                    }
                }
            }

            // 7. LATEST TASKS [Slot 4 Alternative]
            -5 -> {
                val holder = holder as NextSchedulesPopup
                // The current tasks field is wrapped again on each bind, so the card reflects any
                // reassignment of tasks.
                val tasks = TaskItems(tasks)
                holder.data = tasks
                with(holder.binding) {
                    val isLoading = shimmerLoading
                    // While loading, the subscribers view is hidden and the shimmer runs. Once
                    // loading ends, the shimmer is stopped and its view is hidden.
                    if (isLoading) {
                        subscribers.isGone = true
                        with(viewModel) {
                            startShimmer()
                        }
                    } else with(viewModel) {
                        stopShimmer()
                        isGone = true
                    }
                }
            }

            // 8. UPCOMING SCHEDULE [Slot 4 Alternative]
            -4 -> {
                val holder = holder as DailySchedulesPopup
                @Suppress("UNCHECKED_CAST")
                val data = NextSchedulesDataHolder(upcomingItems as List<DailyScheduleModel>?)
                holder.data = data
            }

            // MAIN JOB ITEMS
            else -> {
                val itemHolder = holder as JobViewHolder
                // contentPosition is position minus the five headers.
                val job = getItem(contentPosition) as JobModel?
                itemHolder.bindPosition = contentPosition
                itemHolder.adapterPosition = position

                // A null job leaves the holder's earlier content in place and updates only its
                // positions.
                if (job != null) {
                    val settings = settingsManager
                    AppHelpers.getJobReadiness(context, settings, job)
                    itemHolder.bind(job)

                    // Job rows on the home screen never show selection, so the checkbox is reset
                    // after every bind.
                    itemHolder.setCheckboxVisible(false)
                    itemHolder.setChecked(false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // 1. PROMOTION BANNER [Slot 2]
            -3 -> PromotionBanner(context, parent).apply {
                // The promotion card starts hidden, and only a bind with a promotion shows it.
                hide()
                // A dismissed promotion stays hidden on later binds.
                callback = { promoDismissed = true }
            }

            // 3. BANNER AD
            -7 -> AdViewHolder(context, parent)

            // 2. BACKUP REMINDER [Slot 0]
            -6 -> ExpandableActionCardViewHolder(context, parent)

            // 8. LATEST TASKS [Slot 4 Alternative]
            -5 -> NextSchedulesPopup(context, TaskItems(tasks), parent).apply {
                with(binding) {
                    if (shimmerLoading) {
                        subscribers.isGone = true
                        with(viewModel) {
                            startShimmer()
                        }
                    } else with(viewModel) {
                        stopShimmer()
                        isGone = true
                    }
                }
            }

            // 9. UPCOMING SCHEDULE [Slot 4 Alternative]
            -4 -> DailySchedulesPopup(context, NextSchedulesDataHolder(upcomingItems as List<DailyScheduleModel>?), parent)

            // 10. PROGRESS [Footer]
            -999 -> ProgressViewHolder(context, parent).apply {
                // The footer height is 96dp, converted with the system display metrics rather than
                // the activity's resources.
                setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, Resources.getSystem().displayMetrics).toInt())
            }

            // 2. DASHBOARD TABS [Slot 3]
            -10 -> {
                // The initial state comes from section and scheduleCount, and later binds replace
                // it.
                val tabs = DashboardTabsDataHolder(section, scheduleCount)
                DashboardTabsViewHolder(context, tabs, parent).apply {
                    // A tab picked by the user shows its section in the dynamic slot and locks it
                    // there, so later data no longer moves the section.
                    tabSelectionListener = { picked ->
                        locked = true
                        if (picked != section) {
                            val slot = layoutTypes.lastIndex
                            section = picked
                            rebuildItems()
                            notifyItemRangeRemoved(slot, 1)
                            notifyItemRangeInserted(slot, 1)
                        }
                    }
                }
            }

            // 2. ACTIVITY FEED [Slot 4]
            -9 -> {
                    @Suppress("UNCHECKED_CAST")
                    val activityData = ActivityFeedPreviewDataHolder(latestTasks as List<ActivityEventModel>?, latestTasksTotal)
                    ActivityFeedViewHolder(context, activityData, parent)
                }

            // 5. UNIFIED ALERT CENTER [Slot 1]
            -2 -> {
                val active = QuickActionsDataHolder(alertItems?.toMutableList())
                // homeListener is read once here, so assigning it after this holder exists does
                // not reach the holder.
                ActionCardHolder(context, active, parent).apply {
                    homeFragment = homeListener
                }
            }

            // MAIN JOB ITEMS
            else -> JobViewHolder(context, parent).apply {
                setCheckboxVisible(false)
                setChecked(false)
                longClickEnabled = false
                setCardStroke(adsEnabled)
                setEndSpacingVisible(tipsEnabled)
                binding.endSpacingSpace.isVisible = summaryVisible
                jobListener = null
                onSelectListener = null
            }
        }
    }

    /**
     * Recycling does no cleanup here. A holder keeps state such as its banner state or shimmer
     * until it is bound again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }
}
