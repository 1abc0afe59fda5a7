package app.ui.cards

import ai.taldatec.app.ui.components.expandableactioncard.ExpandableActionCard
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/** The views of the home feed's backup reminder row (`view_expandable_action_card`). */
class BackupCardBinding(
    val root: LinearLayout,
    val neverAskActionBtn: MaterialButton,
    val title: MaterialTextView,
    val closeBtn: MaterialButton,
    val resultContainer: ExpandableActionCard
)
