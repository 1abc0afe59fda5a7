/*
 * Bundles a sku, purchase token, promo code, offer id and conflict flag, each mapped to a
 * snake_case JSON key.
 */
package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and Gson's default settings omit null fields from output.
 */
data class IAPVerifyPurchaseRequest(
    @field:Expose
    @field:SerializedName("sku")
    var sku: String? = null,
    @field:Expose
    @field:SerializedName("purchase_token")
    var purchaseToken: String? = null,
    @field:Expose
    @field:SerializedName("promo_code")
    var promoCode: String? = null,
    @field:Expose
    @field:SerializedName("offer_id")
    var offerId: Int? = null,
    @field:Expose
    @field:SerializedName("check_conflict")
    var checkConflict: Boolean? = null
)
