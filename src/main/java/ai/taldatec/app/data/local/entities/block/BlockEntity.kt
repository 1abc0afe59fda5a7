/*
 * Holds one block's identifiers, its links to other blocks by id, and its text, and copies them
 * through a Parcel. Every field is nullable, and the Parcel constructor reads them in the same
 * order that writeToParcel writes them.
 */
package ai.taldatec.app.data.local.entities.block

import android.os.Parcel
import android.os.Parcelable

class BlockEntity() : Parcelable {
    var id: Long? = null

    var blockTypeId: Int? = null
    var defId: Int? = null

    var nextBlockId: Long? = null
    var fallbackId: Long? = null

    var parentId: Long? = null
    var title: String? = null
    var description: String? = null

    /**
     * Nullable numbers go through readValue with an as? cast. The two strings go through
     * readString, which gives null when null was written.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        blockTypeId = parcel.readValue(Int::class.java.classLoader) as? Int
        defId = parcel.readValue(Int::class.java.classLoader) as? Int
        nextBlockId = parcel.readValue(Long::class.java.classLoader) as? Long
        fallbackId = parcel.readValue(Long::class.java.classLoader) as? Long
        parentId = parcel.readValue(Long::class.java.classLoader) as? Long
        title = parcel.readString()
        description = parcel.readString()
    }

    /**
     * The six ids are written before the two strings, so any reordering here needs the same
     * reordering in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(blockTypeId)
        parcel.writeValue(defId)
        parcel.writeValue(nextBlockId)
        parcel.writeValue(fallbackId)
        parcel.writeValue(parentId)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlockEntity> {
        override fun createFromParcel(parcel: Parcel): BlockEntity {
            return BlockEntity(parcel)
        }

        override fun newArray(size: Int): Array<BlockEntity?> {
            return arrayOfNulls(size)
        }
    }
}
