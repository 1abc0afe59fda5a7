package app.ui.binding

import ai.taldatec.app.libs.design.kotlin.ProgressView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView

/** The views of the bucket selection sheet (layout bucket_sheet). */
class BucketSheetBinding(
    val root: LinearLayout,
    val addButton: FloatingActionButton,
    val categoryChips: ChipGroup,
    val recyclerView: RecyclerView,
    val closeButton: MaterialButton,
    val countLabel: MaterialTextView,
    val progressView: ProgressView,
    val emptyView: ProgressView,
    val okButton: MaterialButton,
    val cancelButton: MaterialButton,
    val titleText: MaterialTextView,
)
