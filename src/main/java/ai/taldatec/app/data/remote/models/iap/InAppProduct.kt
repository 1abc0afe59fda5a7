package ai.taldatec.app.data.remote.models.iap

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A one-time product. playStoreProductId is the Play product id; code names the product in the
 * server's own lists (for example in Info.mostPopular).
 */
@Parcelize
data class InAppProduct(
    @Expose @SerializedName("id") var id: Long? = null,
    @Expose @SerializedName("code") var code: String? = null,
    @Expose @SerializedName("localized_name") var name: String? = null,
    @Expose @SerializedName("localized_description") var description: String? = null,
    @Expose @SerializedName("play_store_id") var playStoreProductId: String? = null,
    @Expose @SerializedName("is_premium") var isPremium: Boolean? = null,
    @Expose @SerializedName("entitlements") var entitlements: List<Entitlement>? = null
) : Parcelable
