/*
 * Shows one purchasable plan as a selectable card. The secondary constructor inflates the layout
 * and binds its child views, then init fills the texts and badges from the plan's option. A tap on
 * the card passes this holder to purchaseListener. Callers assign purchaseListener after
 * construction, and call setSelected to switch between a thick checked style and a thin plain
 * style whose colors come from the context's theme.
 */
package app.billing.ui

import app.ui.binding.ChannelPickerBinding
import app.ui.input.EventViewHolder
import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings

class IapOptionDialog private constructor(
    context: Context,
    val binding: ChannelPickerBinding,
    val option: PlanItem?
) : EventViewHolder(
    context,
    binding.root,
    0,
    true
) {
    
    /**
     * Inflates and binds the layout before delegating, so binding is complete when init runs; a
     * missing child view throws NullPointerException here.
     */
    constructor(
        context: Context,
        option: PlanItem?,
    ) : this(context, inflateBinding(context), option)
    
    /**
     * Read on each tap, not at construction, so assigning it after the constructor still takes
     * effect; while it is null, taps do nothing.
     */
    var purchaseListener: ((Any?) -> Any?)? = null
    var analyticsListener: ((Any?, Any?) -> Any?)? = null
    /**
     * When false, setSelected returns at once and leaves the checkbox and card styling as they
     * are.
     */
    var isBound: Boolean = true
    
    init {
        // If the item or its option is null, every text keeps its layout value and only the click
        // listener below is set.
        option?.option?.let { iap ->
            binding.nameText.text = iap.name
            binding.descriptionText.text = iap.description
            binding.originalPriceText.text = iap.originalFormattedPrice
            // Shown only when an original price exists and differs from the current one: original
            // 12.99 with price 9.99 shows it; equal prices or a blank original hide it.
            binding.originalPriceText.isVisible = !iap.originalFormattedPrice.isNullOrBlank() && iap.originalFormattedPrice != iap.formattedPrice
            // Rewraps the text just set so the strikethrough covers the whole string; an empty
            // string gives a zero-length span.
            binding.originalPriceText.text = SpannableString(binding.originalPriceText.text).apply {
                setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.priceText.text = iap.formattedPrice
            binding.popularBadge.isVisible = iap.mostPopular == true
            // With no trial days the text becomes null, which the next line turns into a hidden
            // view.
            binding.trialText.text = iap.trialDays?.let { context2.getString(2131952197, it) }
            binding.trialText.isVisible = !binding.trialText.text.isNullOrBlank()
            // toInt drops any fraction before formatting, so a percent of 33.7 would show as 33; a
            // null percent hides the whole discount card.
            binding.discountText.text = iap.discountPercent?.let { context2.getString(2131952198, it.toInt()) }
            binding.discountCard.isVisible = !binding.discountText.text.isNullOrBlank()
        }
        binding.card.setOnClickListener {
            purchaseListener?.invoke(this)
        }
    }
    
    fun setSelected(selected: Boolean) {
        if (!isBound) return
        when(selected) {
            true -> {
                binding.checkBox.isChecked = true
                with(binding.card) {
                    // Converts 3dp to pixels with the system display metrics and truncates: at
                    // density 2.625 this is 7.875, giving a 7px stroke.
                    strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
                    val stroke = TypedValue()
                    context2.theme.resolveAttribute(2130968888, stroke, true)
                    setStrokeColor(stroke.data)
                    val background = TypedValue()
                    context2.theme.resolveAttribute(2130968900, background, true)
                    setCardBackgroundColor(background.data)
                }
            }
            false -> {
                binding.checkBox.isChecked = false
                with(binding.card) {
                    // Same conversion for 1dp, so at density 2.625 the unselected stroke is 2px.
                    strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt()
                    val stroke = TypedValue()
                    context2.theme.resolveAttribute(2130968879, stroke, true)
                    setStrokeColor(stroke.data)
                    val background = TypedValue()
                    context2.theme.resolveAttribute(2130968898, background, true)
                    setCardBackgroundColor(background.data)
                }
            }
        }
    }
    
    companion object {
        
        private fun inflateBinding(context: Context): ChannelPickerBinding {
            // Inflated without a parent, and the root must be a FrameLayout or the cast in the
            // return throws ClassCastException.
            val view = LayoutInflater.from(context).inflate(2131558663, null, false)
            // Looks up a child view, failing the same way generated view bindings do
            fun required(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val card = required(2131362382) as MaterialCardView
            val priceText = required(2131362383) as MaterialTextView
            val descriptionText = required(2131362384) as MaterialTextView
            val discountText = required(2131362385) as MaterialTextView
            val discountCard = required(2131362386) as MaterialCardView
            val captionText = required(2131362387) as MaterialTextView
            val trialText = required(2131362390) as MaterialTextView
            val popularBadge = required(2131362391) as MaterialCardView
            val nameText = required(2131362392) as MaterialTextView
            val originalPriceText = required(2131362393) as MaterialTextView
            val checkBox = required(2131362395) as AppCompatCheckedTextView
            return ChannelPickerBinding(
                view as FrameLayout,
                card,
                priceText,
                descriptionText,
                discountText,
                discountCard,
                captionText,
                trialText,
                popularBadge,
                nameText,
                originalPriceText,
                checkBox
            )
        }
    }
    
}
