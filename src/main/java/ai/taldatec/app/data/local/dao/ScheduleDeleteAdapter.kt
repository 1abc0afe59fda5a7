package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity

import androidx.room.d

import u4.c

class ScheduleDeleteAdapter : d<ScheduleEntity>() {
    /**
     * Rows are matched on id only. The other fields of the passed entity are ignored.
     */
    public override fun createQuery(): String = "DELETE FROM `schedules` WHERE `id` = ?"

    public override fun bind(statement: c, entity: ScheduleEntity) {
        if (entity.id == null) {
            statement.e(1)
        } else {
            statement.d(1, entity.id)
        }
    }
}
