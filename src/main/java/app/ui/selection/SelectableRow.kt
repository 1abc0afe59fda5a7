package app.ui.selection

import ai.taldatec.app.R
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import app.ui.card.BackupCardBinding
import app.ui.input.EventViewHolder
import app.ui.row.RowCheckListener
import app.util.callback.Callback
import app.util.color.ColorUtils
import app.support.AppHelpers
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView

class SelectableRow internal constructor(context: Context, private val binding: BackupCardBinding) : EventViewHolder(context, binding.root, checkable = true) {
    /**
     * Group only supplies layout params; attachToRoot is false, so the caller attaches the view.
     */
    constructor(context: Context, group: ViewGroup) : this(context, binding = (LayoutInflater.from(context).inflate(R.layout.security_card, group, false) as LinearLayout).inflateBinding())

    /**
     * One drawable, built once and reused whenever this row is highlighted.
     */
    private val highlight = ColorDrawable(ColorUtils.getColor(context, R.color.panel_selected))
    var onCheckedChange: Callback? = null
    var onLongPress: Callback? = null
    private var selected = false
    /**
     * Starts true, so taps toggle the box until setSelectionMode(false) is called.
     */
    private var selectionMode = true

    init {
        payload = null
        binding.title.text = null
        binding.box.setOnCheckedChangeListener(RowCheckListener(this, 11))
    }

    override fun onItemClicked(view: View, row: Int, column: Int, span: Int) {
        super.onItemClicked(view, row, column, span)
        // Changing isChecked fires the box's listener just as a direct tap on it would.
        if (selectionMode) binding.apply {
            box.isChecked = !box.isChecked
        }
    }

    /**
     * Always consumes the event, so a long press never also counts as a click.
     */
    override fun onLongClick(view: View): Boolean {
        if (selectionMode) binding.apply {
            box.isChecked = !box.isChecked
        } else {
            // Runs before the mode switch, so the callback sees the row still out of selection
            // mode.
            onLongPress?.invoke(this)
            setSelectionMode(true)
            binding.apply { box.isChecked = true }
        }
        return true
    }

    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        binding.apply {
            box.visibility = if (enabled) View.VISIBLE else View.GONE
            // The space is visible exactly when the box is gone.
            space.visibility = if (!selectionMode) View.VISIBLE else View.GONE
        }
    }

    fun setSelected(value: Boolean) {
        selected = value
        binding.apply {
            // Also fires the box listener when the value actually changes.
            box.setChecked(value)
        }
        binding.root.foreground = if (selected) highlight else null
    }
}

// Looks up the card's child views and fails naming the first one that is missing.
private fun LinearLayout.inflateBinding(): BackupCardBinding {
    // Tracks the lookup in progress so the exception names the view not found.
    var id = R.id.box
    val box = AppHelpers.findDescendantView(this, id) as MaterialCheckBox?
    if (box != null) {
        id = R.id.space
        val space = AppHelpers.findDescendantView(this, id) as Space?
        if (space != null) {
            id = R.id.edit
            // The edit button must exist but is not kept in the binding.
            if ((AppHelpers.findDescendantView(this, id) as FloatingActionButton?) != null) {
                id = R.id.title
                val title = AppHelpers.findDescendantView(this, id) as MaterialTextView?
                if (title != null) {
                    return BackupCardBinding(this, box, space, title)
                }
            }
        }
    }
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
