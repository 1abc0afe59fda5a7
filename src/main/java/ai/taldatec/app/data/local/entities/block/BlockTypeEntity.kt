/*
 * Holds a block type's integer id with an optional name and description, and copies them through a
 * Parcel in a fixed order. writeToParcel writes id, then name, then description, and the Parcel
 * constructor reads them back in that order.
 */
package ai.taldatec.app.data.local.entities.block

import android.os.Parcel
import android.os.Parcelable

class BlockTypeEntity() : Parcelable {
    var id: Int = 0
    var name: String? = null
    var description: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        description = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlockTypeEntity> {
        override fun createFromParcel(parcel: Parcel): BlockTypeEntity {
            return BlockTypeEntity(parcel)
        }

        override fun newArray(size: Int): Array<BlockTypeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
