/*
 * Deletes the dailySchedules row matching an entity's id by binding that id as the statement's
 * only parameter.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement



class DailyScheduleDeleteAdapter : EntityDeleteOrUpdateAdapter<DailyScheduleEntity>() {
    public override fun createQuery(): String = "DELETE FROM `dailySchedules` WHERE `id` = ?"

    public override fun bind(statement: SQLiteStatement, entity: DailyScheduleEntity) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so no row is deleted.
        if (entity.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, entity.id!!)
        }
    }
}
