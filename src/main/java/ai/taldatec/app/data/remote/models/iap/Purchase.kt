package ai.taldatec.app.data.remote.models.iap

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A one-time purchase of the user; status is one of PurchaseStatus.
 */
@Parcelize
data class Purchase(
    @Expose @SerializedName("id") var id: Long? = null,
    @Expose @SerializedName("status") var status: String? = null,
    @Expose @SerializedName("is_active") var isActive: Boolean? = null,
    @Expose @SerializedName("is_manual_grant") var isManualGrant: Boolean? = null,
    @Expose @SerializedName("product") var inAppProduct: InAppProduct? = null
) : Parcelable
