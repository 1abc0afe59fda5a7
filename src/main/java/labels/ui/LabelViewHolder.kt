/*
 * Holds one label row: a checkbox for selection, a coloured chip showing the name, and a text
 * field for editing it behind edit and save buttons. Both buttons go through
 * PremiumGateClickListener, which hands LabelEditToggle the swap between chip and field. Checking
 * the box by tap, by long press or from code highlights the row and fires onCheckedChanged. bind
 * paints the chip, the field and its cursor in a label colour and stores that colour in the
 * field's tag.
 */
package labels.ui

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ItemLabelBinding
import ai.taldatec.app.libs.design.TextAction
import app.colorpicker.createDialog
import androidx.core.content.ContextCompat
import ai.taldatec.app.libs.design.IconifiedEditText
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.label.Label
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.input.EventViewHolder
import theme.ChipColors

class LabelViewHolder private constructor(
    context: Context,
    /* ---------- view binding & state ---------- */
    val binding: ItemLabelBinding,
) : EventViewHolder(context, binding.root, 0, true) {

    constructor(context: Context, parent: ViewGroup) : this(context, inflateBinding(context, parent))

    /* ---------- public API ---------- */
    var onLabelDeleted: ((LabelViewHolder) -> Unit)? = null
    var onLabelChanged: ((LabelViewHolder, Label) -> Unit)? = null
    var onLongPressListener: ((LabelViewHolder) -> Any?)? = null
    var onCheckedChanged: ((LabelViewHolder) -> Any?)? = null

    /* ---------- private UI state ---------- */
    val highlightDrawable = ColorDrawable(
        ContextCompat.getColor(context, R.color.shade),
    )
    /**
     * Starts true, so taps toggle the checkbox until setSelectionMode(false) is called.
     */
    private var selectionMode = true

    /* ---------- selection / highlight helpers ---------- */
    var highlighted = false
        set(value) {
            field = value
            // Setting the checkbox calls its change listener, which assigns the same value back
            // here; CompoundButton skips the listener when the state is unchanged, so this ends
            // after one round.
            binding.checkBox.isChecked = value
            binding.root.foreground = if (field) highlightDrawable else null
        }

    /* ---------- lifecycle init ---------- */
    init {
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChanged?.invoke(this)
            highlighted = isChecked
        }

        // Both listeners share this holder: 0 opens editing and 1 saves.
        binding.editButton.setOnClickListener(PremiumGateClickListener(context, this, 0))
        binding.saveButton.setOnClickListener(PremiumGateClickListener(context, this, 1))

        val edit = binding.workSpec
        edit.setDrawableEndAlwaysVisible(true)
        // The end icon shows the label's colour; tapping it picks another.
        edit.setListener(object : TextAction() {
            override fun applyToText(editText: IconifiedEditText) {
                // Opens the colour picker on the current colour from the field's tag; a chosen
                // colour re-binds the row with the text typed so far, and a null colour leaves the
                // row unchanged.
                createDialog(context, null, editText.tag as String?, false, false) { _, color ->
                    if (color != null) bind(color, editText.text?.toString())
                }
            }
        })
    }

    fun isChecked(): Boolean = binding.checkBox.isChecked

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
        binding.checkBox.visibility = if (mode) View.VISIBLE else View.GONE
        binding.holderSpace.visibility = if (!selectionMode) View.VISIBLE else View.GONE
    }

    /* ---------- binding data ---------- */
    fun bind(color: String?, text: String?) {
        val chip = binding.chip
        // Text always overwrites the chip and the field, even when it is null; the colours change
        // only when a colour is given.
        chip.text = text
        val edit = binding.workSpec
        edit.setText(text)

        color?.let {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, after
            // the text is set but before any colour is applied.
            chip.chipBackgroundColor =
                ColorStateList.valueOf(Color.parseColor(it))
            chip.chipStrokeColor =
                ColorStateList.valueOf(Color.parseColor(it))
            val inputLayout = binding.nameInputLayout
            inputLayout.setBoxStrokeColor(Color.parseColor(it))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                inputLayout.setCursorColor(
                    ColorStateList.valueOf(Color.parseColor(it)),
                )
            }
            edit.compoundDrawableTintList =
                ColorStateList.valueOf(Color.parseColor(it))

            chip.setTextColor(
                ChipColors.textColorFor(it),
            )
            // Keeping the colour in the tag lets the picker open on it and lets LabelEditToggle
            // save it into the Label.
            edit.tag = it
        }
    }

    /* ---------- click plumbing ---------- */
    override fun onLongClick(v: View): Boolean {
        // In selection mode a long press just flips the checkbox. Otherwise it notifies
        // onLongPressListener, enters selection mode and checks this row. Either way the press is
        // reported as handled.
        return if (selectionMode) {
            binding.checkBox.isChecked = !this.isChecked()
            true
        } else {
            onLongPressListener?.invoke(this)
            setSelectionMode(true)
            binding.checkBox.isChecked = true
            true
        }
    }

    override fun onItemClicked(
        view: View?,
        viewType: Int,
        adapterPosition: Int,
        bindPosition: Int,
    ) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)
        // Taps flip the checkbox only in selection mode, and only after the base class has handled
        // the click.
        if (selectionMode) {
            binding.checkBox.isChecked = !this.isChecked()
        }
    }

    companion object {
        private fun inflateBinding(context: Context, parent: ViewGroup): ItemLabelBinding =
            ItemLabelBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
