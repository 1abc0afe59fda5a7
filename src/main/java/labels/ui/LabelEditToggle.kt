package labels.ui

import ai.taldatec.app.libs.design.IconifiedEditText
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.label.Label
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.material.textfield.TextInputLayout

/**
 * This runs after the premium check passes. Action 0 swaps the chip for the text field. Any other
 * action restores the chip and writes the edit back into the label.
 */
class LabelEditToggle(
    private val holder: LabelViewHolder,
    private val action: Int,
) : () -> Unit {

    override fun invoke() {
        val binding = holder.binding
        when (action) {
            0 -> {
                (binding.c as ThemedFontChip).visibility = View.GONE
                (binding.f as TextInputLayout).visibility = View.VISIBLE
                val edit = binding.e as IconifiedEditText
                edit.requestFocus()
                // Places the cursor after the existing text so typing appends.
                edit.setSelection(edit.length())
                (binding.d as AppCompatImageButton).visibility = View.GONE
                (binding.g as AppCompatImageButton).visibility = View.VISIBLE
            }
            else -> {
                (binding.c as ThemedFontChip).visibility = View.VISIBLE
                val edit = binding.e as IconifiedEditText
                (binding.c as ThemedFontChip).text = edit.text
                (binding.f as TextInputLayout).visibility = View.GONE
                (binding.d as AppCompatImageButton).visibility = View.VISIBLE
                (binding.g as AppCompatImageButton).visibility = View.GONE

                (holder.category as Label?)?.let {
                    // This runs only when holder.category is a non-null Label. A null text becomes
                    // an empty name, and edit.tag holds the color string stored by
                    // LabelViewHolder.bind.
                    it.name = (edit.text ?: "").toString()
                    it.colorCode = edit.tag.toString()
                    holder.onLabelChanged?.invoke(holder, it)
                }
            }
        }
    }
}
