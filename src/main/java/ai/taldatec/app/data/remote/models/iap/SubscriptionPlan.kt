package ai.taldatec.app.data.remote.models.iap

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A Play subscription product; its terms are the base plans.
 */
@Parcelize
data class SubscriptionPlan(
    @Expose @SerializedName("id") var id: Long? = null,
    @Expose @SerializedName("code") var code: String? = null,
    @Expose @SerializedName("play_store_id") var playStoreProductId: String? = null,
    @Expose @SerializedName("is_premium") var isPremium: Boolean? = null,
    @Expose @SerializedName("terms") var terms: List<SubscriptionTerm>? = null,
    @Expose @SerializedName("entitlements") var entitlements: List<Entitlement>? = null
) : Parcelable
