package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity

import androidx.room.f

import u4.c

/**
 * Parameter indexes 1 to 4 follow the column list in createQuery. Changing one without the other
 * puts values into the wrong columns.
 */
class ScheduleInsertAdapter : f<ScheduleEntity>() {
    /**
     * If the id already exists, SQLite deletes the old row and inserts this one in its place.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `schedules` (`id`,`jobId`,`startTimeInMillis`,`currentTimeInMillis`) VALUES (?,?,?,?)"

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
    }
}
