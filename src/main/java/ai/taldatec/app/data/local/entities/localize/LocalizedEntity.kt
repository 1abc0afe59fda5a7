/*
 * Holds a localized text with its locale, a localizeId and its own id, hands the text and locale
 * to the core Localized model, and carries all four fields through Android Parcels in one fixed
 * order.
 */
package ai.taldatec.app.data.local.entities.localize

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.localize.Localized
import android.os.Parcel
import android.os.Parcelable

class LocalizedEntity() : LocalObjectMutator<Localized>, Parcelable {

    var id: Int = 0

    var localizeId: Int? = null
    var text: String? = null
    var locale: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // localizeId is nullable, so it goes through readValue, while the non-null id uses
        // readInt; this order must match writeToParcel.
        localizeId = parcel.readValue(Int::class.java.classLoader) as? Int
        text = parcel.readString()
        locale = parcel.readString()
    }

    /**
     * Throws NullPointerException when text or locale is null.
     */
    override fun getAsCoreModel(): Localized = Localized(text!!, locale!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeValue(localizeId)
        parcel.writeString(text)
        parcel.writeString(locale)
    }

    companion object CREATOR : Parcelable.Creator<LocalizedEntity> {
        override fun createFromParcel(parcel: Parcel): LocalizedEntity {
            return LocalizedEntity(parcel)
        }

        override fun newArray(size: Int): Array<LocalizedEntity?> {
            return arrayOfNulls(size)
        }
    }
}
