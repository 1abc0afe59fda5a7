/*
 * Holds a label category's id and name, turns them into the core LabelCategory model, and carries
 * them through Android Parcels, where writeToParcel and the Parcel constructor handle the two
 * fields in the same order.
 */
package ai.taldatec.app.data.local.entities.label

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.label.LabelCategory
import android.os.Parcel
import android.os.Parcelable

class LabelCategoryEntity : LocalObjectMutator<LabelCategory>, Parcelable {
    var id: Long? = null
    var name: String? = null


    constructor()
    constructor(parcel: Parcel) : this() {
        // readValue returns the null that writeValue stored for a missing id, so an absent id
        // stays null instead of becoming 0.
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
    }

    override fun getAsCoreModel(): LabelCategory {
        return LabelCategory(
            id,
            name
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<LabelCategoryEntity> {
        override fun createFromParcel(parcel: Parcel): LabelCategoryEntity {
            return LabelCategoryEntity(parcel)
        }

        override fun newArray(size: Int): Array<LabelCategoryEntity?> {
            return arrayOfNulls(size)
        }
    }
}
