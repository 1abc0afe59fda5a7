/*
 * Mutable data record of an id, two millisecond timestamps and an optional ScheduleRepeat.
 */
package ai.taldatec.core.model.schedule

data class Schedule(
    var id: Long? = null,
    var startTimeInMillis: Long?,
    var currentTimeInMillis: Long?,
    var scheduleRepeat: ScheduleRepeat? = null,
)
