package labels.ui

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.IconifiedEditText
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.labels.LabelsActionHandler
import ai.taldatec.core.model.label.Label
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageButton
import androidx.work.impl.y_2
import app.ui.input.EventViewHolder
import colors.ChipColors
import com.google.android.material.textfield.TextInputLayout
import compat.ColorUtils
import app.support.AppHelpers
import tasks.PendingTask

/**
 * A label row that switches between a chip display and an edit field. In selection mode, clicks
 * toggle the checkbox.
 */
class LabelViewHolder private constructor(
    context: Context,
    /* ---------- view binding & state ---------- */
    val binding: y_2,
) : EventViewHolder(context, binding.a as LinearLayout, 0, true) {

    /**
     * Inflates item_label without attaching it to parent; the RecyclerView attaches the row
     * itself.
     */
    constructor(context: Context, parent: ViewGroup) : this(context, inflateBinding(context, parent))

    /* ---------- public API ---------- */
    var onLabelDeleted: ((LabelViewHolder) -> Unit)? = null
    var onLabelChanged: ((LabelViewHolder, Label) -> Unit)? = null
    var onLongPressListener: LabelsActionHandler? = null
    var menuHandler: PendingTask? = null

    /* ---------- private UI state ---------- */
    val highlightDrawable = ColorDrawable(
        ColorUtils.getColor(
            /* context = */ context,
            /* resId   = */ R.color.shade,
        ),
    )
    /**
     * Rows start in selection mode, so clicks toggle the checkbox until setSelectionMode(false) is
     * called.
     */
    private var selectionMode = true

    /* ---------- selection / highlight helpers ---------- */
    var highlighted = false
        set(value) {
            // The checkbox listener calls this setter, which sets isChecked again. CompoundButton
            // only notifies on a real change, so this does not loop.
            field = value
            (binding.b as CheckBox).isChecked = value
            (binding.a as LinearLayout).foreground = if (field) highlightDrawable else null
        }

    /* ---------- lifecycle init ---------- */
    init {
        (binding.b as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            highlighted = isChecked
        }

        (binding.d as AppCompatImageButton).setOnClickListener(PremiumGateClickListener(context, this, 0))
        (binding.g as AppCompatImageButton).setOnClickListener(PremiumGateClickListener(context, this, 1))

        val edit = binding.e as IconifiedEditText
        edit.setDrawableEndAlwaysVisible(true)
        edit.setListener(MultiCallback(this, context))
    }

    fun isChecked(): Boolean = (binding.b as CheckBox).isChecked

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
        (binding.b as CheckBox).visibility = if (mode) View.VISIBLE else View.GONE
        (binding.h as Space).visibility = if (!selectionMode) View.VISIBLE else View.GONE
    }

    /* ---------- binding data ---------- */
    fun bind(color: String?, text: String?) {
        val chip = binding.c as ThemedFontChip
        chip.text = text
        val edit = binding.e as IconifiedEditText
        edit.setText(text)

        // Color.parseColor throws IllegalArgumentException on an unparseable string; "#FF5722" is
        // a valid input. With a null color, the colors and edit.tag keep whatever an earlier bind
        // set.
        color?.let {
            chip.chipBackgroundColor =
                ColorStateList.valueOf(Color.parseColor(it))
            chip.chipStrokeColor =
                ColorStateList.valueOf(Color.parseColor(it))
            val inputLayout = binding.f as TextInputLayout
            inputLayout.setBoxStrokeColor(Color.parseColor(it))
            // The cursor tint is only applied on Android 10 (API 29) and newer.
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
            // LabelEditToggle reads this tag to write the color back into the label on save.
            edit.tag = it
        }
    }

    /* ---------- click plumbing ---------- */
    override fun onLongClick(v: View): Boolean {
        // The long press is always consumed. Outside selection mode it notifies the handler,
        // switches to selection mode, and checks this row.
        return if (selectionMode) {
            (binding.b as CheckBox).isChecked = !this.isChecked()
            true
        } else {
            onLongPressListener?.invoke(this)
            setSelectionMode(true)
            (binding.b as CheckBox).isChecked = true
            true
        }
    }

    override fun onItemClicked(
        view: View?,
        id: Int,
        position: Int,
        type: Int,
    ) {
        // The base handling runs first. The checkbox toggle happens only in selection mode.
        super.onItemClicked(view, id, position, type)
        if (selectionMode) {
            (binding.b as CheckBox).isChecked = !this.isChecked()
        }
    }

    companion object {
        private fun inflateBinding(context: Context, parent: ViewGroup): y_2 {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_label, parent, false)

            // Looks up a child view and fails with its resource name when it is missing
            fun <T : View> requireView(id: Int): T {
                val found: T? = AppHelpers.findChildViewById(view, id)
                return found ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id),
                )
            }

            val checkBox = requireView<CheckBox>(R.id.checkBox)
            val chip = requireView<ThemedFontChip>(R.id.chip)
            val editButton = requireView<AppCompatImageButton>(R.id.editButton)
            val editText = requireView<IconifiedEditText>(R.id.workSpec)
            val nameInputLayout = requireView<TextInputLayout>(R.id.nameInputLayout)
            val saveButton = requireView<AppCompatImageButton>(R.id.saveButton)
            val emptySpace = requireView<Space>(R.id.holderSpace)

            // Arguments are positional, so this order must match the y_2 constructor that the
            // casts on binding rely on.
            return y_2(
                view as LinearLayout,
                checkBox,
                chip,
                editButton,
                editText,
                nameInputLayout,
                saveButton,
                emptySpace,
            )
        }
    }
}
