/*
 * Describes a conflict decoded from JSON, with a token, a type, a message and nested item and
 * linked-user details, and lets it travel between Android components as a Parcel. The JSON key
 * "item" fills the info field.
 */
package ai.taldatec.app.data.remote.models.iap

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Conflict(
    @SerializedName("token")
    @Expose
    var token: String?,

    @SerializedName("type")
    @Expose
    var type: String?,

    @SerializedName("item")
    @Expose
    var info: ConflictInfo?,

    @SerializedName("linked_user")
    @Expose
    var linkedUser: ConflictUser?,

    @SerializedName("message")
    @Expose
    var message: String?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. The nested objects are read
     * with their own class loaders so readParcelable can rebuild them, and a null written there
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ConflictInfo::class.java.classLoader),
        parcel.readParcelable(ConflictUser::class.java.classLoader),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(type)
        parcel.writeParcelable(info, flags)
        parcel.writeParcelable(linkedUser, flags)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to unparcel Parcelable types.
     */
    companion object CREATOR : Parcelable.Creator<Conflict> {
        override fun createFromParcel(parcel: Parcel): Conflict {
            return Conflict(parcel)
        }

        override fun newArray(size: Int): Array<Conflict?> {
            return arrayOfNulls(size)
        }
    }
}
