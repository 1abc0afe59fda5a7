package ai.taldatec.app.ui.home.components

import J4.T_2
import ai.taldatec.app.StyleableAttributes
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import app.ui.clicks.ClickDispatcher
import app.support.G_2
import theming.getColorResCompat
import metadata.ScreenViewModel

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/**
 * Card with a title, a description and a chip whose texts and colours follow status; per-status
 * texts come from XML attributes.
 */
class InfoChipView(
    context: Context,
    attributes: AttributeSet?,
) : LinearLayout(context, attributes, 0) {

    private val binding: ScreenViewModel

    init {
        // Inflated unattached, then added here; the cast below requires the layout root to be a
        // FrameLayout.
        val view = LayoutInflater.from(context).inflate(2131558655, this, false)
        addView(view)
        // A null lookup throws a NullPointerException naming the resource, so a layout lacking any
        // of these ids fails at construction.
        val card = G_2.s(view, 2131362092) as MaterialCardView?
            ?: throw missingView(view, 2131362092)
        val description = G_2.s(view, 2131362221) as MaterialTextView?
            ?: throw missingView(view, 2131362221)
        val chip = G_2.s(view, 2131362945) as ThemedFontChip?
            ?: throw missingView(view, 2131362945)
        val title = G_2.s(view, 2131363048) as MaterialTextView?
            ?: throw missingView(view, 2131363048)
        binding = ScreenViewModel(view as FrameLayout, card, description, chip, title)
    }

    /**
     * Empty until the second init block reads the attributes, so applyStatus can switch status
     * without reading them again.
     */
    private var onlineDescription: String = ""
    private var offlineDescription: String = ""
    private var warningDescription: String = ""

    private var onlineChipText: String = ""
    private var offlineChipText: String = ""
    private var warningChipText: String = ""

    /**
     * Stays OFFLINE with no styling applied when the status attribute is absent or unknown.
     */
    var status: Status = Status.OFFLINE

    /**
     * Resolved once at construction; applyStatus reuses these values.
     */
    private val onlineIconTint = context.getColorResCompat(2130968836)
    private val warningIconTint = context.getColorResCompat(2130968896)

    private val offlineIconTint = context.getColorResCompat(2130968871)

    private val onlineCardBackground = context.getColorResCompat(2130968898)
    private val offlineCardBackground = context.getColorResCompat(2130968898)
    private val warningCardBackground = context.getColorResCompat(2130968898)

    private val onlineCardStroke = context.getColorResCompat(2130968879)

    private val offlineCardStroke = context.getColorResCompat(2130968879)

    private val warningCardStroke = context.getColorResCompat(2130968870)

    private val onlineChipBackground = context.getColorResCompat(2130968837)
    private val onlineChipStroke = context.getColorResCompat(2130968850)
    private val onlineTextColor = context.getColorResCompat(2130968850)

    private val offlineChipBackground = context.getColorResCompat(2130968901)
    private val offlineChipStroke = context.getColorResCompat(2130968871)
    private val offlineTextColor = context.getColorResCompat(2130968871)

    private val warningChipBackground = context.getColorResCompat(2130968897)
    private val warningChipStroke = context.getColorResCompat(2130968870)
    private val warningTextColor = context.getColorResCompat(2130968870)

    /**
     * This block must stay below every property initializer; Kotlin runs them in declaration
     * order, and applyStatus reads those texts and colours.
     */
    init {
        orientation = VERTICAL

        val chip = binding.bindings as ThemedFontChip
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attributes, StyleableAttributes.InfoChipView, 0, 0)
        // The finally block recycles the array even if reading an attribute throws.
        try {
            setTitle(typedArray.readText(8))

            onlineDescription = typedArray.readText(5)
            offlineDescription = typedArray.readText(4)
            warningDescription = typedArray.readText(6)

            onlineChipText = typedArray.readText(2)
            offlineChipText = typedArray.readText(1)
            warningChipText = typedArray.readText(3)

            chip.isChecked = typedArray.getBoolean(0, false)

            // -1 marks an absent attribute and matches no status.
            setStatusFromAttr(typedArray.getInt(7, -1))
        } finally {
            typedArray.recycle()
        }

        chip.setOnClickListener(ClickDispatcher(this, 6))
    }

    /**
     * ERROR only records the status; the views keep their previous look.
     */
    fun applyStatus(status: Status) {
        this.status = status
        when (status) {
            Status.ONLINE -> {
                (binding.bindings as ThemedFontChip).text = onlineChipText
                (binding.observers as MaterialTextView).text = onlineDescription
                (binding.viewModel as MaterialTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(G_2.y(context, 2131231180), null, null, null)
                T_2.N(binding.viewModel as MaterialTextView, ColorStateList.valueOf(onlineIconTint))
                (binding.subscribers as MaterialCardView).setCardBackgroundColor(onlineCardBackground)
                (binding.subscribers as MaterialCardView).setStrokeColor(onlineCardStroke)
                (binding.bindings as ThemedFontChip).chipBackgroundColor = ColorStateList.valueOf(onlineChipBackground)
                (binding.bindings as ThemedFontChip).chipStrokeColor = ColorStateList.valueOf(onlineChipStroke)
                (binding.bindings as ThemedFontChip).setTextColor(ColorStateList.valueOf(onlineTextColor))
            }

            Status.OFFLINE -> {
                (binding.bindings as ThemedFontChip).text = offlineChipText
                (binding.observers as MaterialTextView).text = offlineDescription
                (binding.viewModel as MaterialTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(G_2.y(context, 2131231181), null, null, null)
                T_2.N(binding.viewModel as MaterialTextView, ColorStateList.valueOf(offlineIconTint))
                (binding.subscribers as MaterialCardView).setCardBackgroundColor(offlineCardBackground)
                (binding.subscribers as MaterialCardView).setStrokeColor(offlineCardStroke)
                (binding.bindings as ThemedFontChip).chipBackgroundColor = ColorStateList.valueOf(offlineChipBackground)
                (binding.bindings as ThemedFontChip).chipStrokeColor = ColorStateList.valueOf(offlineChipStroke)
                (binding.bindings as ThemedFontChip).setTextColor(ColorStateList.valueOf(offlineTextColor))
            }

            Status.WARNING -> {
                (binding.bindings as ThemedFontChip).text = warningChipText
                (binding.observers as MaterialTextView).text = warningDescription
                (binding.viewModel as MaterialTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(G_2.y(context, 2131231182), null, null, null)
                T_2.N(binding.viewModel as MaterialTextView, ColorStateList.valueOf(warningIconTint))
                (binding.subscribers as MaterialCardView).setCardBackgroundColor(warningCardBackground)
                (binding.subscribers as MaterialCardView).setStrokeColor(warningCardStroke)
                (binding.bindings as ThemedFontChip).chipBackgroundColor = ColorStateList.valueOf(warningChipBackground)
                (binding.bindings as ThemedFontChip).chipStrokeColor = ColorStateList.valueOf(warningChipStroke)
                (binding.bindings as ThemedFontChip).setTextColor(ColorStateList.valueOf(warningTextColor))
            }

            Status.ERROR -> {
            }
        }
    }

    fun setTitle(title: String) {
        (binding.viewModel as MaterialTextView).text = title
    }

    /**
     * Overwritten by the next applyStatus call for ONLINE, OFFLINE or WARNING; so is setChipText.
     */
    fun setDescription(desc: String) {
        (binding.observers as MaterialTextView).text = desc
    }

    fun setChecked(checked: Boolean) {
        (binding.bindings as ThemedFontChip).isChecked = checked
    }

    fun setChipText(text: String) {
        (binding.bindings as ThemedFontChip).text = text
    }

    // Reads a text attribute that may be given either as a string resource or as a literal
    fun TypedArray.readText(index: Int): String {
        val resId = getResourceId(index, 0)
        // A resource id of 0 means no reference, so the literal value is read instead; an absent
        // attribute gives "".
        return if (resId != 0) {
            context.getString(resId)
        } else {
            getString(index).orEmpty()
        }
    }

    private fun setStatusFromAttr(index: Int) {
        // Matches Status declaration order (0 OFFLINE to 3 ERROR); change both together.
        val next = when (index) {
            0 -> Status.OFFLINE
            1 -> Status.ONLINE
            2 -> Status.WARNING
            3 -> Status.ERROR
            else -> null
        }

        // Unknown values leave status and the views untouched.
        next?.let(this::applyStatus)
    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    public companion object {
        public const val INITIAL_VALUE: Int = 0
    }

    public enum class Status {
        OFFLINE, ONLINE, WARNING, ERROR;
    }
}
