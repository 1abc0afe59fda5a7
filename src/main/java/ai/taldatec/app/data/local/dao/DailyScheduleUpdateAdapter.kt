package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.ScheduleTimeConverter
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity

import androidx.room.d

import u4.c

/**
 * There are thirteen parameters: twelve SET columns in table order, then id for the WHERE clause.
 * Unlike the ignoring insert, this overwrites every column.
 */
class DailyScheduleUpdateAdapter : d<DailyScheduleEntity>() {
    public override fun createQuery(): String =
        "UPDATE OR ABORT `dailySchedules` SET `id` = ?,`jobId` = ?,`scheduleId` = ?,`dateTimeInMillis` = ?,`year` = ?,`monthOfYear` = ?,`dayOfYear` = ?,`dayOfMonth` = ?,`weekOfYear` = ?,`scheduleTimes` = ?,`pending` = ?,`jobVersion` = ? WHERE `id` = ?"

    public override fun bind(statement: c, entity: DailyScheduleEntity) {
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
        if (entity.scheduleId == null) {
            statement.e(3)
        } else {
            statement.d(3, entity.scheduleId)
        }
        if (entity.dateTimeInMillis == null) {
            statement.e(4)
        } else {
            statement.d(4, entity.dateTimeInMillis)
        }
        if (entity.year == null) {
            statement.e(5)
        } else {
            statement.d(5, entity.year.toLong())
        }
        if (entity.monthOfYear == null) {
            statement.e(6)
        } else {
            statement.d(6, entity.monthOfYear.toLong())
        }
        if (entity.dayOfYear == null) {
            statement.e(7)
        } else {
            statement.d(7, entity.dayOfYear.toLong())
        }
        if (entity.dayOfMonth == null) {
            statement.e(8)
        } else {
            statement.d(8, entity.dayOfMonth.toLong())
        }
        if (entity.weekOfYear == null) {
            statement.e(9)
        } else {
            statement.d(9, entity.weekOfYear.toLong())
        }
        // scheduleTimes goes through ScheduleTimeConverter exactly as on insert. Any change to
        // that text form affects rows written by both paths.
        val _tmpScheduleTimes: String? = ScheduleTimeConverter.fromList(entity.scheduleTimes)
        if (_tmpScheduleTimes == null) {
            statement.e(10)
        } else {
            statement.x(10, _tmpScheduleTimes)
        }
        // This uses the same Boolean mapping as the insert path: true is 1 and false is 0. Null is
        // kept apart from false.
        val tmp: Int? = if (entity.pending == null) {
            null
        } else {
            if (entity.pending) 1 else 0
        }
        if (tmp == null) {
            statement.e(11)
        } else {
            statement.d(11, tmp.toLong())
        }
        if (entity.jobVersion == null) {
            statement.e(12)
        } else {
            statement.d(12, entity.jobVersion.toLong())
        }
        // id is bound twice, at indexes 1 and 13. An id with no stored row updates nothing.
        if (entity.id == null) {
            statement.e(13)
        } else {
            statement.d(13, entity.id)
        }
    }
}
