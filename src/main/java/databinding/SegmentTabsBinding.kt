package databinding

import android.view.View
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout

/** The views of the segmented tab bar's card (`x_dashboard_segment_tabs`). */
class SegmentTabsBinding(
    val dstvCard: MaterialCardView,
    val dstvIndicator: View,
    val dstvTabLayout: TabLayout
)
