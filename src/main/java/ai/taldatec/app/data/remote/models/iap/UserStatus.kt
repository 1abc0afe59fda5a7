/*
 * Holds a user's premium flag, purchase, subscription and entitlement lists, which Gson fills from
 * JSON under the serialized names and which Android components pass between each other as a
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so adding or reordering a field means changing both together.
 */
package ai.taldatec.app.data.remote.models.iap

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserStatus(
    @SerializedName("is_premium")
    @Expose
    var isPremium: Boolean?,
    @SerializedName("purchase")
    @Expose
    var purchase: Purchase?,
    @SerializedName("subscription")
    @Expose
    var subscription: Subscription?,
    @SerializedName("user_entitlements")
    @Expose
    var userEntitlements: MutableList<String>? = null,
    @SerializedName("entitlements")
    @Expose
    var entitlements: MutableList<Entitlement>? = null
) : Parcelable{
    /**
     * readValue plus a safe cast keeps a null isPremium null instead of forcing it to false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(
            Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(
            Purchase::class.java.classLoader),
        parcel.readParcelable(
            Subscription::class.java.classLoader),
        parcel.createStringArrayList(),
        parcel.createTypedArrayList(
            Entitlement.CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isPremium)
        parcel.writeParcelable(purchase, flags)
        parcel.writeParcelable(subscription, flags)
        parcel.writeStringList(userEntitlements)
        // This is written as a typed list, so it must be read back with Entitlement.CREATOR, as
        // the constructor does.
        parcel.writeTypedList(entitlements)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserStatus> {
        override fun createFromParcel(parcel: Parcel): UserStatus {
            return UserStatus(parcel)
        }

        override fun newArray(size: Int): Array<UserStatus?> {
            return arrayOfNulls(size)
        }
    }
}
