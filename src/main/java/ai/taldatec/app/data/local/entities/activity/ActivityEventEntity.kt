package ai.taldatec.app.data.local.entities.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of the activity feed: the result of a job run at one schedule time. status is 1 for a
 * success, 2 for a failure and 3 for one that needs attention. readAt stays null until the entry
 * is seen.
 */
data class ActivityEventEntity(
    val id: Long = 0,
    val createdAt: Long,
    var readAt: Long? = null,
    val jobId: Long?,
    val alarmId: Long?,
    val scheduleTimeInMillis: Long?,
    val jobTitle: String?,
    val status: Int,
    val failureId: Int? = null,
    val failureMessage: String? = null
) : Parcelable {

    /**
     * Field order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(createdAt)
        parcel.writeValue(readAt)
        parcel.writeValue(jobId)
        parcel.writeValue(alarmId)
        parcel.writeValue(scheduleTimeInMillis)
        parcel.writeString(jobTitle)
        parcel.writeInt(status)
        parcel.writeValue(failureId)
        parcel.writeString(failureMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityEventEntity> {
        override fun createFromParcel(parcel: Parcel): ActivityEventEntity {
            return ActivityEventEntity(parcel)
        }

        override fun newArray(size: Int): Array<ActivityEventEntity?> {
            return arrayOfNulls(size)
        }
    }
}
