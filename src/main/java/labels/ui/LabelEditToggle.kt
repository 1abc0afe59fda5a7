/*
 * Switches one label row between showing its chip and editing its name, based on action: 0 opens
 * the text field with the cursor at the end and swaps the edit button for save, and any other
 * value shows the chip again with the typed text.
 */
package labels.ui

import ai.taldatec.app.libs.design.IconifiedEditText
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.label.Label
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.material.textfield.TextInputLayout

class LabelEditToggle(
    private val holder: LabelViewHolder,
    private val action: Int,
) : () -> Unit {

    override fun invoke() {
        val binding = holder.binding
        when (action) {
            0 -> {
                binding.chip.visibility = View.GONE
                binding.nameInputLayout.visibility = View.VISIBLE
                val edit = binding.workSpec
                edit.requestFocus()
                edit.setSelection(edit.length())
                binding.editButton.visibility = View.GONE
                binding.saveButton.visibility = View.VISIBLE
            }
            else -> {
                binding.chip.visibility = View.VISIBLE
                val edit = binding.workSpec
                binding.chip.text = edit.text
                binding.nameInputLayout.visibility = View.GONE
                binding.editButton.visibility = View.VISIBLE
                binding.saveButton.visibility = View.GONE

                (holder.payload as Label?)?.let {
                    // A null text becomes an empty name. The colour comes from the field's tag
                    // that bind sets, so it is null until a colour has been bound. Rows without a
                    // Label payload only change views and report nothing.
                    it.name = (edit.text ?: "").toString()
                    it.colorCode = edit.tag?.toString()
                    holder.onLabelChanged?.invoke(holder, it)
                }
            }
        }
    }
}
