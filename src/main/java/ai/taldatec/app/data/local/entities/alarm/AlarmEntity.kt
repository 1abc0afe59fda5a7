/*
 * Holds one alarm record as nullable fields and carries it across Android Parcel boundaries.
 * writeToParcel writes the eight fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. A field that is added, removed or moved
 * must be changed in both places together.
 */
package ai.taldatec.app.data.local.entities.alarm

import android.os.Parcel
import android.os.Parcelable

class AlarmEntity() : Parcelable {
    var id: Long? = null
    var jobId: Long? = null
    var dailyScheduleId: Long? = null

    var timeInMillis: Long? = null
    var status: Int? = null

    var localAlarmId: Long? = null
    var queuedTimeInMillis: Long? = null
    var triggeredTimeInMillis: Long? = null

    /**
     * Each readValue call consumes one tagged value. The as? cast turns a null, or a value of
     * another type, into null instead of throwing.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        jobId = parcel.readValue(Long::class.java.classLoader) as? Long
        dailyScheduleId = parcel.readValue(Long::class.java.classLoader) as? Long
        timeInMillis = parcel.readValue(Long::class.java.classLoader) as? Long
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        localAlarmId = parcel.readValue(Long::class.java.classLoader) as? Long
        queuedTimeInMillis = parcel.readValue(Long::class.java.classLoader) as? Long
        triggeredTimeInMillis = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    /**
     * writeValue stores a type tag before each value, which lets null fields come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(jobId)
        parcel.writeValue(dailyScheduleId)
        parcel.writeValue(timeInMillis)
        parcel.writeValue(status)
        parcel.writeValue(localAlarmId)
        parcel.writeValue(queuedTimeInMillis)
        parcel.writeValue(triggeredTimeInMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlarmEntity> {
        override fun createFromParcel(parcel: Parcel): AlarmEntity {
            return AlarmEntity(parcel)
        }

        override fun newArray(size: Int): Array<AlarmEntity?> {
            return arrayOfNulls(size)
        }
    }
}
