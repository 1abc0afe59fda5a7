package ai.taldatec.app.data.local.entities.job

import android.os.Parcel
import android.os.Parcelable

/**
 * Used to link jobs to labels.
 */
data class JobLabelEntity(
    val jobId: Long, val labelId: Long) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(jobId)
        parcel.writeLong(labelId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobLabelEntity> {
        override fun createFromParcel(parcel: Parcel): JobLabelEntity {
            return JobLabelEntity(parcel)
        }

        override fun newArray(size: Int): Array<JobLabelEntity?> {
            return arrayOfNulls(size)
        }
    }
}
