package editor

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.label.Label
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import app.data.picker.LabelChip
import app.ui.binding.ChipBinding
import app.ui.input.EventViewHolder
import theme.ChipColors

/** The chip of one label on the job: shows the label's name; its close icon reports the chip. */
class LabelChipHolder private constructor(context: Context, chip: ThemedFontChip, val labelChip: LabelChip?) :
    EventViewHolder(context, chip, 0, false) {

    val binding = ChipBinding(chip, chip)

    val view: View get() = binding.root

    /** Told when the close icon is tapped. */
    var onCloseClick: ((LabelChipHolder) -> Any?)? = null

    constructor(context: Context, labelChip: LabelChip?) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.item_label_chip, null, false) as ThemedFontChip,
        labelChip
    )

    init {
        // The chip layout is a filter chip; here it only shows the label.
        chip.isCheckable = false
        chip.isEnabled = true
        chip.setOnCloseIconClickListener { onCloseClick?.invoke(this) }
        labelChip?.label?.let { bindLabel(it) }
    }

    fun bindLabel(label: Label) {
        binding.chip.text = label.name
        // In the label's own colour, as the labels screen shows it.
        label.colorCode?.let {
            binding.chip.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor(it))
            binding.chip.setTextColor(ChipColors.textColors(it))
        }
    }
}
