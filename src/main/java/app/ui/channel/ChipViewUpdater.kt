/*
 * A Runnable posted to the dialog's chip group that adds or removes one recipient's chip view,
 * with the mode fixed by the constructor used. The adding run obtains a view holder from
 * ComponentCache and copies the dialog's close-icon flag onto the chip. It then installs a close
 * handler that drops the entry from chips, posts a removing updater and refreshes the count.
 */
package app.ui.channel

import app.data.picker.RecipientInfoDataHolder
import app.data.picker.RecipientInfoViewHolder
import app.ui.ComponentCache
import android.view.View
import com.google.android.material.chip.ChipGroup

// Mode 0 removes the chip's view from the dialog's group, mode 1 adds it
class ChipViewUpdater : Runnable {

    @JvmField
    val mode: Int
    @JvmField
    val dialog: ChannelPickerDialog
    @JvmField
    val chip: RecipientInfoDataHolder

    /**
     * Argument order alone selects the mode: (chip, dialog) adds and (dialog, chip) removes.
     */
    constructor(chip: RecipientInfoDataHolder, dialog: ChannelPickerDialog) {
        this.mode = 1
        this.dialog = dialog
        this.chip = chip
    }

    constructor(dialog: ChannelPickerDialog, chip: RecipientInfoDataHolder) {
        this.mode = 0
        this.dialog = dialog
        this.chip = chip
    }

    override fun run() {
        when (mode) {
            0 -> {
                val dlg = dialog
                val binding = dlg.binding
                val holder = ComponentCache.getOrCreateBinding(chip, null, 3) as RecipientInfoViewHolder?
                (binding.chipGroup as ChipGroup).removeView(holder?.itemView)
            }
            else -> {
                val dlg2 = dialog
                val context = dlg2.getContext()
                val chipData = chip

                val holder = ComponentCache.ensureBinding(chipData, context) as RecipientInfoViewHolder?

                var chipView: View? = null
                if (holder != null) {
                    val binding = holder.chipBinding
                    val chip = binding.chip
                    chip.isCloseIconVisible = dlg2.closeIconVisible

                    // The entry is removed from chips and the count updated right away, while the
                    // view removal is only posted, so the count text changes before the chip
                    // disappears.
                    holder.onCloseListener = {
                        dlg2.chips?.remove(chipData)
                        (dlg2.binding.chipGroup as ChipGroup).post(ChipViewUpdater(dlg2, chipData))
                        dlg2.updateChipCount()
                    }

                    chipView = holder.itemView
                }

                val binding = dlg2.binding
                (binding.chipGroup as ChipGroup).addView(chipView)
            }
        }
    }
}
