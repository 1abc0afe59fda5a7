/*
 * Groups a recipient row with its group, channel type and nested recipient rows so they can be
 * parceled together and turned into a core Recipient carrying its channel type and nested
 * recipients.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.recipient.Recipient
import android.os.Parcel
import android.os.Parcelable

class RecipientModel() : LocalObjectMutator<Recipient>, Parcelable {

    var entity: RecipientEntity? = null

    var recipientGroup: RecipientGroupEntity? = null

    var channelType: ChannelTypeEntity? = null

    var listOfRecipients: List<RecipientEntity>? = null

    /**
     * Fields are read in writeToParcel's order: entity, group, channel type, then the list. A list
     * written as null stays null.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(RecipientEntity::class.java.classLoader)
        recipientGroup = parcel.readParcelable(RecipientGroupEntity::class.java.classLoader)
        channelType = parcel.readParcelable(ChannelTypeEntity::class.java.classLoader)
        listOfRecipients = parcel.createTypedArrayList(RecipientEntity.CREATOR)
    }

    override fun getAsCoreModel(): Recipient {
        // entity must be non-null. A null channelType clears the Recipient's channel type, and a
        // null listOfRecipients gives an empty mutable list, so three nested rows yield three
        // converted Recipients in the same order.
        return entity!!.getAsCoreModel().also {
            it.channelType = channelType?.getAsCoreModel()
            it.listOfRecipients = listOfRecipients?.map { l -> l.getAsCoreModel() }?.toMutableList() ?: mutableListOf()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeParcelable(recipientGroup, flags)
        parcel.writeParcelable(channelType, flags)
        parcel.writeTypedList(listOfRecipients)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds parceled RecipientModel instances through this companion.
     */
    companion object CREATOR : Parcelable.Creator<RecipientModel> {
        override fun createFromParcel(parcel: Parcel): RecipientModel {
            return RecipientModel(parcel)
        }

        override fun newArray(size: Int): Array<RecipientModel?> {
            return arrayOfNulls(size)
        }
    }


}
