/*
 * Rewrites an existing dailySchedules row from an entity: the twelve fields bind to the SET list,
 * and the id binds again to the WHERE clause, so the row is located by the entity's own id. Values
 * are converted as for insertion, with integers widened to Long, schedule times passed through
 * ScheduleTimeConverter, and pending stored as 0 or 1.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.ScheduleTimeConverter
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement



class DailyScheduleUpdateAdapter : EntityDeleteOrUpdateAdapter<DailyScheduleEntity>() {
    /**
     * OR ABORT makes a constraint violation fail this statement and undo its changes while leaving
     * earlier statements of the same transaction in place; an id that matches no row updates
     * nothing.
     */
    public override fun createQuery(): String =
        "UPDATE OR ABORT `dailySchedules` SET `id` = ?,`jobId` = ?,`scheduleId` = ?,`dateTimeInMillis` = ?,`year` = ?,`monthOfYear` = ?,`dayOfYear` = ?,`dayOfMonth` = ?,`weekOfYear` = ?,`scheduleTimes` = ?,`pending` = ?,`jobVersion` = ? WHERE `id` = ?"

    public override fun bind(statement: SQLiteStatement, entity: DailyScheduleEntity) {
        // Index 1 sets id to the value it already has, so the key column is rewritten unchanged;
        // with a null id the WHERE clause below never matches.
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
        // A null converter result stores NULL in scheduleTimes.
        val _tmpScheduleTimes: String? = ScheduleTimeConverter.fromList(entity.scheduleTimes)
        if (_tmpScheduleTimes == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpScheduleTimes)
        }
        // pending maps true to 1 and false to 0, the integer form SQLite uses for booleans.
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
        // Parameter 13 is the WHERE id; it must equal parameter 1's value for the row to be found,
        // so both read entity.id.
        if (entity.id == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, entity.id!!)
        }
    }
}
