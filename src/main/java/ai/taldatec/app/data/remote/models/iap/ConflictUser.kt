/*
 * Holds the name, email and provider of the user linked to a conflict. The values are decoded from
 * JSON and are parcelable, so Conflict can write this object into its own Parcel.
 */
package ai.taldatec.app.data.remote.models.iap

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConflictUser(
    @SerializedName("name")
    @Expose
    var name: String?,

    @SerializedName("email")
    @Expose
    var email: String?,

    @SerializedName("provider")
    @Expose
    var provider: String?
) : Parcelable {
    /**
     * Reads the three strings back in the order writeToParcel writes them; a swapped order would
     * silently mix up name, email and provider.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(provider)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConflictUser> {
        override fun createFromParcel(parcel: Parcel): ConflictUser {
            return ConflictUser(parcel)
        }

        override fun newArray(size: Int): Array<ConflictUser?> {
            return arrayOfNulls(size)
        }
    }
}
