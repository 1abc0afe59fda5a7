package ai.taldatec.app.data.remote.models.iap

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A campaign shown on the home screen. appliesTo tells what it carries: "promo_code", or a direct
 * in-app or subscription offer.
 */
@Parcelize
data class Promotion(
    @Expose @SerializedName("id") var id: Long? = null,
    @Expose @SerializedName("applies_to") var appliesTo: String? = null,
    @Expose @SerializedName("is_main") var isMain: Boolean? = null,
    @Expose @SerializedName("is_premium") var isPremium: Boolean? = null,
    @Expose @SerializedName("promo_code") var promoCode: PromoCode? = null,
    @Expose @SerializedName("in_app_offer") var inAppOffer: InAppOffer? = null,
    @Expose @SerializedName("subscription_offer") var subscriptionOffer: SubscriptionOffer? = null,
    /** The texts of its home banner: a header above the title, a description and the button's label. */
    @Expose @SerializedName("header") var header: String? = null,
    @Expose @SerializedName("title") var title: String? = null,
    @Expose @SerializedName("description") var description: String? = null,
    @Expose @SerializedName("cta") var cta: String? = null
) : Parcelable
