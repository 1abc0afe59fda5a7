package app.ui.selection

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.buckets.BucketItemHandler
import android.content.Context
import android.view.LayoutInflater
import app.contacts.picker.ClickHandler
import app.ui.binding.ChipBinding
import app.ui.input.EventViewHolder
import app.ui.row.RowCheckListener
import dagger.hilt.android.EntryPointAccessors

internal class BucketChip private constructor(context: Context, chip: ThemedFontChip, private val bucket: ChipClickListener?) : EventViewHolder(context, chip, checkable = true) {
    private val binding: ChipBinding
    /**
     * Resolved on first use, so the application component is only queried when the gate is needed.
     */
    private val lazyState by lazy { EntryPointAccessors.fromApplication(context, PremiumEntryPoint::class.java).premiumAccessManager() }
    var checkedListener: BucketItemHandler? = null
    var closeListener: BucketItemHandler? = null
    private var checked = true

    /**
     * Inflated without a parent; the root must be a ThemedFontChip or the cast throws.
     */
    constructor(context: Context, bucket: ChipClickListener?) : this(context, (LayoutInflater.from(context).inflate(R.layout.bonus_chip, null, false) ?: throw NullPointerException("rootView")) as ThemedFontChip, bucket)

    init {
        binding = ChipBinding(chip, chip)
        // Without a bucket or category the chip keeps the text from its layout.
        bucket?.category?.let { category ->
            chip.text = category.name
        }
        chip.setOnCheckedChangeListener(RowCheckListener(this, 10))
        chip.setOnCloseIconClickListener(ClickHandler(11, this, context))
    }
}
