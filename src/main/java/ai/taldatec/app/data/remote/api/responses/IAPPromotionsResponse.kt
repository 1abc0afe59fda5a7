/*
 * Wraps the promotions JSON array in a nullable list, which stays null when the key is missing.
 */
package ai.taldatec.app.data.remote.api.responses

import ai.taldatec.app.data.remote.models.iap.Promotion

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IAPPromotionsResponse(
    @SerializedName("promotions")
    @Expose
    var promotions: List<Promotion>? = null
)
