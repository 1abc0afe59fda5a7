/*
 * Deletes repeat settings by scheduleId, so removing an entity clears every scheduleRepeats row
 * carrying that schedule id.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement



class ScheduleRepeatDeleteAdapter : EntityDeleteOrUpdateAdapter<ScheduleRepeatEntity>() {
    public override fun createQuery(): String = "DELETE FROM `scheduleRepeats` WHERE `scheduleId` = ?"

    public override fun bind(statement: SQLiteStatement, entity: ScheduleRepeatEntity) {
        // A null scheduleId binds NULL and matches no row.
        if (entity.scheduleId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, entity.scheduleId!!)
        }
    }
}
