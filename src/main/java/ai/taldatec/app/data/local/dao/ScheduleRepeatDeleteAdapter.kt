package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity

import androidx.room.d

import u4.c

class ScheduleRepeatDeleteAdapter : d<ScheduleRepeatEntity>() {
    /**
     * Rows are matched by scheduleId alone. Every other field of the passed entity is ignored.
     */
    public override fun createQuery(): String = "DELETE FROM `scheduleRepeats` WHERE `scheduleId` = ?"

    public override fun bind(statement: c, entity: ScheduleRepeatEntity) {
        if (entity.scheduleId == null) {
            statement.e(1)
        } else {
            statement.d(1, entity.scheduleId)
        }
    }
}
