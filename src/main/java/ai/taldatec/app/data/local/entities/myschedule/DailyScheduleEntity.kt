/*
 * Holds one day's schedule entry: job and schedule ids, a timestamp, calendar fields, a list of
 * ScheduleTime values, a pending flag and a job version. It carries all twelve fields through
 * Android Parcels, offers copy to clone the entry without its id and pending flag, and defines
 * value equality over every field except jobVersion. equals and hashCode read the same eleven
 * fields, so a change to one needs the same change to the other.
 */
package ai.taldatec.app.data.local.entities.myschedule

import ai.taldatec.app.data.local.entities.sub.ScheduleTime
import android.os.Parcel
import android.os.Parcelable

class DailyScheduleEntity() : Parcelable {
    var id: Long? = null
    var jobId: Long? = null
    var scheduleId: Long? = null
    var dateTimeInMillis: Long? = null
    var year: Int? = null
    var monthOfYear: Int? = null
    var dayOfYear: Int? = null
    var dayOfMonth: Int? = null
    var weekOfYear: Int? = null
    var scheduleTimes: List<ScheduleTime>? = null
    var pending: Boolean? = null
    var jobVersion: Int? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        jobId = parcel.readValue(Long::class.java.classLoader) as? Long
        scheduleId = parcel.readValue(Long::class.java.classLoader) as? Long
        dateTimeInMillis = parcel.readValue(Long::class.java.classLoader) as? Long
        year = parcel.readValue(Int::class.java.classLoader) as? Int
        monthOfYear = parcel.readValue(Int::class.java.classLoader) as? Int
        dayOfYear = parcel.readValue(Int::class.java.classLoader) as? Int
        dayOfMonth = parcel.readValue(Int::class.java.classLoader) as? Int
        weekOfYear = parcel.readValue(Int::class.java.classLoader) as? Int
        // createTypedArrayList returns null when writeToParcel wrote a null list, and otherwise
        // rebuilds each element through ScheduleTime.CREATOR.
        scheduleTimes = parcel.createTypedArrayList(ScheduleTime.CREATOR)
        pending = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        jobVersion = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Returns a new entry with every field except id and pending; both stay null, so the copy is
     * not equal to an original that has an id or a pending value.
     */
    fun copy(): DailyScheduleEntity {
        val dailyScheduleEntity = DailyScheduleEntity()

        dailyScheduleEntity.jobId = this.jobId
        dailyScheduleEntity.jobVersion = this.jobVersion
        dailyScheduleEntity.dateTimeInMillis = this.dateTimeInMillis
        dailyScheduleEntity.year = this.year
        dailyScheduleEntity.monthOfYear = this.monthOfYear
        dailyScheduleEntity.dayOfYear = this.dayOfYear
        dailyScheduleEntity.dayOfMonth = this.dayOfMonth
        dailyScheduleEntity.weekOfYear = this.weekOfYear
        dailyScheduleEntity.scheduleId = this.scheduleId
        // Assigns the same list reference, so both entries share one scheduleTimes list.
        dailyScheduleEntity.scheduleTimes = this.scheduleTimes

        return dailyScheduleEntity
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Returns false for null and for an object of any other class.
        if (javaClass != other?.javaClass) return false

        other as DailyScheduleEntity

        if (id != other.id) return false
        if (jobId != other.jobId) return false
        if (scheduleId != other.scheduleId) return false
        if (dateTimeInMillis != other.dateTimeInMillis) return false
        if (year != other.year) return false
        if (monthOfYear != other.monthOfYear) return false
        if (dayOfYear != other.dayOfYear) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (weekOfYear != other.weekOfYear) return false
        if (pending != other.pending) return false
        // List equality compares the ScheduleTime elements in order, so two entries holding the
        // same times in a different order are not equal.
        if (scheduleTimes != other.scheduleTimes) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 through Kotlin's nullable hashCode; for example, with only
        // weekOfYear = 5 set, result stays 0 up to the weekOfYear step, becomes 5, then 155 and
        // 4805 after the last two steps.
        var result = id.hashCode()
        result = 31 * result + jobId.hashCode()
        result = 31 * result + scheduleId.hashCode()
        result = 31 * result + dateTimeInMillis.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + monthOfYear.hashCode()
        result = 31 * result + dayOfYear.hashCode()
        result = 31 * result + dayOfMonth.hashCode()
        result = 31 * result + weekOfYear.hashCode()
        result = 31 * result + pending.hashCode()
        result = 31 * result + scheduleTimes.hashCode()
        return result
    }

    /**
     * Write order must mirror the Parcel constructor; scheduleTimes sits between weekOfYear and
     * pending in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(jobId)
        parcel.writeValue(scheduleId)
        parcel.writeValue(dateTimeInMillis)
        parcel.writeValue(year)
        parcel.writeValue(monthOfYear)
        parcel.writeValue(dayOfYear)
        parcel.writeValue(dayOfMonth)
        parcel.writeValue(weekOfYear)
        parcel.writeTypedList(scheduleTimes)
        parcel.writeValue(pending)
        parcel.writeValue(jobVersion)
    }

    companion object CREATOR : Parcelable.Creator<DailyScheduleEntity> {
        override fun createFromParcel(parcel: Parcel): DailyScheduleEntity {
            return DailyScheduleEntity(parcel)
        }

        override fun newArray(size: Int): Array<DailyScheduleEntity?> {
            return arrayOfNulls(size)
        }
    }
}
