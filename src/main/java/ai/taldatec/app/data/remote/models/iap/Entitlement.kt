/*
 * Holds one entitlement that Gson maps from snake_case JSON keys, and lets it travel between
 * Android components through a Parcel. The secondary constructor reads the fields in exactly the
 * order that writeToParcel writes them. CREATOR hands that constructor to the framework when it
 * rebuilds the object.
 */
package ai.taldatec.app.data.remote.models.iap

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Entitlement(
    @Expose @SerializedName("key") var key: String?,
    @Expose @SerializedName("is_premium") var isPremium: Boolean?,
    @Expose @SerializedName("localized_name") var name: String?,
    @Expose @SerializedName("localized_description") var description: String?,
    @Expose @SerializedName("feature_type") var featureType: String?,
    @Expose @SerializedName("feature_id") var featureId: Int?
) : Parcelable {
    /**
     * The reads must match writeToParcel's order field by field. A stored value that is not a
     * Boolean or Int becomes null through the safe casts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // writeValue records the value's type with it, so a null Boolean or Int comes back as null
        // and needs no default.
        parcel.writeValue(isPremium)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(featureType)
        parcel.writeValue(featureId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Entitlement> {
        override fun createFromParcel(parcel: Parcel): Entitlement {
            return Entitlement(parcel)
        }

        override fun newArray(size: Int): Array<Entitlement?> {
            return arrayOfNulls(size)
        }
    }
}
