/*
 * Shows a label filter as a chip colored from the label's hex code, with a close icon that reports
 * the chip to a JobFilterCallback owner. The owner is assigned after construction, so a close
 * click before it is set does nothing.
 */
package app.filters.ui

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.filter.JobFilterCallback
import ai.taldatec.core.model.label.Label
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.LabelChipBinding
import app.ui.input.EventViewHolder
import theme.ChipColors

class FilterLabelChipView(context: Context, val item: FilterChipItem?) : EventViewHolder(context, inflateFilterLabelChip(context), 0, true) {

    private val chip = itemView as ThemedFontChip
    val binding = LabelChipBinding(chip, chip)
    var owner: JobFilterCallback? = null

    init {
        item?.filter?.label?.let { bindLabel(it) }
        // The close icon hands the chip to its owner, which removes it.
        chip.setOnCloseIconClickListener { owner?.invoke(this) }
    }

    /**
     * This can be called again to rebind. Background and stroke both take the label color, and
     * Color.parseColor throws IllegalArgumentException for a code it cannot parse.
     */
    fun bindLabel(label: Label) {
        if (label.colorCode != null) {
            binding.chip.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor(label.colorCode))
            binding.chip.chipStrokeColor = ColorStateList.valueOf(Color.parseColor(label.colorCode))
        }
        binding.chip.text = label.name
        // The text and close icon share the tint; a null colorCode keeps the layout's.
        label.colorCode?.let { ChipColors.textColors(it) }?.let { tintColor ->
            binding.chip.setTextColor(tintColor)
            binding.chip.closeIconTint = tintColor
        }
    }
}

private fun inflateFilterLabelChip(context: Context): View {
    return LayoutInflater.from(context).inflate(R.layout.row_label_filter_chip, null)
}
