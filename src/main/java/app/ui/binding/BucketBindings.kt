package app.ui.binding

import ai.taldatec.app.libs.design.FlowLayout
import ai.taldatec.app.libs.design.kotlin.MessageInputEditText
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.components.expandableactioncard.ExpandableActionCard
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/** The views of an action's editor card (layout view_bucket), as ActionEditorView looks them up, in that order. */
class BucketBindings(
    private val rootView: FrameLayout,
    val fab: FloatingActionButton,
    val cancelLayout: LinearLayout,
    val attachmentsLayout: FlowLayout,
    val attachmentCount: MaterialTextView,
    val description: MaterialTextView,
    val addButton: FloatingActionButton,
    val menuChip: ThemedFontChip,
    val variantsLayout: FlowLayout,
    val button: MaterialButton,
    val channelsLabel: MaterialTextView,
    val messageInput: MessageInputEditText,
    val subjectLayout: TextInputLayout,
    val detailsLayout: LinearLayout,
    val countInput: TextInputEditText,
    val recipientLayout: TextInputLayout,
    val titleInput: TextInputEditText,
    val extraLayout: TextInputLayout,
    val addOptionButton: MaterialButton,
    val optionsLayout: LinearLayout,
    val itemsContainer: LinearLayout,
    val storeSwitch: SwitchCompat,
    val counter: MaterialTextView,
    val rating: AppCompatRatingBar,
    val actionSubjectInput: MessageInputEditText,
    val actionSubjectInputLayout: TextInputLayout,
    val title: MaterialTextView,
    val actionCard: ExpandableActionCard,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
