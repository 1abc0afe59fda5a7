/*
 * Names the subscription term, the subscription plan and the in-app product involved in a
 * conflict, each as a numeric id, a code and a Play Store product id. The values are decoded from
 * JSON and are parcelable, so they can travel inside Conflict.
 */
package ai.taldatec.app.data.remote.models.iap

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConflictInfo(
    @SerializedName("term_id")
    @Expose
    var subscriptionTermId: Long?,

    @SerializedName("term_code")
    @Expose
    var subscriptionTermCode: String?,

    @SerializedName("term_play_store_id")
    @Expose
    var subscriptionTermProductId: String?,

    @SerializedName("plan_id")
    @Expose
    var subscriptionPlanId: Long?,

    @SerializedName("plan_code")
    @Expose
    var subscriptionPlanCode: String?,

    @SerializedName("plan_play_store_id")
    @Expose
    var subscriptionPlanProductId: String?,

    @SerializedName("product_id")
    @Expose
    var inAppProductId: Long?,

    @SerializedName("product_code")
    @Expose
    var inAppProductCode: String?,

    @SerializedName("product_play_store_id")
    @Expose
    var inAppProductProductId: String?
) : Parcelable {
    /**
     * The Long ids use readValue because readLong cannot carry null. writeValue stores a type tag
     * with each value, so a null id round-trips as null, and the as? cast turns anything that is
     * not a Long into null instead of throwing. The order must match writeToParcel exactly, since
     * Parcel fields carry no names.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes the nine fields in declaration order; a new field has to be added at the same
     * position here and in the Parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(subscriptionTermId)
        parcel.writeString(subscriptionTermCode)
        parcel.writeString(subscriptionTermProductId)
        parcel.writeValue(subscriptionPlanId)
        parcel.writeString(subscriptionPlanCode)
        parcel.writeString(subscriptionPlanProductId)
        parcel.writeValue(inAppProductId)
        parcel.writeString(inAppProductCode)
        parcel.writeString(inAppProductProductId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConflictInfo> {
        override fun createFromParcel(parcel: Parcel): ConflictInfo {
            return ConflictInfo(parcel)
        }

        override fun newArray(size: Int): Array<ConflictInfo?> {
            return arrayOfNulls(size)
        }
    }
}
