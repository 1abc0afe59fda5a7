/*
 * Updates a schedules row in place: id, jobId and the two millisecond times fill the SET list, and
 * id is bound again as the fifth parameter to pick the row.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement



class ScheduleUpdateAdapter : EntityDeleteOrUpdateAdapter<ScheduleEntity>() {
    /**
     * OR ABORT undoes only this statement when a constraint fails; a null or unknown id matches no
     * row, so the update changes nothing.
     */
    public override fun createQuery(): String =
        "UPDATE OR ABORT `schedules` SET `id` = ?,`jobId` = ?,`startTimeInMillis` = ?,`currentTimeInMillis` = ? WHERE `id` = ?"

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
        // Must mirror parameter 1, so both read entity.id.
        if (entity.id == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, entity.id!!)
        }
    }
}
