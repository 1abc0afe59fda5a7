/*
 * Plain, non-Parcelable holder tying a daily schedule entity to its alarm entities and job model.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity

class DailyScheduleModel {

    var entity: DailyScheduleEntity? = null

    var alarms: List<AlarmEntity>? = null

    var job: JobModel? = null
}
