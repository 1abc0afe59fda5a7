/*
 * Carries a purchase's product id, optional offer token and ids, promo code and IAPOption; only
 * iapOption can be changed after creation.
 */
package ai.taldatec.app.features.billing.model

data class PendingPurchaseContext(
    val productId: String,
    val offerToken: String?,
    val offerId: String?,
    val subscriptionOfferId: Long? = null,
    val inAppOfferId: Long? = null,
    val promoCode: String? = null,
    var iapOption: IAPOption? = null
)
