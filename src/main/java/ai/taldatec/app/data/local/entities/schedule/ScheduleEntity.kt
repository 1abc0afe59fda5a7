/*
 * Holds a schedule's id, job id and two millisecond timestamps as a mutable record that can pass
 * through an Android Parcel and convert into the core Schedule model. The parcel constructor reads
 * values in the same order that writeToParcel writes them, and CREATOR builds instances from a
 * parcel.
 */
package ai.taldatec.app.data.local.entities.schedule

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.schedule.Schedule
import android.os.Parcel
import android.os.Parcelable

class ScheduleEntity() : LocalObjectMutator<Schedule>, Parcelable {

    var id: Long? = null
    var jobId: Long? = null
    var startTimeInMillis: Long? = null
    var currentTimeInMillis: Long? = null

    constructor(parcel: Parcel) : this() {
        // readValue gives back null for a value written as null, and the safe cast turns a value
        // of any other type into null instead of throwing.
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        jobId = parcel.readValue(Long::class.java.classLoader) as? Long
        startTimeInMillis = parcel.readValue(Long::class.java.classLoader) as? Long
        currentTimeInMillis = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    /**
     * jobId is not passed on, so the core model gets only id and the two timestamps.
     */
    override fun getAsCoreModel(): Schedule {
        return Schedule(
                id,
                startTimeInMillis,
                currentTimeInMillis
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(jobId)
        parcel.writeValue(startTimeInMillis)
        parcel.writeValue(currentTimeInMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleEntity> {
        override fun createFromParcel(parcel: Parcel): ScheduleEntity {
            return ScheduleEntity(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleEntity?> {
            return arrayOfNulls(size)
        }
    }
}
