/*
 * Binds the home's segmented section tabs to a DashboardTabsDataHolder and passes the user's tab
 * choices to tabSelectionListener. The tab specs come lazily from DashboardFactory id 0.
 * updateTabs applies the selection and the unread badge, and isUpdating keeps that programmatic
 * selection from being reported as a user choice.
 */
package app.callbacks

import ai.taldatec.app.R
import ai.taldatec.app.ui.home.views.DashboardSegmentTabsView
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.input.EventViewHolder

class DashboardTabsViewHolder(context: Context, var tabState: DashboardTabsDataHolder?, parent: ViewGroup) : EventViewHolder(context, (LayoutInflater.from(context).inflate(R.layout.view_dashboard_tabs, parent, false) ?: throw NullPointerException("rootView")) as DashboardSegmentTabsView, -10, true) {

    private val binding = itemView as DashboardSegmentTabsView
    private val tabsLazy = lazy(DashboardFactory(context, 0))
    private var isUpdating = false
    var tabSelectionListener: ((HomeSection) -> Unit)? = null

    init {
        updateTabs()

        @Suppress("UNCHECKED_CAST")
        val tabs = tabsLazy.value as List<TabSpec>
        binding.setTabs(tabs, tabState?.selectedTab)

        binding.onTabSelectedListener = { section ->
            if (!isUpdating) {
                tabSelectionListener?.invoke(section)
            }
        }

        updateTabs()
    }


    fun updateTabs() {
        // Null state falls back to the upcoming schedule tab and zero unread.
        val selectedTab = tabState?.selectedTab ?: HomeSection.UPCOMING_SCHEDULE
        val unreadCount = tabState?.unreadActivityCount ?: 0
        // The flag wraps only selectTab, so the listener set in init ignores this selection.
        isUpdating = true
        binding.selectTab(selectedTab)
        isUpdating = false
        binding.setTabBadgeCount(HomeSection.RECENT_ACTIVITY, unreadCount)
    }

}
