/*
 * Combines a schedule row with its repeat rule and per-day schedule rows so they move through a
 * Parcel as one object and convert into a core Schedule carrying its repeat rule.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.schedule.Schedule
import android.os.Parcel
import android.os.Parcelable

class ScheduleModel() : LocalObjectMutator<Schedule>, Parcelable {
    var entity: ScheduleEntity? = null
    var scheduleRepeat: ScheduleRepeatEntity? = null

    var daySchedules: List<DailyScheduleEntity>? = null

    /**
     * Reads in the order writeToParcel writes: entity, repeat rule, then the day list.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(ScheduleEntity::class.java.classLoader)
        scheduleRepeat = parcel.readParcelable(ScheduleRepeatEntity::class.java.classLoader)
        daySchedules = parcel.createTypedArrayList(DailyScheduleEntity.CREATOR)
    }

    override fun getAsCoreModel(): Schedule {
        // entity must be set or the !! throws. A null scheduleRepeat sets the Schedule's repeat
        // rule to null.
        return entity!!.getAsCoreModel().also {
            it.scheduleRepeat = scheduleRepeat?.getAsCoreModel()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeParcelable(scheduleRepeat, flags)
        parcel.writeTypedList(daySchedules)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleModel> {
        override fun createFromParcel(parcel: Parcel): ScheduleModel {
            return ScheduleModel(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleModel?> {
            return arrayOfNulls(size)
        }
    }


}
