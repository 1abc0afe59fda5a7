package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity

import androidx.room.d

import u4.c

class DailyScheduleDeleteAdapter : d<DailyScheduleEntity>() {
    /**
     * Rows are matched on id only. Any entity with the same id deletes the stored row, whatever
     * its other fields hold.
     */
    public override fun createQuery(): String = "DELETE FROM `dailySchedules` WHERE `id` = ?"

    public override fun bind(statement: c, entity: DailyScheduleEntity) {
        if (entity.id == null) {
            statement.e(1)
        } else {
            statement.d(1, entity.id)
        }
    }
}
