/*
 * Keeps a schedule's repeat rule (frequency, mode, end condition, end date, occurrence count and
 * days) as a mutable record that moves through an Android Parcel and converts into the core
 * ScheduleRepeat model. Each nullable field is written with writeValue and read back with
 * readValue in one fixed order, and CREATOR builds instances from a parcel.
 */
package ai.taldatec.app.data.local.entities.schedule

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.schedule.ScheduleRepeat
import android.os.Parcel
import android.os.Parcelable

class ScheduleRepeatEntity() : LocalObjectMutator<ScheduleRepeat>, Parcelable {

    var scheduleId: Long? = null
    var frequency: Int? = null
    var mode: Int? = null
    var end: Int? = null
    var endDate: Long? = null
    var occurrences: Int? = null
    var days: List<Int>? = null

    /**
     * Order must match writeToParcel. The days field is read back last, so a copy rebuilt
     * from a parcel keeps its days.
     */
    constructor(parcel: Parcel) : this() {
        scheduleId = parcel.readValue(Long::class.java.classLoader) as? Long
        frequency = parcel.readValue(Int::class.java.classLoader) as? Int
        mode = parcel.readValue(Int::class.java.classLoader) as? Int
        end = parcel.readValue(Int::class.java.classLoader) as? Int
        endDate = parcel.readValue(Long::class.java.classLoader) as? Long
        occurrences = parcel.readValue(Int::class.java.classLoader) as? Int
        // The cast checks only that the value is a List, not that its elements are Int.
        @Suppress("UNCHECKED_CAST")
        days = parcel.readValue(Int::class.java.classLoader) as? List<Int>
    }

    /**
     * mode and end fall back to 0 when they are null. An entity from the no-arg constructor
     * therefore gives a ScheduleRepeat with mode 0 and end 0, while its other fields stay null.
     */
    override fun getAsCoreModel(): ScheduleRepeat {
        return ScheduleRepeat(
            scheduleId,
            frequency,
            mode ?: 0,
            end ?: 0,
            endDate,
            occurrences,
            days
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(scheduleId)
        parcel.writeValue(frequency)
        parcel.writeValue(mode)
        parcel.writeValue(end)
        parcel.writeValue(endDate)
        parcel.writeValue(occurrences)
        parcel.writeValue(days)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleRepeatEntity> {
        override fun createFromParcel(parcel: Parcel): ScheduleRepeatEntity {
            return ScheduleRepeatEntity(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleRepeatEntity?> {
            return arrayOfNulls(size)
        }
    }
}
