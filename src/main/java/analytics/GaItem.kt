/*
 * Holds one purchased item, which trackPurchase turns into a Bundle.
 */
package analytics

/**
 * Item of a GA4 purchase event.
 */
data class GaItem(
    val itemId: String,
    val itemName: String?,
    val itemCategory: String,
    val price: Double,
    val itemVariant: String?,
) {
    /**
     * Always reports quantity=1, though quantity is not a field.
     */
    override fun toString(): String =
        "GaItem(itemId=$itemId, itemName=$itemName, itemCategory=$itemCategory, price=$price, quantity=1, itemVariant=$itemVariant)"
}
