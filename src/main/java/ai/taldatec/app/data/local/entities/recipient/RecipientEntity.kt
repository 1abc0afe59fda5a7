/*
 * Holds a recipient record as nullable, mutable fields, converts it to the core Recipient model,
 * and lets it travel through Android Parcels. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, so both must change together when a field is added, removed
 * or reordered.
 */
package ai.taldatec.app.data.local.entities.recipient

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.recipient.Recipient
import android.os.Parcel
import android.os.Parcelable

class RecipientEntity() : LocalObjectMutator<Recipient>, Parcelable {
    var id: Long? = null
    var jobId: Long? = null
    var parentId: Long? = null
    var channelTypeId: Int? = null
    var recipientGroupId: Int? = null
    var name: String? = null
    var value: String? = null
    var legacyValue: String? = null
    var type: Int? = null
    var dualVersion: Int? = null

    /**
     * Reads in the same sequence writeToParcel writes; the safe casts leave a field null when a
     * null was written for it.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        jobId = parcel.readValue(Long::class.java.classLoader) as? Long
        parentId = parcel.readValue(Long::class.java.classLoader) as? Long
        channelTypeId = parcel.readValue(Int::class.java.classLoader) as? Int
        recipientGroupId = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        value = parcel.readString()
        legacyValue = parcel.readString()
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        dualVersion = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Copies fields one to one, except that a null type becomes 0 and jobId is not carried into
     * the core model.
     */
    override fun getAsCoreModel(): Recipient {
        return Recipient(
            id = id,
            name = name,
            legacyValue = legacyValue,
            value = value,
            group = recipientGroupId,
            channel = channelTypeId,
            type = type ?: 0,
            parentId = parentId,
            dualVersion = dualVersion
        )
    }

    /**
     * writeValue is used for the nullable numeric fields so that a null survives the round trip
     * instead of being forced into a primitive.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(jobId)
        parcel.writeValue(parentId)
        parcel.writeValue(channelTypeId)
        parcel.writeValue(recipientGroupId)
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(legacyValue)
        parcel.writeValue(type)
        parcel.writeValue(dualVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild entities from a Parcel; newArray returns an array
     * of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<RecipientEntity> {
        override fun createFromParcel(parcel: Parcel): RecipientEntity {
            return RecipientEntity(parcel)
        }

        override fun newArray(size: Int): Array<RecipientEntity?> {
            return arrayOfNulls(size)
        }
    }
}
