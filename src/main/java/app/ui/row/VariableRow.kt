/*
 * Shows one variable as a list row that switches between selection and inline editing. While
 * selectionMode is on, click and long-click toggle the checkbox. Outside selection mode, a long
 * click either hands off to onLongClickCallback or turns selection mode on and checks this row.
 * The edit button, value field and save button get RowClickListener kinds 0, 1 and 2, which call
 * setEditing back on this row, and each checkbox change calls onRemove and paints the accent
 * highlight.
 */
package app.ui.row

import ai.taldatec.app.R
import ai.taldatec.app.databinding.RowVariableBinding
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.module.variables.model.Variable
import ai.taldatec.app.ui.variables.VariablesPairCallback
import ai.taldatec.app.ui.variables.VariablesUiCallback
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.ui.input.EventViewHolder
import R.setFocusableEnabled

class VariableRow private constructor(context: Context, val binding: RowVariableBinding, isContextRequired: Boolean) : EventViewHolder(context, binding.root, 0, isContextRequired) {

    /**
     * Inflates the layout without attaching it to group. isContextRequired must be non-null, or
     * the !! throws.
     */
    constructor(context: Context, group: ViewGroup?, isContextRequired: Boolean?) :
        this(context, inflateBinding(context, group), isContextRequired!!)

    @JvmField
    var editing: Boolean = false
    @JvmField
    var highlighted: Boolean = false
    val highlightDrawable: ColorDrawable
    var onLongClickCallback: ((VariableRow) -> Any?)? = null
    var onRemove: VariablesUiCallback? = null
    var onValueChanged: VariablesPairCallback? = null
    @JvmField
    var selectionMode = true

    init {
        highlightDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.accent))
        // Fires on every real state change, including those from setHighlighted, the click
        // handlers and onLongClick, so onRemove runs each time before the foreground is repainted.
        binding.checkbox.setOnCheckedChangeListener { _, _ ->
            onRemove?.invoke(this)
            binding.root.foreground = if (binding.checkbox.isChecked) highlightDrawable else null
        }

        binding.editButton.setOnClickListener(RowClickListener(context, this))
        // Kind 1 enters editing only for user-defined variables, and kind 2 saves the typed value.
        binding.valueInput.setOnClickListener(RowClickListener(this, context, 1))
        binding.saveButton.setOnClickListener(RowClickListener(this, context, 2))
    }

    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)
        if (selectionMode) {
            val checkBox = binding.checkbox
            checkBox.setChecked(!checkBox.isChecked)
        }
    }

    override fun onLongClick(view: View): Boolean {
        if (selectionMode) {
            val checkBox = binding.checkbox
            checkBox.setChecked(!checkBox.isChecked)
            return true
        }

        val listener = onLongClickCallback
        // result stays null only when there is no callback. In that case the fallback enters
        // selection mode and checks this row, and either way the long click is consumed.
        var result: Boolean? = null
        if (listener != null) {
            listener.invoke(this)
            result = true
        }
        if (result == null) {
            setSelectionMode(true)
            binding.checkbox.setChecked(true)
        }
        return true
    }

    fun setEditing(value: Boolean) {
        this.editing = value
        binding.valueInput.setFocusableEnabled(!value)

        if (this.editing) {
            binding.valueInput.requestFocus()
            // Puts the caret after the existing text, e.g. at index 5 for five characters, before
            // requesting the keyboard.
            binding.valueInput.setSelection(binding.valueInput.length())

            val inputMethodManager = binding.valueInput.getContext().getSystemService("input_method") as InputMethodManager
            inputMethodManager.showSoftInput(binding.valueInput, 0)
        }

        // Edit shows only for a user-defined variable that is not being edited, and save only
        // while one is being edited. A null payload hides both.
        val editVisibility = if ((payload as Variable?)?.userDefined == true && !editing) View.VISIBLE else View.GONE
        binding.editButton.setVisibility(editVisibility)
        val saveVisibility = if ((payload as Variable?)?.userDefined != true || !editing) View.GONE else View.VISIBLE
        binding.saveButton.setVisibility(saveVisibility)
    }

    fun setHighlighted(value: Boolean) {
        this.highlighted = value
        // When the state actually changes, this triggers the checkbox listener, which also calls
        // onRemove.
        binding.checkbox.setChecked(value)
        binding.root.setForeground(if (highlighted) highlightDrawable else null)
    }

    fun setSelectionMode(value: Boolean) {
        this.selectionMode = value
        // 0 is View.VISIBLE and 8 is View.GONE. checkboxSpace is shown exactly when the checkbox
        // is hidden.
        binding.checkbox.setVisibility(if (value) 0 else 8)
        binding.checkboxSpace.setVisibility(if (!selectionMode) 0 else 8)
    }

    companion object {
        /**
         * attachToRoot is false, so group only supplies layout parameters and adding the view is
         * left to the caller.
         */
        private fun inflateBinding(context: Context, group: ViewGroup?): RowVariableBinding =
            RowVariableBinding.inflate(LayoutInflater.from(context), group, false)
    }
}
