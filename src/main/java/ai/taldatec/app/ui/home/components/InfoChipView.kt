/*
 * Shows a titled card with a description and a checkable status chip, styled for one of four
 * statuses. Construction inflates the layout and reads the InfoChipView XML attributes: the title
 * is shown at once, while the description and chip text for the online, offline and warning states
 * are stored. applyStatus copies the chosen state's stored texts, title icon and pre-resolved
 * theme colours onto the card and chip. The init block calls it only when XML supplies a status.
 * Chip clicks are forwarded as clicks on the whole view.
 */
package ai.taldatec.app.ui.home.components

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ViewInfoChipBinding
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat
import theming.getColorResCompat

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

class InfoChipView(
    context: Context,
    attributes: AttributeSet?,
) : LinearLayout(context, attributes, 0) {

    // Inflated into this layout, which the binding's root (a FrameLayout) is added to.
    private val binding: ViewInfoChipBinding = ViewInfoChipBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These hold the per-status texts read from XML. setDescription and setChipText change only
     * what is shown, so the next applyStatus puts these texts back.
     */
    private var onlineDescription: String = ""
    private var offlineDescription: String = ""
    private var warningDescription: String = ""

    private var onlineChipText: String = ""
    private var offlineChipText: String = ""
    private var warningChipText: String = ""

    /**
     * Assigning this directly records the status without restyling anything; only applyStatus
     * updates the views. It reads OFFLINE even when XML set no status and nothing has been
     * applied.
     */
    var status: Status = Status.OFFLINE

    /**
     * These colour properties are initialised in declaration order before the init block, which
     * may call applyStatus. If they were declared after init, they would not yet be set when it
     * runs.
     */
    private val onlineIconTint = context.getColorResCompat(R.attr.colorStatusActive)
    private val warningIconTint = context.getColorResCompat(R.attr.colorWarningIcon)

    private val offlineIconTint = context.getColorResCompat(R.attr.colorStatusOffline)

    /**
     * All three card backgrounds resolve the same attribute, so on the card itself only the stroke
     * sets WARNING apart.
     */
    private val onlineCardBackground = context.getColorResCompat(R.attr.colorCardBackground)
    private val offlineCardBackground = context.getColorResCompat(R.attr.colorCardBackground)
    private val warningCardBackground = context.getColorResCompat(R.attr.colorCardBackground)

    private val onlineCardStroke = context.getColorResCompat(R.attr.colorCardStroke)

    private val offlineCardStroke = context.getColorResCompat(R.attr.colorCardStroke)

    private val warningCardStroke = context.getColorResCompat(R.attr.colorWarning)

    private val onlineChipBackground = context.getColorResCompat(R.attr.colorStatusActiveContainer)
    private val onlineChipStroke = context.getColorResCompat(R.attr.colorSuccess)
    private val onlineTextColor = context.getColorResCompat(R.attr.colorSuccess)

    private val offlineChipBackground = context.getColorResCompat(R.attr.colorStatusOfflineContainer)
    private val offlineChipStroke = context.getColorResCompat(R.attr.colorStatusOffline)
    private val offlineTextColor = context.getColorResCompat(R.attr.colorStatusOffline)

    private val warningChipBackground = context.getColorResCompat(R.attr.colorWarningContainer)
    private val warningChipStroke = context.getColorResCompat(R.attr.colorWarning)
    private val warningTextColor = context.getColorResCompat(R.attr.colorWarning)

    init {
        orientation = VERTICAL

        val chip = binding.statusChip
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attributes, R.styleable.InfoChipView, 0, 0)
        try {
            // The indices are positions in the InfoChipView styleable array, so they must follow
            // its attribute order.
            setTitle(typedArray.readText(8))

            onlineDescription = typedArray.readText(5)
            offlineDescription = typedArray.readText(4)
            warningDescription = typedArray.readText(6)

            onlineChipText = typedArray.readText(2)
            offlineChipText = typedArray.readText(1)
            warningChipText = typedArray.readText(3)

            chip.isChecked = typedArray.getBoolean(0, false)

            // An absent status attribute yields -1, which maps to no status. applyStatus is then
            // skipped, and the views keep their layout defaults.
            setStatusFromAttr(typedArray.getInt(7, -1))
        } finally {
            // The array is recycled in finally so it is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }

        // performClick runs this view's own click listener, so a listener set on the InfoChipView
        // also fires for taps on the chip.
        chip.setOnClickListener { performClick() }
    }

    fun applyStatus(status: Status) {
        this.status = status
        when (status) {
            Status.ONLINE -> {
                binding.statusChip.text = onlineChipText
                binding.infoDescription.text = onlineDescription
                // A relative drawable sits at the start edge, which is the right side in
                // right-to-left layouts. The next call tints it.
                binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_status_online), null, null, null)
                TextViewCompat.setCompoundDrawableTintList(binding.title, ColorStateList.valueOf(onlineIconTint))
                binding.card.setCardBackgroundColor(onlineCardBackground)
                binding.card.setStrokeColor(onlineCardStroke)
                binding.statusChip.chipBackgroundColor = ColorStateList.valueOf(onlineChipBackground)
                binding.statusChip.chipStrokeColor = ColorStateList.valueOf(onlineChipStroke)
                binding.statusChip.setTextColor(ColorStateList.valueOf(onlineTextColor))
            }

            Status.OFFLINE -> {
                binding.statusChip.text = offlineChipText
                binding.infoDescription.text = offlineDescription
                binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_status_offline), null, null, null)
                TextViewCompat.setCompoundDrawableTintList(binding.title, ColorStateList.valueOf(offlineIconTint))
                binding.card.setCardBackgroundColor(offlineCardBackground)
                binding.card.setStrokeColor(offlineCardStroke)
                binding.statusChip.chipBackgroundColor = ColorStateList.valueOf(offlineChipBackground)
                binding.statusChip.chipStrokeColor = ColorStateList.valueOf(offlineChipStroke)
                binding.statusChip.setTextColor(ColorStateList.valueOf(offlineTextColor))
            }

            Status.WARNING -> {
                binding.statusChip.text = warningChipText
                binding.infoDescription.text = warningDescription
                binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_status_warning), null, null, null)
                TextViewCompat.setCompoundDrawableTintList(binding.title, ColorStateList.valueOf(warningIconTint))
                binding.card.setCardBackgroundColor(warningCardBackground)
                binding.card.setStrokeColor(warningCardStroke)
                binding.statusChip.chipBackgroundColor = ColorStateList.valueOf(warningChipBackground)
                binding.statusChip.chipStrokeColor = ColorStateList.valueOf(warningChipStroke)
                binding.statusChip.setTextColor(ColorStateList.valueOf(warningTextColor))
            }

            // ERROR only records the status: the texts, icon and colours stay as the previous
            // state left them. For example, after applyStatus(ONLINE) then applyStatus(ERROR), the
            // view still shows ONLINE's styling.
            Status.ERROR -> {
            }
        }
    }

    /**
     * The init block also uses this for the XML title, and applyStatus never changes the title
     * text.
     */
    fun setTitle(title: String) {
        binding.title.text = title
    }

    /**
     * The text stays until the next applyStatus, which replaces it with the stored per-status
     * description.
     */
    fun setDescription(desc: String) {
        binding.infoDescription.text = desc
    }

    fun setChecked(checked: Boolean) {
        binding.statusChip.isChecked = checked
    }

    fun setChipText(text: String) {
        binding.statusChip.text = text
    }

    // Reads a text attribute that may be given either as a string resource or as a literal
    fun TypedArray.readText(index: Int): String {
        // A reference such as @string/... gives a nonzero id that is resolved through context. A
        // literal gives 0 and is read as a string, and a missing attribute ends up as the empty
        // string.
        val resId = getResourceId(index, 0)
        return if (resId != 0) {
            context.getString(resId)
        } else {
            getString(index).orEmpty()
        }
    }

    private fun setStatusFromAttr(index: Int) {
        // XML values 0 to 3 follow the Status declaration order; for example, 2 gives WARNING and
        // runs applyStatus(WARNING). Any other value, including the -1 default, leaves the view
        // unchanged.
        val next = when (index) {
            0 -> Status.OFFLINE
            1 -> Status.ONLINE
            2 -> Status.WARNING
            3 -> Status.ERROR
            else -> null
        }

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
