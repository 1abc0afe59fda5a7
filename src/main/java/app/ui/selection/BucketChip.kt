/*
 * Shows a category as a chip whose close icon opens an edit dialog. The public constructor
 * inflates the chip layout for the private one, and init labels and wires it. Renames and
 * deletions are not applied here but handed to checkedListener and closeListener.
 */
package app.ui.selection

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.buckets.BucketItemHandler
import android.content.Context
import android.view.LayoutInflater
import app.dialog.DialogBuilder
import chips.CategoryItem
import app.ui.binding.ChipBinding
import app.ui.input.EventViewHolder
import dagger.hilt.android.EntryPointAccessors

internal class BucketChip private constructor(context: Context, chip: ThemedFontChip, val bucket: CategoryItem?) : EventViewHolder(context, chip, 0, true) {
    val binding: ChipBinding
    private val lazyState by lazy { EntryPointAccessors.fromApplication(context, PremiumEntryPoint::class.java).premiumAccessManager() }
    var checkedListener: BucketItemHandler? = null
    var closeListener: BucketItemHandler? = null
    var checked = true

    /**
     * Inflates with no parent; a null result throws NullPointerException.
     */
    constructor(context: Context, bucket: CategoryItem?) : this(context, (LayoutInflater.from(context).inflate(R.layout.bonus_chip, null, false) ?: throw NullPointerException("rootView")) as ThemedFontChip, bucket)

    init {
        binding = ChipBinding(chip, chip)
        bucket?.category?.let { category ->
            chip.text = category.name
        }
        // The close icon shows only while the chip is checked and the checked field is true.
        chip.setOnCheckedChangeListener { _, _ -> chip.setCloseIconVisible(chip.isChecked && checked) }
        // The close icon of the checked chip edits its category: OK renames it, Delete deletes it.
        chip.setOnCloseIconClickListener {
            // A chip with no bucket or no category ignores the click.
            val category = bucket?.category ?: return@setOnCloseIconClickListener
            DialogBuilder.inputDialog(context, context.getString(R.string.edit_title), category.name,
                context.getString(R.string.label_name_hint),
                { name -> if (!name.isNullOrBlank()) checkedListener?.invoke(this, category.copy(name = name)) },
                { closeListener?.invoke(this, category) }).show()
        }
    }
}
