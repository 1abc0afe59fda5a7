package ai.taldatec.app.data.local.entities.sub

import android.os.Parcel
import android.os.Parcelable

/**
 * One run time of a daily schedule and what became of it. The list of a day is kept as text in
 * dailySchedules.scheduleTimes.
 */
data class ScheduleTime(
    var timeInMillis: Long? = null,
    var status: Int? = null,
    var queuedTimeInMillis: Long? = null,
    var launchedTimeInMillis: Long? = null,
    var finishedTimeInMillis: Long? = null,
    var failureId: Int? = null,
    var failureMessage: String? = null
) : Parcelable {

    /**
     * Field order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(timeInMillis)
        parcel.writeValue(status)
        parcel.writeValue(queuedTimeInMillis)
        parcel.writeValue(launchedTimeInMillis)
        parcel.writeValue(finishedTimeInMillis)
        parcel.writeValue(failureId)
        parcel.writeString(failureMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleTime> {
        override fun createFromParcel(parcel: Parcel): ScheduleTime {
            return ScheduleTime(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleTime?> {
            return arrayOfNulls(size)
        }
    }
}
