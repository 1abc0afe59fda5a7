/*
 * Holds one task id and one bucket id. As a data class, two instances are equal when both ids
 * match. The pair is parcelled as two longs.
 */
package ai.taldatec.app.data.local.entities.task

import android.os.Parcel
import android.os.Parcelable

/**
 * Used to link tasks to buckets.
 */
data class TaskBucketEntity(
    val taskId: Long, val bucketId: Long) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong()) {
    }

    /**
     * taskId is written first and bucketId second, the order in which the Parcel constructor reads
     * them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(taskId)
        parcel.writeLong(bucketId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskBucketEntity> {
        override fun createFromParcel(parcel: Parcel): TaskBucketEntity {
            return TaskBucketEntity(parcel)
        }

        override fun newArray(size: Int): Array<TaskBucketEntity?> {
            return arrayOfNulls(size)
        }
    }

}
