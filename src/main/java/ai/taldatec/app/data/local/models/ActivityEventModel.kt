/*
 * Bundles an activity event entity with its job model as one Parcelable, so the pair can pass
 * between Android components; the parcel constructor reads the fields back in writeToParcel's
 * order, and either may be null.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity

import android.os.Parcel
import android.os.Parcelable

class ActivityEventModel() : Parcelable {

    var entity: ActivityEventEntity? = null

    var job: JobModel? = null

    companion object CREATOR : Parcelable.Creator<ActivityEventModel> {
        override fun createFromParcel(parcel: Parcel): ActivityEventModel {
            return ActivityEventModel(parcel)
        }

        override fun newArray(size: Int): Array<ActivityEventModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Swapping these two reads would put them out of step with writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(ActivityEventEntity::class.java.classLoader)
        job = parcel.readParcelable(JobModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeParcelable(job, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
