/*
 * Renders one bucket as a chip. The inflated root itself is the chip, colored from the bucket's
 * hex colorCode and labelled with its name. The close icon forwards to closeListener, which the
 * owner sets after construction.
 */
package app.data.picker

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.ChipBinding
import theme.ChipColors
import app.ui.input.EventViewHolder

class BucketViewHolder(
    context: Context,
    val item: BucketItem?
) : EventViewHolder(context, inflateChip(context), 0, true) {

    val chip: ThemedFontChip = itemView as ThemedFontChip

    val binding = ChipBinding(
        root = chip,
        chip = chip
    )

    var closeListener: ActionFieldHandler? = null

    init {
        val bucket = item?.bucket

        if (bucket != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; a
            // null colorCode keeps the chip's default background and text colors.
            bucket.colorCode?.let { hex ->
                val color = Color.parseColor(hex)

                chip.chipBackgroundColor = ColorStateList.valueOf(color)
                chip.chipStrokeColor = ColorStateList.valueOf(color)
            }

            chip.text = bucket.name
            bucket.colorCode?.let { hex ->
                val textTint = ChipColors.textColors(hex)
                chip.setTextColor(textTint)
                chip.setCloseIconTint(textTint)
            }
        }

        // Reads closeListener at click time, so a later assignment takes effect; while it is null
        // the close icon does nothing.
        chip.setOnCloseIconClickListener { closeListener?.invoke(this) }
    }

    companion object {

        private fun inflateChip(context: Context): View {
            return LayoutInflater.from(context)
                .inflate(R.layout.item_bucket_picker, null, false)
                ?: throw NullPointerException("rootView")
        }
    }
}
