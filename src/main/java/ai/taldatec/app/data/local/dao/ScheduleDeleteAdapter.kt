/*
 * Deletes the schedules row whose id equals the entity's id, bound as the statement's only
 * parameter.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement



class ScheduleDeleteAdapter : EntityDeleteOrUpdateAdapter<ScheduleEntity>() {
    public override fun createQuery(): String = "DELETE FROM `schedules` WHERE `id` = ?"

    public override fun bind(statement: SQLiteStatement, entity: ScheduleEntity) {
        // A null id binds NULL; since `id = NULL` is never true, nothing is deleted.
        if (entity.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, entity.id!!)
        }
    }
}
