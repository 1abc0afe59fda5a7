/*
 * Carries the server's answer to a purchase check: a possible conflict, plus the subscription,
 * purchase and user status. Gson parses it, and it can be passed between Android components as a
 * Parcelable. Each of the four parts is written to and read back from a Parcel as a nested
 * Parcelable, so all four model types must themselves be Parcelable.
 */
package ai.taldatec.app.data.remote.api.responses

import ai.taldatec.app.data.remote.models.iap.Conflict
import ai.taldatec.app.data.remote.models.iap.Purchase
import ai.taldatec.app.data.remote.models.iap.Subscription
import ai.taldatec.app.data.remote.models.iap.UserStatus

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IAPVerifyPurchaseResponse
    (
    @SerializedName("conflict")
    @Expose
    var conflict: Conflict?,
    @SerializedName("subscription")
    @Expose
    var subscription: Subscription?,
    @SerializedName("purchase")
    @Expose
    var purchase: Purchase?,
    @SerializedName("user_status")
    @Expose
    var userStatus: UserStatus? = null

) : Parcelable {
    // Reads the four fields in exactly the order writeToParcel writes them. Any reordering or new
    // field must change both methods, or values land in the wrong slots.
    constructor(parcel: Parcel) :
            this(
                parcel.readParcelable(
                    Conflict::class.java.classLoader
                ),
                parcel.readParcelable(Subscription::class.java.classLoader),
                parcel.readParcelable(Purchase::class.java.classLoader),
                parcel.readParcelable(UserStatus::class.java.classLoader)
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(conflict, flags)
        parcel.writeParcelable(subscription, flags)
        parcel.writeParcelable(purchase, flags)
        parcel.writeParcelable(userStatus, flags)
    }

    // Zero signals that the contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up this companion by its CREATOR name to rebuild instances and arrays.
    companion object CREATOR : Parcelable.Creator<IAPVerifyPurchaseResponse> {
        override fun createFromParcel(parcel: Parcel): IAPVerifyPurchaseResponse {
            return IAPVerifyPurchaseResponse(parcel)
        }

        override fun newArray(size: Int): Array<IAPVerifyPurchaseResponse?> {
            return arrayOfNulls(size)
        }
    }
}
