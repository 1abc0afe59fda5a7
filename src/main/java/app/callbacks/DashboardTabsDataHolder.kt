/*
 * Holds the selected home section and the unread activity count.
 */
package app.callbacks

data class DashboardTabsDataHolder(
    val selectedTab: HomeSection,
    val unreadActivityCount: Int
)
