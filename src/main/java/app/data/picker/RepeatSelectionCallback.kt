/*
 * Acts as two callbacks for ScheduleInfoViewHolder, chosen by kind. Kind 0 turns a weekday index
 * into its label; any other kind stores the chosen repeat and redraws the summary.
 */
package app.data.picker

import ai.taldatec.app.R
import ai.taldatec.core.model.schedule.ScheduleRepeat

class RepeatSelectionCallback(
    private val owner: ScheduleInfoViewHolder,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (this.kind) {
            0 -> {
                val dayRes =
                    when (value as Int) {
                        0 -> R.string.mon
                        1 -> R.string.tue
                        2 -> R.string.wed
                        3 -> R.string.thur
                        4 -> R.string.fri
                        5 -> R.string.sat
                        else -> R.string.sun
                    }
                return owner.context.getString(dayRes)
            }
            else -> {
                owner.dataHolder?.schedule?.scheduleRepeat = value as ScheduleRepeat?
                owner.updateRepeatText()
                return false
            }
        }
    }
}
