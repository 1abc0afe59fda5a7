/*
 * Holds one purchasable option by joining Play Billing ProductDetails with the backend's
 * subscription term or in-app product, plus prices, offer tokens, promo data and display labels.
 */
package ai.taldatec.app.features.billing.model

import ai.taldatec.app.data.remote.models.iap.InAppProduct
import ai.taldatec.app.data.remote.models.iap.SubscriptionTerm
import com.android.billingclient.api.ProductDetails

/**
 * Four properties are var so the offer ids, promo code and subscribed flag can be set after
 * construction; data-class equals and hashCode include them, so changing one changes equality.
 * Prices come both as formatted strings and as micros, where 1,000,000 micros is one currency
 * unit.
 */
data class IAPOption(
    val productId: String,
    val name: String?,
    val description: String?,
    val basePlanId: String? = null,
    val offerId: String? = null,
    val formattedPrice: String?,
    val originalFormattedPrice: String? = null,
    val finalPriceMicros: Long? = null,
    val originalPriceMicros: Long? = null,
    val currencyCode: String? = null,
    val offerToken: String?,
    val productDetails: ProductDetails,
    val subscriptionTerm: SubscriptionTerm? = null,
    var subscriptionOfferId: Long? = null,
    val inAppProduct: InAppProduct? = null,
    var inAppOfferId: Long? = null,
    var promoCode: String? = null,
    val mostPopular: Boolean? = null,
    val isTrial: Boolean = false,
    val trialDays: Int? = null,
    val discountPercent: Int? = null,
    val discountDurationDays: Int? = null,
    val discountLabel: String? = null,
    val trialLabel: String? = null,

    var isSubscribed: Boolean = false
)
