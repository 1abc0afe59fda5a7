package ai.taldatec.app.data.local.entities.job

import android.os.Parcel
import android.os.Parcelable

/**
 * Used to link jobs to the recipients they are sent to.
 */
data class JobRecipientEntity(
    val id: Long?, val jobId: Long, val recipientId: Long) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readLong(),
        parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeLong(jobId)
        parcel.writeLong(recipientId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobRecipientEntity> {
        override fun createFromParcel(parcel: Parcel): JobRecipientEntity {
            return JobRecipientEntity(parcel)
        }

        override fun newArray(size: Int): Array<JobRecipientEntity?> {
            return arrayOfNulls(size)
        }
    }
}
