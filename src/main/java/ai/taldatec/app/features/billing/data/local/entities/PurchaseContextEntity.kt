/*
 * Holds one purchase's context by token, with acknowledged and verified flags and createdAt
 * defaulting to construction time in milliseconds.
 */
package ai.taldatec.app.features.billing.data.local.entities

data class PurchaseContextEntity(
    val purchaseToken: String,
    val productId: String,
    val offerToken: String?,
    val subscriptionOfferId: Long?,
    val promoCode: String?,
    val inAppOfferId: Long?,
    val acknowledged: Boolean = false,
    val verified: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
)
