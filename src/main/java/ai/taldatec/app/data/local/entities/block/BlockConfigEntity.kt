/*
 * Holds a block's timing and retry settings, copies them through a Parcel, and converts them into
 * the core BlockConf model. The Parcel constructor must read fields in the order writeToParcel
 * writes them. getAsLocalEntity passes the five settings by position and leaves blockId out.
 */
package ai.taldatec.app.data.local.entities.block

import ai.taldatec.app.data.mutators.CoreObjectMutator
import ai.taldatec.core.model.block.BlockConf

import android.os.Parcel
import android.os.Parcelable

class BlockConfigEntity() : CoreObjectMutator<BlockConf>, Parcelable {
    var blockId: Long? = null
    var delayBeforeStart: Long = 0L
    var delayAfterFinish: Long = 0L
    var delayBeforeRetry: Long = 0L
    var totalRetryCount: Long = 0L
    var ignoreRunningSpeed: Boolean = false

    /**
     * blockId is read with readValue because it may be null, while the other fields are non-null
     * and use readLong.
     */
    constructor(parcel: Parcel) : this() {
        blockId = parcel.readValue(Long::class.java.classLoader) as? Long
        delayBeforeStart = parcel.readLong()
        delayAfterFinish = parcel.readLong()
        delayBeforeRetry = parcel.readLong()
        totalRetryCount = parcel.readLong()
        // The boolean is stored as a single byte, so any non-zero byte reads back as true.
        ignoreRunningSpeed = parcel.readByte() != 0.toByte()
    }

    /**
     * The arguments are positional, so their order must match the BlockConf constructor. Swapping
     * two delays would still compile but mix up the values.
     */
    override fun getAsLocalEntity(): BlockConf {
        return BlockConf(
            delayBeforeStart,
            delayAfterFinish,
            delayBeforeRetry,
            totalRetryCount,
            ignoreRunningSpeed
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(blockId)
        parcel.writeLong(delayBeforeStart)
        parcel.writeLong(delayAfterFinish)
        parcel.writeLong(delayBeforeRetry)
        parcel.writeLong(totalRetryCount)
        parcel.writeByte(if (ignoreRunningSpeed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlockConfigEntity> {
        override fun createFromParcel(parcel: Parcel): BlockConfigEntity {
            return BlockConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<BlockConfigEntity?> {
            return arrayOfNulls(size)
        }
    }
}
