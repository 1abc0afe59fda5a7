package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.DaysConverter
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity

import androidx.room.f

import u4.c

/**
 * Parameter indexes 1 to 7 follow the column order of the INSERT. A conflicting scheduleId
 * replaces the whole existing row.
 */
class ScheduleRepeatInsertAdapter : f<ScheduleRepeatEntity>() {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `scheduleRepeats` (`scheduleId`,`frequency`,`mode`,`end`,`endDate`,`occurrences`,`days`) VALUES (?,?,?,?,?,?,?)"

    public override fun bind(statement: c, entity: ScheduleRepeatEntity) {
        if (entity.scheduleId == null) {
            statement.e(1)
        } else {
            statement.d(1, entity.scheduleId)
        }
        if (entity.frequency == null) {
            statement.e(2)
        } else {
            // frequency, mode, end and occurrences are Int fields widened with toLong(). Each one
            // is tested for null before binding.
            statement.d(2, entity.frequency.toLong())
        }
        if (entity.mode == null) {
            statement.e(3)
        } else {
            statement.d(3, entity.mode.toLong())
        }
        if (entity.end == null) {
            statement.e(4)
        } else {
            statement.d(4, entity.end.toLong())
        }
        if (entity.endDate == null) {
            statement.e(5)
        } else {
            statement.d(5, entity.endDate)
        }
        if (entity.occurrences == null) {
            statement.e(6)
        } else {
            statement.d(6, entity.occurrences.toLong())
        }
        // days is stored as the text returned by DaysConverter.fromList. A null result takes the
        // same branch as the other null fields.
        val _tmpDays: String? = DaysConverter.fromList(entity.days)
        if (_tmpDays == null) {
            statement.e(7)
        } else {
            statement.x(7, _tmpDays)
        }
    }
}
