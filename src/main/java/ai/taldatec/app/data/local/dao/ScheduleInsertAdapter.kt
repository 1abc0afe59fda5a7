/*
 * Inserts a schedule entity into schedules, binding id, jobId and the two millisecond times to the
 * four placeholders in column order, with NULL for absent values.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement



class ScheduleInsertAdapter : EntityInsertAdapter<ScheduleEntity>() {
    /**
     * OR REPLACE deletes any existing row that conflicts on a unique key, such as the same id,
     * before inserting, so a repeated insert overwrites instead of failing.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `schedules` (`id`,`jobId`,`startTimeInMillis`,`currentTimeInMillis`) VALUES (?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: ScheduleEntity) {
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
        if (entity.startTimeInMillis == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, entity.startTimeInMillis!!)
        }
        if (entity.currentTimeInMillis == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, entity.currentTimeInMillis!!)
        }
    }
}
