package ai.taldatec.app.data.remote.models.iap

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A base plan of a subscription; playStoreProductId holds the Play base plan id.
 */
@Parcelize
data class SubscriptionTerm(
    @Expose @SerializedName("id") var id: Long? = null,
    @Expose @SerializedName("code") var code: String? = null,
    @Expose @SerializedName("localized_name") var name: String? = null,
    @Expose @SerializedName("localized_description") var description: String? = null,
    @Expose @SerializedName("play_store_id") var playStoreProductId: String? = null
) : Parcelable {
    /**
     * Kept out of the constructor: the billing code links each term of a plan back to that plan,
     * and a cycle in equals, hashCode or the parcel would never end.
     */
    @IgnoredOnParcel
    @Expose @SerializedName("plan") var subscriptionPlan: SubscriptionPlan? = null
}
