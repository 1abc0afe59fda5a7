package ai.taldatec.app.module.scheduler.data

import ai.taldatec.core.model.repeat.RepeatEnd
import ai.taldatec.core.model.repeat.RepeatMode
import ai.taldatec.core.model.schedule.Schedule
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import schedule.ScheduleRepository
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Walks a schedule's start times from its first one, in the device's time zone. A repeat adds
 * its frequency in hours, days, weeks, months or years; a weekly repeat with days runs on each of
 * those days (Monday is 0) at the first start's time of day. It ends never, on its end date, or
 * after its number of occurrences.
 */
@Singleton
class ScheduleRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : ScheduleRepository {

    override fun getOccurrences(schedule: Schedule, fromInMillis: Long, untilInMillis: Long): List<Long> {
        val times = mutableListOf<Long>()
        forEachOccurrence(schedule) { time ->
            if (time >= untilInMillis) return@forEachOccurrence false
            if (time >= fromInMillis) times.add(time)
            true
        }
        return times
    }

    override fun getNextOccurrence(schedule: Schedule, fromInMillis: Long): Long? {
        var next: Long? = null
        forEachOccurrence(schedule) { time ->
            if (time >= fromInMillis) next = time
            next == null
        }
        return next
    }

    /** Hands each start time, in order, to [action] until it returns false or the repeat ends. */
    private inline fun forEachOccurrence(schedule: Schedule, action: (Long) -> Boolean) {
        val start = schedule.startTimeInMillis ?: return
        val repeat = schedule.scheduleRepeat
        if (repeat == null) {
            action(start)
            return
        }
        val step = (repeat.frequency ?: 1).coerceAtLeast(1)
        val endDate = if (repeat.end == RepeatEnd.ON) repeat.endDate else null
        val maxCount = if (repeat.end == RepeatEnd.AFTER) repeat.occurrences ?: 1 else null
        val days = repeat.days?.filter { it in 0..6 }?.distinct()?.sorted().orEmpty()
        var count = 0
        var period = 0
        while (true) {
            val times = if (repeat.mode == RepeatMode.WEEK && days.isNotEmpty()) {
                // The Monday of the first start's week, moved on by whole periods of weeks.
                val monday = calendarAt(start).apply {
                    add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) + 5) % 7))
                    add(Calendar.WEEK_OF_YEAR, period * step)
                }
                days.map { day ->
                    (monday.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, day) }.timeInMillis
                }.filter { it >= start }
            } else {
                listOf(calendarAt(start).apply { add(fieldOf(repeat.mode), period * step) }.timeInMillis)
            }
            for (time in times) {
                if (endDate != null && time > endDate) return
                if (maxCount != null && count >= maxCount) return
                count++
                if (!action(time)) return
            }
            period++
        }
    }

    private fun calendarAt(timeInMillis: Long): Calendar =
        Calendar.getInstance().apply { this.timeInMillis = timeInMillis }

    private fun fieldOf(mode: Int): Int = when (mode) {
        RepeatMode.HOUR -> Calendar.HOUR_OF_DAY
        RepeatMode.DAY -> Calendar.DAY_OF_MONTH
        RepeatMode.WEEK -> Calendar.WEEK_OF_YEAR
        RepeatMode.MONTH -> Calendar.MONTH
        else -> Calendar.YEAR
    }
}
