package ai.taldatec.app.data.local.entities.channel

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.channel.ChannelConf
import ai.taldatec.core.model.channel.ChannelType
import android.os.Parcel
import android.os.Parcelable

/**
 * Per-job settings for one channel, stored in channelConfigs.
 */
class ChannelConfigEntity() : LocalObjectMutator<ChannelConf>, Parcelable {
    var id: Long? = null
    var jobId: Long? = null
    var channelTypeId: Int? = null
    var batchSize: Int? = null
    var dualVersion: Int? = null

    /**
     * Field order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        jobId = parcel.readValue(Long::class.java.classLoader) as? Long
        channelTypeId = parcel.readValue(Int::class.java.classLoader) as? Int
        batchSize = parcel.readValue(Int::class.java.classLoader) as? Int
        dualVersion = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * jobId stays on the entity. A missing channel type becomes ChannelType.ANY.
     */
    override fun getAsCoreModel(): ChannelConf {
        return ChannelConf(id, channelTypeId ?: ChannelType.ANY, dualVersion, batchSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(jobId)
        parcel.writeValue(channelTypeId)
        parcel.writeValue(batchSize)
        parcel.writeValue(dualVersion)
    }

    companion object CREATOR : Parcelable.Creator<ChannelConfigEntity> {
        override fun createFromParcel(parcel: Parcel): ChannelConfigEntity {
            return ChannelConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<ChannelConfigEntity?> {
            return arrayOfNulls(size)
        }
    }
}
