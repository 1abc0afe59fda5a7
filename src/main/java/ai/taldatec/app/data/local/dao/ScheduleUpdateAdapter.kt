package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity

import androidx.room.d

import u4.c

/**
 * Index 5 binds id again for the WHERE clause. OR ABORT undoes this statement's changes on a
 * constraint violation.
 */
class ScheduleUpdateAdapter : d<ScheduleEntity>() {
    public override fun createQuery(): String =
        "UPDATE OR ABORT `schedules` SET `id` = ?,`jobId` = ?,`startTimeInMillis` = ?,`currentTimeInMillis` = ? WHERE `id` = ?"

    public override fun bind(statement: c, entity: ScheduleEntity) {
        if (entity.id == null) {
            statement.e(1)
        } else {
            statement.d(1, entity.id)
        }
        if (entity.jobId == null) {
            statement.e(2)
        } else {
            statement.d(2, entity.jobId)
        }
        if (entity.startTimeInMillis == null) {
            statement.e(3)
        } else {
            statement.d(3, entity.startTimeInMillis)
        }
        if (entity.currentTimeInMillis == null) {
            statement.e(4)
        } else {
            statement.d(4, entity.currentTimeInMillis)
        }
        // This is the same value as index 1, so SET id rewrites the id unchanged. An id with no
        // stored row updates nothing.
        if (entity.id == null) {
            statement.e(5)
        } else {
            statement.d(5, entity.id)
        }
    }
}
