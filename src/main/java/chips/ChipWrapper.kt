package chips

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.module.variables.model.VariableCategory
import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.ChipBinding
import app.ui.input.EventViewHolder

/** The chip of a variable category; it shows the category's name. */
class ChipWrapper(context: Context, val item: VariableCategoryItem?) :
    EventViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_label_chip, null, false), 0, true) {

    val binding = ChipBinding(itemView as ThemedFontChip, itemView as ThemedFontChip)
    val chipView: ThemedFontChip get() = binding.chip
    val root: ThemedFontChip get() = binding.root
    var onRemovedListener: ((ChipWrapper, VariableCategory) -> Any)? = null

    init {
        item?.category?.nameResId?.let { binding.chip.setText(it) }
    }
}
