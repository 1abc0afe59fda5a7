/*
 * Holds a recipient that can nest child recipients, and writes it to and rebuilds it from an
 * Android Parcel. writeToParcel and Creator.createFromParcel must handle fields in the same order.
 * Each nullable number is preceded by an int flag: 1 when the value follows, 0 when it is null.
 */
package ai.taldatec.core.model.recipient

import ai.taldatec.core.model.channel.ChannelType
import android.os.Parcel
import android.os.Parcelable

data class Recipient(

    var id: Long? = null,

    var name: String? = null,

    var legacyValue: String? = null,

    var value: String? = null,

    var group: Int? = null,

    var channel: Int? = null,

                @Type var type: Int = 0,

    var parentId: Long? = null,

    var dualVersion: Int? = null,

    var listOfRecipients: MutableList<Recipient> = mutableListOf()

) : Parcelable {

    /**
     * This field is not written to the parcel, so it is null after a parcel round trip.
     */
    var channelType: ChannelType? = null

    // Falls back to the size of the nested list when no count was set explicitly.
    var recipientsCount: Int? = null
        get() = field ?: listOfRecipients.size

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel, or every later read is shifted. For
     * example, id = 5 writes 1 then 5, while a null id writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            id?.let {
                writeInt(1)
                writeLong(it)
            } ?: run { writeInt(0) }

            writeString(name)
            writeString(legacyValue)
            writeString(value)

            group?.let {
                writeInt(1)
                writeInt(it)
            } ?: run { writeInt(0) }

            channel?.let {
                writeInt(1)
                writeInt(it)
            } ?: run { writeInt(0) }

            writeInt(type)

            parentId?.let {
                writeInt(1)
                writeLong(it)
            } ?: run { writeInt(0) }

            dualVersion?.let {
                writeInt(1)
                writeInt(it)
            } ?: run { writeInt(0) }

            // The child count goes first so the reader knows how many recursive reads follow.
            writeInt(listOfRecipients.size)
            listOfRecipients.forEach { it.writeToParcel(this, flags) }
        }
    }


    class Creator : Parcelable.Creator<Recipient> {

        override fun createFromParcel(parcel: Parcel): Recipient {
            return parcel.run {
                // A flag of 0 means the value was null and nothing more was written for it.
                val id = if (readInt() == 0) null else readLong()
                val name = readString()
                val legacyValue = readString()
                val value = readString()
                val group = if (readInt() == 0) null else readInt()
                val channel = if (readInt() == 0) null else readInt()
                val type = readInt()
                val parentId = if (readInt() == 0) null else readLong()
                val dualVersion = if (readInt() == 0) null else readInt()
                // Rebuilds that many children through CREATOR, recursing into their own lists.
                // recipientsCount is not restored, so it falls back to the list size.
                val listOfRecipients = mutableListOf<Recipient>().apply {
                    repeat(readInt()) {
                        add(CREATOR.createFromParcel(parcel))
                    }
                }
                return@run Recipient(
                    id = id,
                    name = name,
                    legacyValue = legacyValue,
                    value = value,
                    group = group,
                    channel = channel,
                    type = type,
                    parentId = parentId,
                    dualVersion = dualVersion,
                    listOfRecipients = listOfRecipients
                )
            }
        }

        override fun newArray(size: Int): Array<Recipient?> = arrayOfNulls(size)
    }

    /**
     * Source-only retention, so this marker on type is gone at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Recipient> = Creator()

    }
}
