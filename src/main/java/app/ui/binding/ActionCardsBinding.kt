package app.ui.binding

import android.widget.LinearLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView

/** The views of the home feed's quick actions and alert row (`view_action_cards`). */
class ActionCardsBinding(
    val root: LinearLayout,
    val chipGroup: ChipGroup,
    val layout: LinearLayout,
    val labelView: MaterialTextView,
    val countLabelView: MaterialTextView,
    val countView: MaterialTextView,
    val titleView: MaterialTextView,
    val messageView: MaterialTextView,
    val sysMonitorCard: MaterialCardView
)
