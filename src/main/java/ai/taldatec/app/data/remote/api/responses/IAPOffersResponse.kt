/*
 * Holds the offers payload parsed by Gson. The subscription_offers and in_app_offers JSON arrays
 * become nullable lists, which stay null when their keys are absent.
 */
package ai.taldatec.app.data.remote.api.responses

import ai.taldatec.app.data.remote.models.iap.InAppOffer
import ai.taldatec.app.data.remote.models.iap.SubscriptionOffer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IAPOffersResponse(
    @SerializedName("subscription_offers")
    @Expose
    var subscriptionOffers: List<SubscriptionOffer>? = null,
    @SerializedName("in_app_offers")
    @Expose
    var inAppOffers: List<InAppOffer>? = null
)
