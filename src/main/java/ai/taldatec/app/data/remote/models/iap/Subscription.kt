/*
 * Holds one subscription as read from JSON by Gson, with each field exposed and mapped to a
 * snake_case key, and lets it travel through Android Parcels. The Parcel carries no field names,
 * so writeToParcel and the Parcel constructor must keep the same field order. Nullable numbers and
 * booleans go through writeValue and readValue, so null survives the round trip. CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package ai.taldatec.app.data.remote.models.iap

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Subscription(
    @field:Expose @field:SerializedName("id") var id: Long?,
    @field:Expose @field:SerializedName("status") var status: String?,
    @field:Expose @field:SerializedName("cancel_reason") var cancelReason: Int?,
    @field:Expose @field:SerializedName("cancel_reason_description") var cancelReasonDescription: String?,
    @field:Expose @field:SerializedName("is_premium") var isPremium: Boolean?,
    @field:Expose @field:SerializedName("is_active") var isActive: Boolean?,
    @field:Expose @field:SerializedName("is_manual_grant") var isManualGrant: Boolean?,
    @field:Expose @field:SerializedName("starts_at") var startsAt: String?,
    @field:Expose @field:SerializedName("expires_at") var expiresAt: String?,
    @field:Expose @field:SerializedName("term") var subscriptionTerm: SubscriptionTerm?,
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a mismatch would shift
     * every later field. The as? cast yields null when the value read is null or of another type,
     * instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(SubscriptionTerm::class.java.classLoader)
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(status)
        parcel.writeValue(cancelReason)
        parcel.writeString(cancelReasonDescription)
        parcel.writeValue(isPremium)
        parcel.writeValue(isActive)
        parcel.writeValue(isManualGrant)
        parcel.writeString(startsAt)
        parcel.writeString(expiresAt)
        // The nested term goes last, matching readParcelable at the end of the Parcel constructor.
        parcel.writeParcelable(subscriptionTerm, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(parcel)
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Kept only in source, so it marks parameters or types for tooling and adds nothing at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Status
}
