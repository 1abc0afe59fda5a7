/*
 * Integer codes NEVER 0, ON 1 and AFTER 2; ScheduleRepeat.end defaults to NEVER.
 */
package ai.taldatec.core.model.repeat

object RepeatEnd {
    const val NEVER = 0
    const val ON = 1
    const val AFTER = 2
}
