/*
 * A list row with a checkbox that toggles selection on click and long press. Tapping toggles the
 * box only in selection mode; a long press outside it calls onLongPress, enters selection mode and
 * checks the row. Each change of the box notifies onCheckedChange and sets or clears the highlight
 * foreground.
 */
package app.ui.selection

import ai.taldatec.app.R
import ai.taldatec.app.databinding.SecurityCardBinding
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.input.EventViewHolder


class SelectableRow internal constructor(context: Context, val binding: SecurityCardBinding) : EventViewHolder(context, binding.root, 0, true) {
    /**
     * Inflates into the group without attaching it, leaving attachment to the caller.
     */
    constructor(context: Context, group: ViewGroup) : this(context, binding = SecurityCardBinding.inflate(LayoutInflater.from(context), group, false))

    private val highlight = ColorDrawable(ContextCompat.getColor(context, R.color.panel_selected))
    var onCheckedChange: ((SelectableRow) -> Any?)? = null
    var onLongPress: ((SelectableRow) -> Any?)? = null
    private var selected = false
    private var selectionMode = true

    init {
        payload = null
        binding.title.text = null
        binding.box.setOnCheckedChangeListener { _, _ ->
            onCheckedChange?.invoke(this)
            binding.root.foreground = if (binding.box.isChecked) highlight else null
        }
    }

    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)
        if (selectionMode) binding.apply {
            box.isChecked = !box.isChecked
        }
    }

    override fun onLongClick(view: View): Boolean {
        if (selectionMode) binding.apply {
            box.isChecked = !box.isChecked
        } else {
            onLongPress?.invoke(this)
            setSelectionMode(true)
            binding.apply { box.isChecked = true }
        }
        // Returning true consumes the long press in both modes.
        return true
    }

    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        binding.apply {
            box.visibility = if (enabled) View.VISIBLE else View.GONE
            // The space takes the hidden box's place outside selection mode.
            space.visibility = if (!selectionMode) View.VISIBLE else View.GONE
        }
    }

    fun setSelected(value: Boolean) {
        selected = value
        binding.apply {
            // setChecked fires the box listener only when the state changes, so onCheckedChange
            // runs only then.
            box.setChecked(value)
        }
        // Set here too because an unchanged box skips the listener's foreground update.
        binding.root.foreground = if (selected) highlight else null
    }
}
