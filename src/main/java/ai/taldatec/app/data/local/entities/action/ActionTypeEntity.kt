package ai.taldatec.app.data.local.entities.action

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.action.ActionType
import android.os.Parcel
import android.os.Parcelable

class ActionTypeEntity() : LocalObjectMutator<ActionType>, Parcelable {
    var id: Int = 0
    var name: String? = null
    var description: String? = null
    var nameLocalized: String? = null
    var descriptionLocalized: String? = null

    /**
     * Field order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        description = parcel.readString()
        nameLocalized = parcel.readString()
        descriptionLocalized = parcel.readString()
    }

    override fun getAsCoreModel(): ActionType {
        return ActionType(id, name, description).apply {
            this.nameLocalized = this@ActionTypeEntity.nameLocalized
            this.descriptionLocalized = this@ActionTypeEntity.descriptionLocalized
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

    companion object CREATOR : Parcelable.Creator<ActionTypeEntity> {
        override fun createFromParcel(parcel: Parcel): ActionTypeEntity {
            return ActionTypeEntity(parcel)
        }

        override fun newArray(size: Int): Array<ActionTypeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
