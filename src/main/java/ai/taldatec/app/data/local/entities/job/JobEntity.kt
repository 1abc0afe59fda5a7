package ai.taldatec.app.data.local.entities.job

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.job.Job
import android.os.Parcel
import android.os.Parcelable

/**
 * One row of jobs. Its tasks, recipients, schedules, labels and config live in their own tables.
 */
class JobEntity() : LocalObjectMutator<Job>, Parcelable {
    var id: Long? = null
    var title: String? = null
    var status: Int? = null
    var archived: Boolean? = null
    var createdAt: Long? = null
    var updatedAt: Long? = null
    var version: Int? = null

    /**
     * Field order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        title = parcel.readString()
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        archived = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        createdAt = parcel.readValue(Long::class.java.classLoader) as? Long
        updatedAt = parcel.readValue(Long::class.java.classLoader) as? Long
        version = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Only the job's own columns are copied; the times and version stay on the entity.
     */
    override fun getAsCoreModel(): Job {
        return Job(id = id, title = title, status = status, archived = archived)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeValue(status)
        parcel.writeValue(archived)
        parcel.writeValue(createdAt)
        parcel.writeValue(updatedAt)
        parcel.writeValue(version)
    }

    companion object CREATOR : Parcelable.Creator<JobEntity> {
        override fun createFromParcel(parcel: Parcel): JobEntity {
            return JobEntity(parcel)
        }

        override fun newArray(size: Int): Array<JobEntity?> {
            return arrayOfNulls(size)
        }
    }
}
