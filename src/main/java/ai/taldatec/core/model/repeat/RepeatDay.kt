/*
 * Seven consecutive integer codes, from MON as 0 to SUN as 6.
 */
package ai.taldatec.core.model.repeat

object RepeatDay {
    const val MON = 0
    const val TUE = 1
    const val WED = 2
    const val THU = 3
    const val FRI = 4
    const val SAT = 5
    const val SUN = 6
}
