package ai.taldatec.app.data.remote.models.iap

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A Play offer on the base plan of term, found by its offer id or by its tags.
 */
@Parcelize
data class SubscriptionOffer(
    @Expose @SerializedName("id") var id: Long? = null,
    @Expose @SerializedName("term") var term: SubscriptionTerm? = null,
    @Expose @SerializedName("play_store_offer_id") var playStoreOfferId: String? = null,
    @Expose @SerializedName("tags") var tags: List<String>? = null,
    @Expose @SerializedName("used") var used: Boolean? = null
) : Parcelable {
    /** Set on the device when the offer came from a promo code. */
    @IgnoredOnParcel
    var fromPromoCode: String? = null
}
