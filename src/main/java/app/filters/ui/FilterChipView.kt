/*
 * Shows one filter as a checkable chip, labelled with the localized name of the filter's channel
 * or action and mirroring its selected flag. Other types, or a missing channel or action, leave
 * the text as the layout sets it.
 */
package app.filters.ui

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.ChipBinding
import app.ui.input.EventViewHolder

class FilterChipView(context: Context, val item: FilterChipItemFactory?) : EventViewHolder(context, inflateFilterChip(context), 0, true) {

    private val chip = itemView as ThemedFontChip
    val binding = ChipBinding(chip, chip)

    init {
        // Type 4 is a channel filter, type 3 an action filter
        if (item?.filter?.type == 4) {
            item?.filter?.channel?.let {
                chip.text = it.nameLocalized
            }
        } else if (item?.filter?.type == 3) {
            item?.filter?.action?.let {
                chip.text = it.nameLocalized
            }
        }
        chip.isChecked = item?.filter?.selected ?: false
        // This is attached after isChecked is set, so the initial state is not written back. Later
        // toggles copy the chip's state into the filter.
        chip.setOnCheckedChangeListener { _, _ -> item?.filter?.selected = binding.chip.isChecked }
    }
}

private fun inflateFilterChip(context: Context): View {
    return LayoutInflater.from(context).inflate(R.layout.row_filter_chip, null)
}
