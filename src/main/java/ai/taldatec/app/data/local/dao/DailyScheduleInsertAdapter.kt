/*
 * Writes a daily schedule entity into dailySchedules by binding its twelve fields, in column
 * order, to the twelve placeholders of an INSERT OR IGNORE. Each nullable field binds NULL when
 * absent, integer fields are widened to Long, the schedule times list passes through
 * ScheduleTimeConverter to text, and pending becomes 0 or 1.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.ScheduleTimeConverter
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement



class DailyScheduleInsertAdapter : EntityInsertAdapter<DailyScheduleEntity>() {
    /**
     * OR IGNORE means a row that breaks a UNIQUE or PRIMARY KEY constraint, such as an id already
     * present, is skipped without error and the existing row stays unchanged.
     */
    public override fun createQuery(): String =
        "INSERT OR IGNORE INTO `dailySchedules` (`id`,`jobId`,`scheduleId`,`dateTimeInMillis`,`year`,`monthOfYear`,`dayOfYear`,`dayOfMonth`,`weekOfYear`,`scheduleTimes`,`pending`,`jobVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Placeholder indices are 1-based and must follow the column list in createQuery; reordering
     * either side without the other silently stores values in the wrong columns.
     */
    public override fun bind(statement: SQLiteStatement, entity: DailyScheduleEntity) {
        if (entity.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, entity.id!!)
        }
        if (entity.jobId == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, entity.jobId!!)
        }
        if (entity.scheduleId == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, entity.scheduleId!!)
        }
        if (entity.dateTimeInMillis == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, entity.dateTimeInMillis!!)
        }
        if (entity.year == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, entity.year!!.toLong())
        }
        if (entity.monthOfYear == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, entity.monthOfYear!!.toLong())
        }
        if (entity.dayOfYear == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, entity.dayOfYear!!.toLong())
        }
        if (entity.dayOfMonth == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, entity.dayOfMonth!!.toLong())
        }
        if (entity.weekOfYear == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, entity.weekOfYear!!.toLong())
        }
        // The converter's text result is what gets stored; if it returns null the column gets
        // NULL.
        val _tmpScheduleTimes: String? = ScheduleTimeConverter.fromList(entity.scheduleTimes)
        if (_tmpScheduleTimes == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpScheduleTimes)
        }
        // SQLite has no boolean type, so pending is stored as an integer: true gives 1, false
        // gives 0, and null stays NULL.
        val tmp: Int? = if (entity.pending == null) {
            null
        } else {
            if (entity.pending!!) 1 else 0
        }
        if (tmp == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, tmp.toLong())
        }
        if (entity.jobVersion == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, entity.jobVersion!!.toLong())
        }
    }
}
