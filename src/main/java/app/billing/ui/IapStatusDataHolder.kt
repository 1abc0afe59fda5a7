/*
 * Builds the card for an owned purchase or subscription, or an offered option, entirely inside
 * createBinding. It inflates the layout, binds each child, and fills the name and description with
 * fallbacks from option to purchase to subscription. It then styles the card, its icon and its
 * badges as active or inactive. The returned IapOptionViewHolder keeps a reference back to this
 * holder, and the active state and status label come from that holder's purchase and subscription.
 * As a data class, two holders with equal purchase, subscription and option compare equal.
 */
package app.billing.ui

import ai.taldatec.app.data.remote.models.iap.Purchase
import ai.taldatec.app.data.remote.models.iap.PurchaseExt
import ai.taldatec.app.data.remote.models.iap.Subscription
import ai.taldatec.app.data.remote.models.iap.SubscriptionExt
import ai.taldatec.app.features.billing.model.IAPOption
import app.ui.ComponentCache
import pricing.describeOption
import app.ui.input.EventViewHolder
import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import androidx.viewbinding.ViewBindings

data class IapStatusDataHolder(
    val purchase: Purchase?,
    val subscription: Subscription?,
    val iapOption: IAPOption?
) : ComponentCache() {
    
    override fun createBinding(context: Context, group: ViewGroup?): EventViewHolder {
        val v = LayoutInflater.from(context).inflate(2131558664, null, false)
        // Looks up a child view, failing the same way generated view bindings do
        fun required(id: Int): View = ViewBindings.findChildViewById<View>(v, id)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        val activeBadgeText = required(2131362380) as MaterialTextView
        val activeBadge = required(2131362381) as MaterialCardView
        val card = required(2131362382) as MaterialCardView
        val price = required(2131362383) as MaterialTextView
        val description = required(2131362384) as MaterialTextView
        val inactiveBadgeText = required(2131362388) as MaterialTextView
        val inactiveBadge = required(2131362389) as MaterialCardView
        val trialText = required(2131362390) as MaterialTextView
        val name = required(2131362392) as MaterialTextView
        val originalPrice = required(2131362393) as MaterialTextView
        val icon = required(2131362394) as ShapeableImageView
        required(2131362395) as AppCompatCheckedTextView
        val experience = required(2131362399) as MaterialTextView
        val viewHolder = IapOptionViewHolder(context, v as FrameLayout, 0, true)
        viewHolder.holder = this
        
        // Takes the first non-null name: option, then purchased product, then subscription term;
        // if all are null the view shows nothing.
        name.text = iapOption?.name ?: purchase?.inAppProduct?.name ?: subscription?.subscriptionTerm?.name
        description.text = iapOption?.description ?: purchase?.inAppProduct?.description ?: subscription?.subscriptionTerm?.description
        originalPrice.text = iapOption?.originalFormattedPrice
        // Hidden when there is no option, the original price is blank, or it equals the current
        // price.
        originalPrice.isVisible = !iapOption?.originalFormattedPrice.isNullOrBlank() && iapOption?.originalFormattedPrice != iapOption?.formattedPrice
        originalPrice.text = SpannableString(originalPrice.text).apply {
            setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        price.text = iapOption?.formattedPrice
        trialText.text = iapOption?.trialDays?.let { viewHolder.context2.getString(2131952197, it) }
        trialText.isVisible = !trialText.text.isNullOrBlank()
        // Takes the first non-null manual-grant flag, purchase before subscription, and treats the
        // case where neither has one as false.
        val isManual = purchase?.isManualGrant ?: subscription?.isManualGrant ?: false
        // Instant.parse accepts only an ISO-8601 UTC instant, and any other string throws
        // DateTimeParseException out of createBinding; a parsed time is shown in the system
        // default zone and locale.
        val expiryText = subscription?.expiresAt?.let { expires ->
            Instant.parse(expires)
                .atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("MMM d, yyyy • h:mm a", Locale.getDefault()))
        }
        // Without an option, the experience text and its visibility are left untouched.
        iapOption?.let { option ->
            if (isManual) {
                // Manual grants show one message carrying the formatted expiry when there is one,
                // and a different message without it.
                experience.text = if (!expiryText.isNullOrBlank()) {
                    viewHolder.context2.getString(2131952553, expiryText)
                } else {
                    viewHolder.context2.getString(2131952554)
                }
            } else {
                experience.text = describeOption(viewHolder.context2, option)
            }
            // Hidden as soon as either the purchase or the subscription is active.
            experience.isVisible = purchase?.isActive != true && subscription?.isActive != true
        }
        // holder was set to this above, so these read this holder's own purchase and subscription.
        val holder = viewHolder.holder
        // Either one being active is enough: an inactive purchase paired with an active
        // subscription still styles the card as active.
        val isActive = holder?.purchase?.isActive == true || holder?.subscription?.isActive == true
        val background = TypedValue()
        // Each color is picked by isActive and then resolved from the theme, so the same state
        // always maps to the same attribute.
        viewHolder.context2.theme.resolveAttribute(
            if (isActive) 2130968837 else 2130968902, background, true
        )
        card.setCardBackgroundColor(background.data)
        val stroke = TypedValue()
        viewHolder.context2.theme.resolveAttribute(
            if (isActive) 2130968836 else 2130968888, stroke, true
        )
        card.setStrokeColor(stroke.data)
        val tint = TypedValue()
        viewHolder.context2.theme.resolveAttribute(
            if (isActive) 2130968836 else 2130968888, tint, true
        )
        icon.imageTintList = ColorStateList.valueOf(tint.data)
        activeBadge.isVisible = isActive
        inactiveBadge.isVisible = !isActive
        // Uses the purchase label first; if there is no purchase or its label is null, the
        // subscription's label is used, and with neither the status text stays null.
        val statusLabelRes = holder?.purchase?.let { with(PurchaseExt) { it.getStatusLabel() } }
            ?: holder?.subscription?.let { with(SubscriptionExt) { it.getStatusLabel() } }
        val statusText = statusLabelRes?.let { viewHolder.context2.getString(it) }
        // Only the badge made visible above gets the label; the hidden one keeps its layout text.
        if (isActive) {
            activeBadgeText.text = statusText
        } else {
            inactiveBadgeText.text = statusText
        }
        return viewHolder
    }
    
}
