/*
 * Builds a chip row from row_chip for one channel: the inflated view serves as the ThemedFontChip
 * for both binding slots. It is labelled with the channel's localized name, and its close icon is
 * hidden on each check change.
 */
package app.ui.recipientchannels

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.ChipBinding
import app.ui.input.EventViewHolder

class ChannelChipHolder(
    context: Context,
    val channel: ChannelChipModel?
) : EventViewHolder(
    context,
    LayoutInflater.from(context).inflate(R.layout.row_chip, null, false),
    DEFAULT_FLAGS,
    true
) {
    val binding: ChipBinding

    init {
        val chip = itemView as ThemedFontChip
        binding = ChipBinding(chip, chip)
        // When channel or its channel is null, the chip keeps the layout's default text.
        channel?.channel?.let { chip.text = it.nameLocalized }
        // RowCheckListener kind 5: a channel's chip never shows its close icon.
        chip.setOnCheckedChangeListener { _, _ -> chip.setCloseIconVisible(false) }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
