/*
 * Holds a record with an id, a text and a channel type id, hands the text and channel type to the
 * core Localize model, and carries all three fields through Android Parcels in a fixed order.
 */
package ai.taldatec.app.data.local.entities.localize

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.localize.Localize
import android.os.Parcel
import android.os.Parcelable

class LocalizeEntity() : LocalObjectMutator<Localize>, Parcelable {

    var id: Int = 0
    var text: String? = null
    var channelTypeId: Int? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        text = parcel.readString()
        // readValue keeps a null channelTypeId as null instead of turning it into 0, matching
        // writeValue in writeToParcel.
        channelTypeId = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Throws NullPointerException when text or channelTypeId is null; id is not passed on.
     */
    override fun getAsCoreModel(): Localize = Localize(text!!, channelTypeId!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeValue(channelTypeId)
    }

    companion object CREATOR : Parcelable.Creator<LocalizeEntity> {
        override fun createFromParcel(parcel: Parcel): LocalizeEntity {
            return LocalizeEntity(parcel)
        }

        override fun newArray(size: Int): Array<LocalizeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
