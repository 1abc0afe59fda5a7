/*
 * Stores a schedule's repeat rule in scheduleRepeats, binding seven fields in column order to an
 * INSERT OR REPLACE. Integer fields are widened to Long, endDate is already a Long, and
 * DaysConverter turns the days list into text; absent values bind NULL.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.DaysConverter
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement



class ScheduleRepeatInsertAdapter : EntityInsertAdapter<ScheduleRepeatEntity>() {
    /**
     * A row conflicting on a unique key, such as the same scheduleId, is removed first, so saving
     * the rule again overwrites it rather than failing.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `scheduleRepeats` (`scheduleId`,`frequency`,`mode`,`end`,`endDate`,`occurrences`,`days`) VALUES (?,?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: ScheduleRepeatEntity) {
        if (entity.scheduleId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, entity.scheduleId!!)
        }
        if (entity.frequency == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, entity.frequency!!.toLong())
        }
        if (entity.mode == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, entity.mode!!.toLong())
        }
        if (entity.end == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, entity.end!!.toLong())
        }
        if (entity.endDate == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, entity.endDate!!)
        }
        if (entity.occurrences == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, entity.occurrences!!.toLong())
        }
        // A null result from DaysConverter stores NULL in days.
        val _tmpDays: String? = DaysConverter.fromList(entity.days)
        if (_tmpDays == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpDays)
        }
    }
}
