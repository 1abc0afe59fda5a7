/*
 * Integer codes HOUR 0 through YEAR 4; ScheduleRepeat.mode defaults to HOUR.
 */
package ai.taldatec.core.model.repeat

object RepeatMode{
    const val HOUR = 0
    const val DAY = 1
    const val WEEK = 2
    const val MONTH = 3
    const val YEAR = 4
}
