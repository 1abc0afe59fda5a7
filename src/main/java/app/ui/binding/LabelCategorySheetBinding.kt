package app.ui.binding

import ai.taldatec.app.libs.design.kotlin.ProgressView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView

/** The views of the label picker sheet (layout sheet_label_category). */
class LabelCategorySheetBinding(
    val root: LinearLayout,
    val confirm: MaterialButton,
    val progress: ProgressView,
    val categories: ChipGroup,
    val recycler: RecyclerView,
    val loading: ProgressView,
    val cancel: MaterialButton,
    val accept: MaterialButton,
    val title: MaterialTextView,
)
