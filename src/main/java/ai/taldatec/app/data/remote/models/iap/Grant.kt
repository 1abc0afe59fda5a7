/*
 * Bundles a subscription term, a plan and an in-app product from one JSON object into a single
 * Parcelable, and any of the three may be null. Each nested object is written with writeParcelable
 * and read back in the same order, so all three nested types must themselves be Parcelable.
 */
package ai.taldatec.app.data.remote.models.iap

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Grant(
    @Expose @SerializedName("term") var subscriptionTerm: SubscriptionTerm?,
    @Expose @SerializedName("plan") var subscriptionPlan: SubscriptionPlan?,
    @Expose @SerializedName("product") var inAppProduct: InAppProduct?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SubscriptionTerm::class.java.classLoader),
        parcel.readParcelable(SubscriptionPlan::class.java.classLoader),
        parcel.readParcelable(InAppProduct::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(subscriptionTerm, flags)
        parcel.writeParcelable(subscriptionPlan, flags)
        parcel.writeParcelable(inAppProduct, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Grant> {
        override fun createFromParcel(parcel: Parcel): Grant {
            return Grant(parcel)
        }

        override fun newArray(size: Int): Array<Grant?> {
            return arrayOfNulls(size)
        }
    }
}
