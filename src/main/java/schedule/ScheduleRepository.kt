package schedule

import ai.taldatec.core.model.schedule.Schedule

/**
 * The start times that a schedule and its repeat rule give.
 */
interface ScheduleRepository {

    /** The start times from [fromInMillis] (inclusive) to [untilInMillis] (exclusive), in order. */
    fun getOccurrences(schedule: Schedule, fromInMillis: Long, untilInMillis: Long): List<Long>

    /** The first start time at or after [fromInMillis], or null when the schedule has ended. */
    fun getNextOccurrence(schedule: Schedule, fromInMillis: Long): Long?
}
