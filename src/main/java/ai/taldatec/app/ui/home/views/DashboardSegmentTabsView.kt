/*
 * Draws a segmented row of dashboard tabs inside a rounded card, each tab an inflated custom view
 * with an icon, a title and a count badge, all styled from XML attributes. The constructor reads
 * every attribute once into private fields and sets up the card and the TabLayout indicator.
 * setTabs rebuilds the tabs from TabSpec items, selects one, and posts applyDeferredTabs, which
 * fixes strip padding and heights once the new views are in place and then restyles every tab.
 * updateTabStyles switches title, icon, background and any visible badge between their selected
 * and unselected values. setTabBadgeCount and setBadgeEnabled change badges per HomeSection, found
 * through indexOfTab.
 */
package ai.taldatec.app.ui.home.views

import ai.taldatec.app.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.callbacks.HomeSection
import dashboard.TabPaddingListener
import app.callbacks.TabSelectedListener
import app.callbacks.TabSpec
import databinding.SegmentTabsBinding
import ai.taldatec.app.databinding.XDashboardTabItemBinding as TabItemBinding

/**
 * Only this two-argument constructor exists, and defStyleAttr is fixed at 0.
 */
class DashboardSegmentTabsView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    companion object {
        /**
         * Fallback position selected when setTabs gets no section, or one whose index falls
         * outside the new list.
         */
        const val DEFAULT_TAB_INDEX = 0
    }

    // Runs after the tabs are attached: applies padding and height to the tab strip and its children.
    private fun applyDeferredTabs() {
        // -1 marks an unset attribute and becomes null, so the loop below keeps each child's own
        // padding; e.g. start 16 px and end -1 sets start to 16 and leaves end unchanged.
        val paddingStart = if (tabPaddingStart >= 0) tabPaddingStart else null
        val paddingEnd = if (tabPaddingEnd >= 0) tabPaddingEnd else null

        (tabLayout.getChildAt(0) as ViewGroup).apply {
            // The same nullable values go to a TabPaddingListener on the strip, which is
            // registered before the loop over the children already present.
            setOnHierarchyChangeListener(TabPaddingListener(paddingStart, paddingEnd))
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.setPaddingRelative(
                    paddingStart ?: child.paddingStart,
                    child.paddingTop,
                    paddingEnd ?: child.paddingEnd,
                    child.paddingBottom
                )
            }
        }
        // runCatching swallows any exception here, such as a null layoutParams, so a failed height
        // pass does not stop the restyle on the last line.
        tabLayout.runCatching {
            minimumHeight = tabMinHeight
            layoutParams = layoutParams.also { it.height = tabMinHeight }
            // The first child of a TabLayout is its strip of tab views; each tab view gets
            // tabMinHeight as both its minimum height and its fixed layout height.
            val child = tabLayout.getChildAt(0)
            if (child is ViewGroup) {
                for (i in 0 until child.childCount) {
                    val tabView = child.getChildAt(i)
                    tabView.minimumHeight = tabMinHeight
                    tabView.layoutParams = tabView.layoutParams.also { it.height = tabMinHeight }
                }
            }
        }
        // Restyles every tab for the current selection after the heights above are set.
        updateTabStyles(tabLayout.selectedTabPosition)
    }

    private val binding: SegmentTabsBinding
    private val card: MaterialCardView get() = binding.dstvCard
    private val indicator: View get() = binding.dstvIndicator
    private val tabLayout: TabLayout get() = binding.dstvTabLayout

    /**
     * Defaults are in pixels from dpToPx; each may be replaced by an attribute in init.
     */
    private var tabIndicatorHeight = context.dpToPx(36)
    private var tabIndicatorWidth = context.dpToPx(6)
    private var cornerRadius = context.dpToPx(18).toFloat()
    private var tabIndicatorFullWidth: Boolean = true

    /**
     * -1 means the attribute was absent, and the matching setter is skipped wherever the value is
     * used.
     */
    private var tabOrientation: Int = -1
    private var tabGravity: Int = -1
    private var unselectedTypefaceStyle: Int = -1
    private var selectedTypefaceStyle: Int = -1

    /**
     * -1 leaves the strip children's own padding untouched in applyDeferredTabs.
     */
    private var tabPaddingStart: Int = -1
    private var tabPaddingEnd: Int = -1

    private var tabItemPaddingHorizontal: Int = context.dpToPx(12)
    private var tabItemPaddingVertical: Int = context.dpToPx(10)
    private var tabMinHeight: Int = context.dpToPx(48)

    private var iconSize: Int = context.dpToPx(22)
    private var iconMarginTop: Int = context.dpToPx(0)
    private var iconMarginBottom: Int = context.dpToPx(0)
    private var iconMarginEnd: Int = context.dpToPx(0)
    private var iconMarginStart: Int = context.dpToPx(0)

    private var unselectedBadgeTypefaceStyle: Int = -1
    private var selectedBadgeTypefaceStyle: Int = -1

    /**
     * When false, setTabBadgeCount hides badges instead of showing counts.
     */
    private var badgeEnabled: Boolean = true
    private var badgeMinSize = context.dpToPx(18)
    private var badgePaddingHorizontal = context.dpToPx(6)
    private var badgeMarginEnd = context.dpToPx(8)
    private var badgeMarginTop = context.dpToPx(6)

    internal var onTabSelectedListener: ((HomeSection) -> Unit)? = null

    private var tabIndicatorRes: Int = 0
    /**
     * Public and set in init; an unset attribute leaves it transparent.
     */
    var tabIndicatorColor: Int = 0
    private var unselectedTextColor: Int = 0
    private var selectedTextColor: Int = 0
    private var unselectedIconTint: Int = 0
    private var selectedIconTint: Int = 0

    private var unselectedTextAppearance: Int = 0
    private var selectedTextAppearance: Int = 0
    private var unselectedTextSize: Int = 0
    private var selectedTextSize: Int = 0

    private var unselectedTabBackground: Int = 0
    private var unselectedTabBackgroundTint: ColorStateList? = null
    private var selectedTabBackground: Int = 0
    private var selectedTabBackgroundTint: ColorStateList? = null

    private var badgeTextAppearance: Int = 0
    private var selectedBadgeTextAppearance: Int = 0
    private var unselectedBadgeTextSize: Int = 0
    private var selectedBadgeTextSize: Int = 0
    /**
     * Lets a zero or negative count still show a badge.
     */
    private var showZeroBadge: Boolean = false
    private var badgeCornerRadius: Float = 0f
    private var unselectedBadgeTextColor: Int = 0
    private var selectedBadgeTextColor: Int = 0
    private var unselectedBadgeBackgroundTint: ColorStateList? = null
    private var selectedBadgeBackgroundTint: ColorStateList? = null

    /**
     * Kept from the last setTabs call; indexOfTab searches it before its fixed fallbacks.
     */
    internal var tabs: List<TabSpec> = emptyList()

    init {
        // Inflated without attaching and then added, so this FrameLayout holds the card as its
        // single child.
        val root = LayoutInflater.from(context).inflate(R.layout.x_dashboard_segment_tabs, this, false)
        addView(root)
        val cardView = root as MaterialCardView
        // The binding is built by hand; a missing indicator or tab layout id fails construction
        // with a NullPointerException that names the resource.
        val indicatorView: View = ViewBindings.findChildViewById<View>(root, R.id.dashboardSegmentIndicator)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.dashboardSegmentIndicator)
            )
        val tabLayoutView = ViewBindings.findChildViewById<TabLayout>(root, R.id.dashboardSegmentTabs)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.dashboardSegmentTabs)
            )
        binding = SegmentTabsBinding(cardView, indicatorView, tabLayoutView)
        // Attributes are read by position in R.styleable.DashboardSegmentTabsView, so each
        // index must match that array's order.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DashboardSegmentTabsView)
        // finally recycles the TypedArray even if a read throws.
        try {
            with(attributes) {
                val containerBackgroundColor = getColorStateList(23)
                val containerStrokeColor = getColorStateList(26)
                val containerStrokeWidth = getDimensionPixelSize(27, 0)
                // The card corner defaults to 18 dp, the same as the indicator corner default.
                val containerCornerRadius = getDimension(24, context.dpToPx(18).toFloat())
                val containerPadding = getDimensionPixelSize(25, 0)
                if (containerBackgroundColor != null) {
                    card.setCardBackgroundColor(containerBackgroundColor)
                }

                if (containerStrokeColor != null) {
                    card.strokeColor = containerStrokeColor.defaultColor
                }

                card.strokeWidth = containerStrokeWidth
                card.radius = containerCornerRadius
                card.setContentPadding(containerPadding, containerPadding, containerPadding, containerPadding)
                tabIndicatorRes = getResourceId(17, 0)
                tabIndicatorColor = getColor(
                    18,
                    ContextCompat.getColor(context, android.R.color.transparent)
                )
                tabIndicatorHeight = getDimensionPixelSize(21, tabIndicatorHeight)
                tabIndicatorWidth = getDimensionPixelSize(22, tabIndicatorWidth)
                cornerRadius = getDimension(19, cornerRadius)
                tabIndicatorFullWidth = getBoolean(20, tabIndicatorFullWidth)
                tabPaddingStart = getDimensionPixelSize(44, tabPaddingStart)
                tabPaddingEnd = getDimensionPixelSize(43, tabPaddingStart)
                tabItemPaddingHorizontal = getDimensionPixelSize(39, tabItemPaddingHorizontal)
                tabItemPaddingVertical = getDimensionPixelSize(40, tabItemPaddingVertical)
                tabMinHeight = getDimensionPixelSize(38, tabMinHeight)
                unselectedTextColor = getColor(
                    46,
                    ContextCompat.getColor(context, android.R.color.black)
                )
                // Colors cascade: selected text defaults to the unselected text color (black if
                // unset), and each icon tint defaults to the text color of its state, so setting
                // only the unselected text color colors all four.
                selectedTextColor = getColor(49, unselectedTextColor)
                unselectedIconTint = getColor(37, unselectedTextColor)
                selectedIconTint = getColor(35, selectedTextColor)
                unselectedTextAppearance = getResourceId(45, 0)
                selectedTextAppearance = getResourceId(48, 0)
                tabOrientation = getInt(30, -1)
                tabGravity = getInt(47, -1)
                unselectedTextSize = getDimensionPixelSize(52, 0)
                selectedTextSize = getDimensionPixelSize(50, 0)
                unselectedTypefaceStyle = getInt(53, -1)
                selectedTypefaceStyle = getInt(51, -1)
                unselectedTabBackground = getResourceId(28, 0)
                unselectedTabBackgroundTint = getColorStateList(29)
                selectedTabBackground = getResourceId(41, 0)
                selectedTabBackgroundTint = getColorStateList(42)
                iconSize = getDimensionPixelSize(36, iconSize)
                iconMarginTop = getDimensionPixelSize(34, iconMarginTop)
                iconMarginBottom = getDimensionPixelSize(31, iconMarginBottom)
                iconMarginStart = getDimensionPixelSize(33, iconMarginStart)
                iconMarginEnd = getDimensionPixelSize(32, iconMarginEnd)
                badgeTextAppearance = getResourceId(8, 0)
                selectedBadgeTextAppearance = getResourceId(10, 0)
                unselectedBadgeTextSize = getDimensionPixelSize(14, 0)
                selectedBadgeTextSize = getDimensionPixelSize(12, 0)
                selectedBadgeTypefaceStyle = getInt(13, -1)
                unselectedBadgeTypefaceStyle = getInt(15, -1)
                badgeEnabled = getBoolean(2, true)
                showZeroBadge = getBoolean(16, false)
                badgeCornerRadius = getDimension(1, 0f)
                // Badge text defaults to white, and the selected badge text defaults to whatever
                // the unselected one resolved to.
                unselectedBadgeTextColor = getColor(
                    9,
                    ContextCompat.getColor(context, android.R.color.white)
                )

                selectedBadgeTextColor = getColor(
                    11,
                    unselectedBadgeTextColor
                )

                unselectedBadgeBackgroundTint = getColorStateList(0)
                selectedBadgeBackgroundTint = getColorStateList(7)
                badgeMinSize = getDimensionPixelSize(3, badgeMinSize)
                badgePaddingHorizontal = getDimensionPixelSize(6, badgePaddingHorizontal)
                badgeMarginEnd = getDimensionPixelSize(4, badgeMarginEnd)
                badgeMarginTop = getDimensionPixelSize(5, badgeMarginTop)
            }
        } finally {
            attributes.recycle()
        }
        if (tabIndicatorColor == 0) {
            tabIndicatorColor = ContextCompat.getColor(context, android.R.color.transparent)
        }
        card.cardElevation = 0f
        // The separate indicator view is hidden; only its rounded background and height are
        // prepared here.
        indicator.visibility = View.GONE
        val indicatorDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = this@DashboardSegmentTabsView.cornerRadius
            setColor(tabIndicatorColor)
        }
        indicator.background = indicatorDrawable
        indicator.layoutParams = indicator.layoutParams.also { it.height = tabIndicatorHeight }
        tabLayout.setTabIndicatorFullWidth(tabIndicatorFullWidth)
        tabLayout.setSelectedTabIndicatorHeight(tabIndicatorHeight)
        // Without an indicator resource the TabLayout draws no selection indicator, so selection
        // shows only through updateTabStyles.
        if (tabIndicatorRes != 0) {
            tabLayout.setSelectedTabIndicator(tabIndicatorRes)
            tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor)
        } else {
            tabLayout.setSelectedTabIndicator(null as Drawable?)
        }
        tabLayout.minimumHeight = tabMinHeight
        // The listener is registered once here; setTabs adds no other listener when it rebuilds
        // tabs.
        tabLayout.addOnTabSelectedListener(TabSelectedListener(this, 0))
    }

    /**
     * Selected tabs use selectedTabBackground when it is set and otherwise the unselected
     * drawable, but the tint always follows the state; with no drawable at all, both background
     * and tint are cleared.
     */
    private fun styleTabBackground(view: ViewGroup, selected: Boolean) {
        val backgroundRes = if (selected && selectedTabBackground != 0) selectedTabBackground else unselectedTabBackground
        val tint = if (selected) selectedTabBackgroundTint else unselectedTabBackgroundTint
        if (backgroundRes != 0) {
            view.background = ContextCompat.getDrawable(context, backgroundRes)
            ViewCompat.setBackgroundTintList(view, tint)
        } else {
            view.background = null
            ViewCompat.setBackgroundTintList(view, null)
        }
    }

    /**
     * Reuses the badge's GradientDrawable so repeated styling keeps one instance; any other
     * background type is replaced by a new rectangle.
     */
    private fun styleBadge(badgeView: TextView, selected: Boolean) {
        val bgColor = if (selected) selectedBadgeBackgroundTint else unselectedBadgeBackgroundTint
        val textColor = if (selected) selectedBadgeTextColor else unselectedBadgeTextColor
        val drawable = (badgeView.background as? GradientDrawable) ?: GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            badgeView.background = this
        }
        ViewCompat.setBackgroundTintList(badgeView, bgColor)
        badgeView.setTextColor(textColor)
        // Selected badges fall back to the common badge appearance, which is applied before size
        // and typeface so the explicit values below override it.
        val appearanceRes = if (selected) {
            if (selectedBadgeTextAppearance != 0) selectedBadgeTextAppearance else badgeTextAppearance
        } else {
            badgeTextAppearance
        }
        if (appearanceRes != 0) badgeView.setTextAppearance(appearanceRes)
        val textSizePx = if (selected) selectedBadgeTextSize else unselectedBadgeTextSize
        if (textSizePx > 0) badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
        val typefaceStyle = if (selected) selectedBadgeTypefaceStyle else unselectedBadgeTypefaceStyle
        if (typefaceStyle >= 0) badgeView.setTypeface(badgeView.typeface, typefaceStyle)
        // A non-positive corner radius gives a pill based on the minimum size; e.g. badgeMinSize
        // 47 px gives a radius of 23.5 px.
        drawable.cornerRadius = badgeCornerRadius.takeIf { it > 0f } ?: (badgeMinSize / 2f)
    }

    /**
     * Truncates toward zero; e.g. 18 dp at density 2.625 is 47.25 px, stored as 47.
     */
    private fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Finds the first TabSpec for the section, and when none matches falls back to a fixed
     * position per section; the when has no else, so it covers every HomeSection. A fallback past
     * the last tab makes getTabAt return null, so callers then do nothing.
     */
    private fun indexOfTab(tab: HomeSection): Int = tabs.indexOfFirst { it.tab == tab }.takeIf { it >= 0 }
        ?: when (tab) {
            HomeSection.UPCOMING_SCHEDULE -> 0
            HomeSection.RECENT_ACTIVITY -> 1
            HomeSection.LATEST_TASKS -> 2
        }

    fun setTabs(items: List<TabSpec>, selectedTab: HomeSection?) {
        tabs = items
        // All old tabs are removed first, so every call rebuilds the list from scratch.
        tabLayout.removeAllTabs()
        items.forEachIndexed { _, tabSpec ->
            val tabItem = tabLayout.newTab().apply { setTag(tabSpec.tab.id) }
            val inflater = LayoutInflater.from(context)
            val tabContent = inflater.inflate(R.layout.x_dashboard_tab_item, tabLayout, false)
            val itemBinding = TabItemBinding.bind(tabContent)
            val root = itemBinding.root
            // Tab content takes the full width and tabMinHeight as its height.
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                tabMinHeight
            )
            if (tabOrientation >= 0) {
                itemBinding.dstvContent.orientation = tabOrientation
            }
            val tabIcon = itemBinding.dstvIcon
            tabIcon.setImageResource(tabSpec.iconRes)
            val tabTitle = itemBinding.dstvTitle
            tabTitle.text = tabSpec.title
            tabTitle.maxLines = 2
            if (tabGravity >= 0) {
                tabTitle.gravity = tabGravity
            }
            tabIcon.run {
                layoutParams = layoutParams.also {
                    it.width = iconSize
                    it.height = iconSize
                }
                (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                    iconMarginStart,
                    iconMarginTop,
                    iconMarginEnd,
                    iconMarginBottom
                )
            }
            itemBinding.dstvBadge.run {
                // Badges start hidden; only setTabBadgeCount shows them.
                visibility = View.GONE
                minWidth = badgeMinSize
                minHeight = badgeMinSize
                setPadding(badgePaddingHorizontal, 0, badgePaddingHorizontal, 0)
                (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    marginEnd = badgeMarginEnd
                    topMargin = badgeMarginTop
                }
                if (badgeTextAppearance != 0) setTextAppearance(badgeTextAppearance)
            }
            tabItem.setCustomView(root)
            // Each tab is added unselected, so a single selection happens below once all tabs
            // exist.
            tabLayout.addTab(tabItem, false)
            (tabItem.customView as? ViewGroup)?.let { container ->
                container.setPadding(
                    tabItemPaddingHorizontal,
                    tabItemPaddingVertical,
                    tabItemPaddingHorizontal,
                    tabItemPaddingVertical
                )
                // Every tab starts with the unselected background; the deferred pass restyles the
                // chosen one.
                styleTabBackground(container, false)
            }
        }
        // Example: two items without LATEST_TASKS and selectedTab LATEST_TASKS gives fallback 2,
        // outside 0..1, so tab 0 is selected; an empty list selects nothing because getTabAt
        // returns null.
        val indexToSelect = selectedTab?.let(::indexOfTab) ?: DEFAULT_TAB_INDEX
        if (indexToSelect in items.indices) {
            tabLayout.getTabAt(indexToSelect)?.select()
        } else {
            tabLayout.getTabAt(DEFAULT_TAB_INDEX)?.select()
        }
        // Posted so that padding and heights are applied on a later pass of the message queue,
        // after the tab views created by addTab are in the strip.
        post(::applyDeferredTabs)
    }

    fun setOnTabSelectedListener(listener: ((HomeSection) -> Unit)?) {
        onTabSelectedListener = listener
    }

    /**
     * A section whose fallback index exceeds the tab count selects nothing.
     */
    fun selectTab(tab: HomeSection) {
        val idx = indexOfTab(tab)
        tabLayout.getTabAt(idx)?.select()
    }

    fun setTabBadgeCount(tab: HomeSection, count: Int) {
        val idx = indexOfTab(tab)
        val tabItem = tabLayout.getTabAt(idx)
        (tabItem?.customView)?.let { v ->
            val badge = TabItemBinding.bind(v).dstvBadge
            // With badges disabled, the badge is hidden whatever the count.
            if (!badgeEnabled) {
                badge.visibility = View.GONE
                return@let
            }
            // Zero and negative counts hide the badge unless showZeroBadge is set, in which case
            // the number is shown as is; counts above 99 show as 99+, e.g. 150.
            val showBadge = count > 0 || showZeroBadge
            if (showBadge) {
                badge.visibility = View.VISIBLE
                badge.text = if (count > 99) "99+" else count.toString()
                // Styled according to whether this tab is currently selected, so a badge shown
                // later still matches its tab.
                styleBadge(badge, idx == tabLayout.selectedTabPosition)
            } else {
                badge.visibility = View.GONE
            }
        }
    }

    fun setBadgeEnabled(enabled: Boolean) {
        badgeEnabled = enabled
        // Enabling badges again does not reshow them; each stays hidden until its next
        // setTabBadgeCount.
        if (!enabled) {
            for (i in 0 until tabLayout.tabCount) {
                tabLayout.getTabAt(i)?.customView?.let { v ->
                    TabItemBinding.bind(v)
                        .dstvBadge
                        .visibility = View.GONE
                }
            }
        }
    }

    /**
     * Called from applyDeferredTabs with the current selected position; a position outside the
     * tabs, such as -1, styles every tab as unselected.
     */
    internal fun updateTabStyles(selectedPosition: Int) {
        for (i in 0 until tabLayout.tabCount) {
            val tabItem = tabLayout.getTabAt(i) ?: continue
            // Tabs without a custom view are skipped.
            val customView = tabItem.customView ?: continue
            val isSelected = i == selectedPosition
            val binding = TabItemBinding.bind(customView)
            val title = binding.dstvTitle
            val icon = binding.dstvIcon
            title.run {
                val appearanceRes = if (isSelected) selectedTextAppearance else unselectedTextAppearance
                // The text appearance is applied first, then size, typeface style and color, so
                // the later settings override what the appearance set.
                if (appearanceRes != 0) setTextAppearance(appearanceRes)
                val sizePx = if (isSelected) selectedTextSize else unselectedTextSize
                if (sizePx > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx.toFloat())
                val styleInt = if (isSelected) selectedTypefaceStyle else unselectedTypefaceStyle
                // -1 keeps the current typeface; other values are passed as a Typeface style to
                // Typeface.create.
                if (styleInt >= 0) {
                    typeface = Typeface.create(typeface, styleInt)
                }
                setTextColor(if (isSelected) selectedTextColor else unselectedTextColor)
            }
            icon.setImageTintList(ColorStateList.valueOf(if (isSelected) selectedIconTint else unselectedIconTint))
            (customView as? ViewGroup)?.let { viewGroup ->
                styleTabBackground(viewGroup, isSelected)
            }
            val badge = binding.dstvBadge
            // Hidden badges are left alone; setTabBadgeCount styles them when it shows them.
            if (badge.visibility == View.VISIBLE) {
                styleBadge(badge, isSelected)
            }
        }
    }
}
