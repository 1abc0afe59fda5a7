/*
 * Rewrites the scheduleRepeats row for an entity's scheduleId: the seven fields fill the SET list,
 * and scheduleId is bound once more for the WHERE clause. Conversions match the insert path, with
 * integer fields widened to Long and days encoded by DaysConverter.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.DaysConverter
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement



class ScheduleRepeatUpdateAdapter : EntityDeleteOrUpdateAdapter<ScheduleRepeatEntity>() {
    /**
     * On a constraint violation, OR ABORT fails and undoes just this statement. A scheduleId with
     * no row updates nothing, so this never creates one.
     */
    public override fun createQuery(): String =
        "UPDATE OR ABORT `scheduleRepeats` SET `scheduleId` = ?,`frequency` = ?,`mode` = ?,`end` = ?,`endDate` = ?,`occurrences` = ?,`days` = ? WHERE `scheduleId` = ?"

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
        val _tmpDays: String? = DaysConverter.fromList(entity.days)
        if (_tmpDays == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpDays)
        }
        // Parameter 8 selects the row and reads the same scheduleId as parameter 1, so the key
        // column is rewritten with the value it already holds.
        if (entity.scheduleId == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, entity.scheduleId!!)
        }
    }
}
