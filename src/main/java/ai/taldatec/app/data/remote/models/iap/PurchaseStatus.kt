/*
 * Holds the status strings a purchase can carry, which PurchaseExt matches to display labels.
 */
package ai.taldatec.app.data.remote.models.iap

/**
 * Purchase status.
 */
object PurchaseStatus {
    const val PURCHASED = "purchased"
    const val REFUNDED = "refunded"
    const val PENDING = "pending"
    const val CONSUMED = "consumed"
    const val CANCELLED = "cancelled"
}
