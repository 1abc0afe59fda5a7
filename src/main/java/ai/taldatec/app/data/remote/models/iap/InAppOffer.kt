package ai.taldatec.app.data.remote.models.iap

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Sells product at the price of offerProduct. used is true once the user has taken it.
 */
@Parcelize
data class InAppOffer(
    @Expose @SerializedName("id") var id: Long? = null,
    @Expose @SerializedName("product") var product: InAppProduct? = null,
    @Expose @SerializedName("offer_product") var offerProduct: InAppProduct? = null,
    @Expose @SerializedName("used") var used: Boolean? = null
) : Parcelable {
    /** Set on the device when the offer came from a promo code. */
    @IgnoredOnParcel
    var fromPromoCode: String? = null
}
