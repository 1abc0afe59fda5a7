/*
 * Groups an alarm entity with its job model and daily schedule entity as one Parcelable for
 * passing between Android components. writeToParcel and the parcel constructor must handle the
 * three fields in the same order: entity, job, dailySchedule.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity

import android.os.Parcel
import android.os.Parcelable

class AlarmModel() : Parcelable {

    var entity: AlarmEntity? = null

    var job: JobModel? = null

    var dailySchedule: DailyScheduleEntity? = null

    companion object CREATOR : Parcelable.Creator<AlarmModel> {
        override fun createFromParcel(parcel: Parcel): AlarmModel {
            return AlarmModel(parcel)
        }

        override fun newArray(size: Int): Array<AlarmModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each readParcelable returns null when the matching field was written as null, so a partly
     * filled model round-trips unchanged.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(AlarmEntity::class.java.classLoader)
        job = parcel.readParcelable(JobModel::class.java.classLoader)
        dailySchedule = parcel.readParcelable(DailyScheduleEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeParcelable(job, flags)
        parcel.writeParcelable(dailySchedule, flags)
    }

    override fun describeContents(): Int {
        return 0
    }


}
