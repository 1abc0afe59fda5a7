/*
 * Turns an AlarmEntity into the eight parameters of an INSERT OR IGNORE into alarms. Each field is
 * nullable, and a null is bound as SQL NULL rather than skipped, so parameter positions never
 * shift and every column is written on each insert.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

// Binds all alarm columns for an insert that skips rows whose id already exists.
class AlarmInsertAdapter() : EntityInsertAdapter<AlarmEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `alarms` (`id`,`jobId`,`dailyScheduleId`,`timeInMillis`,`status`,`localAlarmId`,`queuedTimeInMillis`,`triggeredTimeInMillis`) VALUES (?,?,?,?,?,?,?,?)"

  /**
   * Parameter indexes are 1-based and follow the column list in createQuery. Reordering that list
   * requires renumbering every bind here to match, or values land in the wrong columns.
   */
  protected override fun bind(statement: SQLiteStatement, entity: AlarmEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
    val _tmpJobId: Long? = entity.jobId
    if (_tmpJobId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpJobId)
    }
    val _tmpDailyScheduleId: Long? = entity.dailyScheduleId
    if (_tmpDailyScheduleId == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpDailyScheduleId)
    }
    val _tmpTimeInMillis: Long? = entity.timeInMillis
    if (_tmpTimeInMillis == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpTimeInMillis)
    }
    val _tmpStatus: Int? = entity.status
    if (_tmpStatus == null) {
      statement.bindNull(5)
    } else {
      // status is held as Int and widened to Long for binding, so it is stored as an ordinary
      // SQLite integer.
      statement.bindLong(5, _tmpStatus.toLong())
    }
    val _tmpLocalAlarmId: Long? = entity.localAlarmId
    if (_tmpLocalAlarmId == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpLocalAlarmId)
    }
    val _tmpQueuedTimeInMillis: Long? = entity.queuedTimeInMillis
    if (_tmpQueuedTimeInMillis == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpQueuedTimeInMillis)
    }
    val _tmpTriggeredTimeInMillis: Long? = entity.triggeredTimeInMillis
    if (_tmpTriggeredTimeInMillis == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpTriggeredTimeInMillis)
    }
  }
}
