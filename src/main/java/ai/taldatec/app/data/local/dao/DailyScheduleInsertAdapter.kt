package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.ScheduleTimeConverter
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity

import androidx.room.f

import u4.c

/**
 * This uses INSERT OR IGNORE, unlike the schedule adapters. A row whose id already exists is left
 * untouched, and nothing is written.
 */
class DailyScheduleInsertAdapter : f<DailyScheduleEntity>() {
    public override fun createQuery(): String =
        "INSERT OR IGNORE INTO `dailySchedules` (`id`,`jobId`,`scheduleId`,`dateTimeInMillis`,`year`,`monthOfYear`,`dayOfYear`,`dayOfMonth`,`weekOfYear`,`scheduleTimes`,`pending`,`jobVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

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
            // The calendar fields year through weekOfYear are widened to Long and written as
            // given. No range check happens here.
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
        // scheduleTimes is flattened into one text column by ScheduleTimeConverter. The list is
        // never stored as separate rows.
        val _tmpScheduleTimes: String? = ScheduleTimeConverter.fromList(entity.scheduleTimes)
        if (_tmpScheduleTimes == null) {
            statement.e(10)
        } else {
            statement.x(10, _tmpScheduleTimes)
        }
        // pending is a nullable Boolean stored as an integer: true is 1 and false is 0. Null stays
        // distinct from false.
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
    }
}
