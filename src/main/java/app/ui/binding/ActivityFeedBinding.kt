package app.ui.binding

import ai.taldatec.app.libs.design.DynamicHeightRecyclerView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout

/** The views of the home feed's activity preview row (`view_activity_events`). */
class ActivityFeedBinding(
    val root: FrameLayout,
    val emptyLayout: MaterialCardView,
    val activityTypeChip: ThemedFontChip,
    val recyclerView: DynamicHeightRecyclerView,
    val tabLayout: TabLayout,
    val doneButton: MaterialButton
)
