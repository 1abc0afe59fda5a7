package app.ui.binding

import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.ui.components.expandableactioncard.ExpandableActionCard
import ai.taldatec.app.ui.home.components.InfoChipView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView

/**
 * The views of activity_sys_monitor.xml that SysMonitorActivity finds, in the order it passes them
 * (the layout's ids in alphabetical order). Each of the three groups (required, reliability,
 * optional) has a section, a card, a count label (the Badge field) and an empty-state label (the
 * Count field).
 */
class ActivityBinding(
    val root: CoordinatorLayout,
    val bottomBar: BottomAppBar,
    val fab: ExtendedFloatingActionButton,
    val thirdCard: ExpandableActionCard,
    val thirdBadge: MaterialTextView,
    val thirdCount: MaterialTextView,
    val overlayChip: InfoChipView,
    val thirdGroup: LinearLayout,
    val progressView: ProgressView,
    val autoStartChip: InfoChipView,
    val backgroundChip: InfoChipView,
    val batteryChip: InfoChipView,
    val secondCard: ExpandableActionCard,
    val secondBadge: MaterialTextView,
    val secondCount: MaterialTextView,
    val powerChip: InfoChipView,
    val runtimeChip: InfoChipView,
    val scheduleChip: InfoChipView,
    val secondGroup: LinearLayout,
    val keyguardChip: InfoChipView,
    val accessibilityChip: InfoChipView,
    val firstCard: ExpandableActionCard,
    val firstBadge: MaterialTextView,
    val firstCount: MaterialTextView,
    val notificationsChip: InfoChipView,
    val firstGroup: LinearLayout,
    val scrollView: ScrollView,
    val monitorSwitch: MaterialSwitch,
    val headerSubtitle: MaterialTextView,
    val headerTitle: MaterialTextView,
    val summarySubtitle: MaterialTextView,
    val summaryTitle: MaterialTextView,
    val toolbar: MaterialToolbar,
)
