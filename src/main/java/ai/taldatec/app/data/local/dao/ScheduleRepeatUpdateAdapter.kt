package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.DaysConverter
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity

import androidx.room.d

import u4.c

/**
 * There are eight parameters: seven SET columns, then scheduleId again for the WHERE clause. OR
 * ABORT undoes the statement on a constraint violation.
 */
class ScheduleRepeatUpdateAdapter : d<ScheduleRepeatEntity>() {
    public override fun createQuery(): String =
        "UPDATE OR ABORT `scheduleRepeats` SET `scheduleId` = ?,`frequency` = ?,`mode` = ?,`end` = ?,`endDate` = ?,`occurrences` = ?,`days` = ? WHERE `scheduleId` = ?"

    public override fun bind(statement: c, entity: ScheduleRepeatEntity) {
        if (entity.scheduleId == null) {
            statement.e(1)
        } else {
            statement.d(1, entity.scheduleId)
        }
        if (entity.frequency == null) {
            statement.e(2)
        } else {
            statement.d(2, entity.frequency.toLong())
        }
        if (entity.mode == null) {
            statement.e(3)
        } else {
            statement.d(3, entity.mode.toLong())
        }
        if (entity.end == null) {
            statement.e(4)
        } else {
            statement.d(4, entity.end.toLong())
        }
        if (entity.endDate == null) {
            statement.e(5)
        } else {
            statement.d(5, entity.endDate)
        }
        if (entity.occurrences == null) {
            statement.e(6)
        } else {
            statement.d(6, entity.occurrences.toLong())
        }
        // days uses the same DaysConverter text form as the insert adapter, so rows written by
        // either path read back alike.
        val _tmpDays: String? = DaysConverter.fromList(entity.days)
        if (_tmpDays == null) {
            statement.e(7)
        } else {
            statement.x(7, _tmpDays)
        }
        // The WHERE clause reuses scheduleId. A scheduleId that is not yet stored updates zero
        // rows; this statement never inserts one.
        if (entity.scheduleId == null) {
            statement.e(8)
        } else {
            statement.d(8, entity.scheduleId)
        }
    }
}
