/*
 * Holds one label with its category id, name, description and two colour fields, maps them to the
 * core Label model, and carries them through Android Parcels; CREATOR rebuilds an instance through
 * the Parcel constructor, which reads the six fields back in writeToParcel's order.
 */
package ai.taldatec.app.data.local.entities.label

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.label.Label
import android.os.Parcel
import android.os.Parcelable

class LabelEntity : LocalObjectMutator<Label>, Parcelable {
    var id: Long? = null
    var categoryId: Long? = null
    var name: String? = null
    var description: String? = null
    var colorName: String? = null
    var colorCode: String? = null

    constructor()
    /**
     * Reads must follow writeToParcel's order exactly (id, categoryId, name, description,
     * colorName, colorCode); swapping two string reads would silently swap their values.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        categoryId = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
        description = parcel.readString()
        colorName = parcel.readString()
        colorCode = parcel.readString()
    }

    /**
     * Passes colorName and colorCode before description, which differs from the field and Parcel
     * order.
     */
    override fun getAsCoreModel(): Label {
        return Label(
            id,
            categoryId,
            name,
            colorName,
            colorCode,
            description
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(categoryId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(colorName)
        parcel.writeString(colorCode)
    }

    companion object CREATOR : Parcelable.Creator<LabelEntity> {
        override fun createFromParcel(parcel: Parcel): LabelEntity {
            return LabelEntity(parcel)
        }

        override fun newArray(size: Int): Array<LabelEntity?> {
            return arrayOfNulls(size)
        }
    }
}
