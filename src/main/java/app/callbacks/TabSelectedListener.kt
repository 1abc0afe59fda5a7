/*
 * Tab selection listener whose behaviour is picked by the listener integer. With 0, position is
 * treated as the home segmented tabs: the listener restyles them and reports the section whose id
 * is in the tab's tag. Any other value treats position as a ViewPager2 and pages, with animation,
 * to the selected tab's index. Unselect and reselect do nothing in either mode.
 */
package app.callbacks

import ai.taldatec.app.ui.home.views.DashboardSegmentTabsView
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class TabSelectedListener(val position: ViewGroup, val listener: Int) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        when (listener) {
            0 -> {
                val i = tab.position
                (position as DashboardSegmentTabsView).let {
                    it.updateTabStyles(i)
                    // The tab's tag carries the id of its section
                    val tabId = (tab.tag as? Int) ?: 0
                    // A tag that is not an Int becomes 0, and if no section has that id, nothing
                    // is reported.
                    HomeSection.entries.firstOrNull { section -> section.id == tabId }?.let { section ->
                        it.onTabSelectedListener?.invoke(section)
                    }
                }
            }

            else -> {
                val i = tab.position
                (position as ViewPager2).apply {
                    setCurrentItem(i, true)
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        when (listener) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        when (listener) {
            0 -> {
            }
            else -> {
            }
        }
    }

    private fun onTabPreview(tab: TabLayout.Tab) {
    }

    private fun onTabDismiss(tab: TabLayout.Tab) {

    }
}
