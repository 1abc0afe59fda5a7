package ai.taldatec.app.data.remote.models.iap

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A validated promo code: the offers it unlocks, and a preview whose type tells a discount
 * ("discount") from a code that is redeemed at once.
 */
@Parcelize
data class PromoCode(
    @Expose @SerializedName("code") var code: String? = null,
    @Expose @SerializedName("preview") var preview: Preview? = null,
    @Expose @SerializedName("in_app_offers") var inAppOffers: List<InAppOffer>? = null,
    @Expose @SerializedName("subscription_offers") var subscriptionOffers: List<SubscriptionOffer>? = null
) : Parcelable {

    @Parcelize
    data class Preview(
        @Expose @SerializedName("type") var type: String? = null
    ) : Parcelable
}
