/*
 * Wraps an inflated chip that shows a label item's category name and lets the user edit that
 * category. Checking the chip shows its close icon only while initialized is true. Tapping the
 * icon goes through the premium access manager's showFeatureLabels, whose callback opens a name
 * input dialog. The dialog passes its results out through firstLabel and secondLabel, which
 * callers set after construction, and while either is null its action does nothing.
 */
package di

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.labels.LabelActionHandler
import android.content.Context
import android.view.LayoutInflater
import app.automation.showFeatureLabels
import app.dialog.DialogBuilder
import app.ui.selection.PremiumEntryPoint
import dagger.hilt.android.EntryPointAccessors
import app.ui.binding.ChipBinding
import app.ui.input.EventViewHolder

class LabelChipView private constructor(
        context: Context,
        chip: ThemedFontChip,
        labelItem: LabelItem?
) : EventViewHolder(context, chip, 0, true) {
    @JvmField
    var firstLabel: LabelActionHandler? = null

    @JvmField
    var secondLabel: LabelActionHandler? = null

    @JvmField
    val binding: ChipBinding = ChipBinding(chip, chip)

    /**
     * The manager is fetched from the application's Hilt components on first access, which is the
     * first close-icon tap, and is then reused.
     */
    @JvmField
    val lazyState = lazy {
        EntryPointAccessors.fromApplication(context.applicationContext, PremiumEntryPoint::class.java).premiumAccessManager()
    }

    @JvmField
    var initialized: Boolean = true

    @JvmField
    val labelItem: LabelItem? = labelItem

    init {
        labelItem?.category?.let {
            chip.setText(it.name)
        }
        chip.setOnCheckedChangeListener { _, _ -> chip.setCloseIconVisible(chip.isChecked && initialized) }
        // The close icon of the checked chip edits its category: OK renames it, Delete deletes it.
        chip.setOnCloseIconClickListener {
            // A null item or category makes the tap do nothing.
            val category = labelItem?.category ?: return@setOnCloseIconClickListener
            lazyState.value.showFeatureLabels(context, callback = {
                DialogBuilder.inputDialog(context, context.getString(R.string.edit_title), category.name,
                    context.getString(R.string.label_name_hint),
                    { name -> if (!name.isNullOrBlank()) firstLabel?.invoke(this, category.copy(name = name)) },
                    { secondLabel?.invoke(this, category) }).show()
            })
        }
    }

    constructor(context: Context, labelItem: LabelItem?) : this(context, inflateChip(context), labelItem)

    companion object {
        // The layout is inflated without a parent. Its root must be a ThemedFontChip, or the cast
        // throws.
        private fun inflateChip(context: Context): ThemedFontChip {
            val view = LayoutInflater.from(context).inflate(R.layout.item_label_chip, null, false)
                    ?: throw NullPointerException("rootView")
            return view as ThemedFontChip
        }
    }
}
