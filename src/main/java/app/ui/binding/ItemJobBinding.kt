package app.ui.binding

import ai.taldatec.app.libs.design.FlowLayout
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/** The views of a job's card in the lists (`item_job`). */
class ItemJobBinding(
    val root: LinearLayout,
    val card: MaterialCardView,
    val checkbox: CheckBox,
    val endSpacingSpace: Space,
    val jobAttachmentFileIcon: AppCompatImageView,
    val jobRepeatIcon: AppCompatImageView,
    val jobImagesList: FlowLayout,
    val jobActionIcon: AppCompatImageView,
    val tvJobSummary: MaterialTextView,
    val tvScheduledDate: ThemedFontChip,
    val jobLabelsList: ThemedFontChip,
    val tvJobDescription: MaterialTextView,
    val tvJobTitle: MaterialTextView,
    val space: Space,
    val startPaddingSpace: Space
)
