/*
 * Mutable repeat rule; mode and end hold RepeatMode and RepeatEnd Int codes, defaulting to HOUR
 * and NEVER.
 */
package ai.taldatec.core.model.schedule

import ai.taldatec.core.model.repeat.RepeatEnd
import ai.taldatec.core.model.repeat.RepeatMode

data class ScheduleRepeat(
    var id: Long? = null,
    var frequency: Int?,
    var mode: Int = RepeatMode.HOUR,
    var end: Int = RepeatEnd.NEVER,
    var endDate: Long? = null,
    var occurrences: Int? = null,
    var days: List<Int>? = null
)
