package ai.taldatec.app.data.local.entities.job

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.job.JobConf
import android.os.Parcel
import android.os.Parcelable

/**
 * The config of one job, keyed by jobId.
 */
class JobConfigEntity() : LocalObjectMutator<JobConf>, Parcelable {
    var jobId: Long? = null
    var speedMultiplier: Float? = null
    var triggerType: Int? = null
    var alertType: Int? = null
    var alertBeforeInMillis: Long? = null

    /**
     * Field order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        jobId = parcel.readValue(Long::class.java.classLoader) as? Long
        speedMultiplier = parcel.readValue(Float::class.java.classLoader) as? Float
        triggerType = parcel.readValue(Int::class.java.classLoader) as? Int
        alertType = parcel.readValue(Int::class.java.classLoader) as? Int
        alertBeforeInMillis = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    /**
     * The config's id is the job's id, the way JobConf.getAsLocalEntity stores it.
     */
    override fun getAsCoreModel(): JobConf {
        return JobConf(jobId, speedMultiplier, triggerType, alertType, alertBeforeInMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(jobId)
        parcel.writeValue(speedMultiplier)
        parcel.writeValue(triggerType)
        parcel.writeValue(alertType)
        parcel.writeValue(alertBeforeInMillis)
    }

    companion object CREATOR : Parcelable.Creator<JobConfigEntity> {
        override fun createFromParcel(parcel: Parcel): JobConfigEntity {
            return JobConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<JobConfigEntity?> {
            return arrayOfNulls(size)
        }
    }
}
