package ai.taldatec.app.data.local.entities.channel

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.channel.ChannelType
import android.os.Parcel
import android.os.Parcelable

class ChannelTypeEntity() : LocalObjectMutator<ChannelType>, Parcelable {
    var id: Int = 0
    var name: String? = null
    var packageName: String? = null
    var nameLocalized: String? = null

    /**
     * Field order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        packageName = parcel.readString()
        nameLocalized = parcel.readString()
    }

    override fun getAsCoreModel(): ChannelType {
        return ChannelType(id, name, packageName).apply {
            this.nameLocalized = this@ChannelTypeEntity.nameLocalized
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(packageName)
        parcel.writeString(nameLocalized)
    }

    companion object CREATOR : Parcelable.Creator<ChannelTypeEntity> {
        override fun createFromParcel(parcel: Parcel): ChannelTypeEntity {
            return ChannelTypeEntity(parcel)
        }

        override fun newArray(size: Int): Array<ChannelTypeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
