package di

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.labels.LabelActionHandler
import android.content.Context
import android.view.LayoutInflater
import androidx.work.impl.t_2
import app.contacts.picker.ClickHandler
import app.review2.DispatchingAction
import app.ui.binding.ChipBinding
import app.ui.input.EventViewHolder
import app.ui.row.RowCheckListener
import state.LazyValue2

class LabelChipView private constructor(
        context: Context,
        chip: ThemedFontChip,
        labelItem: ChipClickListener?
) : EventViewHolder(context, chip, 0, true) {
    @JvmField
    var firstLabel: LabelActionHandler? = null

    @JvmField
    var secondLabel: LabelActionHandler? = null

    @JvmField
    val binding: ChipBinding = ChipBinding(chip, chip)

    @JvmField
    val lazyState: LazyValue2 =
            t_2.F(DispatchingAction(this, 4))

    @JvmField
    var initialized: Boolean = true

    @JvmField
    val labelItem: ChipClickListener? = labelItem

    /**
     * Runs after the property initializers above, so binding and lazyState already exist when the
     * listeners receive this.
     */
    init {
        // With no labelItem or no category, the chip keeps the text from its layout.
        labelItem?.category?.let {
            chip.setText(it.name)
        }
        chip.setOnCheckedChangeListener(RowCheckListener(this, 4))
        chip.setOnCloseIconClickListener(ClickHandler(4, this, context))
    }

    constructor(context: Context, labelItem: ChipClickListener?) : this(context, inflateChip(context), labelItem)

    companion object {
        private fun inflateChip(context: Context): ThemedFontChip {
            // The layout root must be a ThemedFontChip, or the cast below throws. It is inflated
            // without a parent.
            val view = LayoutInflater.from(context).inflate(R.layout.item_label_chip, null, false)
                    ?: throw NullPointerException("rootView")
            return view as ThemedFontChip
        }
    }
}
