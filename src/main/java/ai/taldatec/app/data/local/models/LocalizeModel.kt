/*
 * Holds a localize row, a channel type row and the translated rows, and converts them into a core
 * Localize. That Localize is built directly from the row's text and channel type id, not through a
 * conversion on the entity. All three fields travel through a Parcel in a fixed order.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import ai.taldatec.app.data.local.entities.localize.LocalizeEntity
import ai.taldatec.app.data.local.entities.localize.LocalizedEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.localize.Localize
import android.os.Parcel
import android.os.Parcelable

class LocalizeModel() : Parcelable, LocalObjectMutator<Localize> {

    var entity: LocalizeEntity? = null

    var channelType: ChannelTypeEntity? = null
    var localizedList: List<LocalizedEntity>? = null

    /**
     * Reads entity, channel type, then the list, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(LocalizeEntity::class.java.classLoader)
        channelType = parcel.readParcelable(ChannelTypeEntity::class.java.classLoader)
        localizedList = parcel.createTypedArrayList(LocalizedEntity.CREATOR)
    }

    override fun getAsCoreModel(): Localize {
        // Both entity and localizedList must be non-null or the !! throws. A missing text falls
        // back to an empty string and a missing channel type id falls back to 0. An empty
        // localizedList yields an empty list.
        return Localize(entity!!.text ?: "", channelType = entity!!.channelTypeId ?: 0).apply {
            localizedList = this@LocalizeModel.localizedList!!.map { it.getAsCoreModel() }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeParcelable(channelType, flags)
        parcel.writeTypedList(localizedList)
    }

    companion object CREATOR : Parcelable.Creator<LocalizeModel> {
        override fun createFromParcel(parcel: Parcel): LocalizeModel {
            return LocalizeModel(parcel)
        }

        override fun newArray(size: Int): Array<LocalizeModel?> {
            return arrayOfNulls(size)
        }
    }
}
