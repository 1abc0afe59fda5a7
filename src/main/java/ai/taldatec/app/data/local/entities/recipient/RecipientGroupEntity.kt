/*
 * Holds a recipient group with plain and localized texts, converts it to the core RecipientGroup
 * model, and supports Parcel transport. The parcel constructor reads the fields in the same order
 * writeToParcel writes them, so a new field must go into both at the same position.
 */
package ai.taldatec.app.data.local.entities.recipient

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.recipient.RecipientGroup
import android.os.Parcel
import android.os.Parcelable

class RecipientGroupEntity() : LocalObjectMutator<RecipientGroup>, Parcelable {
    var id: Int = 0
    var name: String? = null
    var description: String? = null
    var nameLocalized: String? = null
    var descriptionLocalized: String? = null

    /**
     * id is read with readInt, so it is never null and an unset id comes back as 0; the four
     * strings may come back null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        description = parcel.readString()
        nameLocalized = parcel.readString()
        descriptionLocalized = parcel.readString()
    }

    override fun getAsCoreModel(): RecipientGroup {
        // The localized texts are copied onto the created model after construction rather than
        // passed to its constructor.
        return RecipientGroup(id, name, description).apply {
           this.nameLocalized = this@RecipientGroupEntity.nameLocalized
           this.descriptionLocalized = this@RecipientGroupEntity.descriptionLocalized
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(nameLocalized)
        parcel.writeString(descriptionLocalized)
    }

    companion object CREATOR : Parcelable.Creator<RecipientGroupEntity> {
        override fun createFromParcel(parcel: Parcel): RecipientGroupEntity {
            return RecipientGroupEntity(parcel)
        }

        override fun newArray(size: Int): Array<RecipientGroupEntity?> {
            return arrayOfNulls(size)
        }
    }
}
