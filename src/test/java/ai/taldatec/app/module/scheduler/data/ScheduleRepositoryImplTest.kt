package ai.taldatec.app.module.scheduler.data

import ai.taldatec.core.model.repeat.RepeatDay
import ai.taldatec.core.model.repeat.RepeatEnd
import ai.taldatec.core.model.repeat.RepeatMode
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.schedule.ScheduleRepeat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ScheduleRepositoryImplTest {

    private val repository = ScheduleRepositoryImpl_Factory.newInstance(RuntimeEnvironment.getApplication())

    private fun at(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, 10, 30) }.timeInMillis

    private fun schedule(start: Long, repeat: ScheduleRepeat) =
        Schedule(startTimeInMillis = start, currentTimeInMillis = start, scheduleRepeat = repeat)

    @Test
    fun repeatRulesGiveTheirStartTimesAndEnd() {
        // From Wednesday 4 March 2026, every other week on Monday and Thursday, three times.
        val weekly = schedule(at(2026, 3, 4), ScheduleRepeat(
            frequency = 2, mode = RepeatMode.WEEK, end = RepeatEnd.AFTER, occurrences = 3,
            days = listOf(RepeatDay.THU, RepeatDay.MON)
        ))
        // On the 31st each month until 1 April: February has no 31st, and March is not shifted.
        val monthly = schedule(at(2026, 1, 31), ScheduleRepeat(
            frequency = 1, mode = RepeatMode.MONTH, end = RepeatEnd.ON, endDate = at(2026, 4, 1)
        ))
        val year = at(2026, 1, 1) to at(2027, 1, 1)

        assertEquals(listOf(at(2026, 3, 5), at(2026, 3, 16), at(2026, 3, 19)),
            repository.getOccurrences(weekly, year.first, year.second))
        assertEquals(listOf(at(2026, 1, 31), at(2026, 2, 28), at(2026, 3, 31)),
            repository.getOccurrences(monthly, year.first, year.second))
        assertEquals(at(2026, 3, 16), repository.getNextOccurrence(weekly, at(2026, 3, 6)))
        assertNull(repository.getNextOccurrence(weekly, at(2026, 3, 20)))
        assertNull(repository.getNextOccurrence(monthly, at(2026, 4, 1)))
    }
}
