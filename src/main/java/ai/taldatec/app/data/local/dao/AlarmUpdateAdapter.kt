/*
 * Binds an AlarmEntity to an UPDATE OR ABORT that rewrites all eight alarm columns of the row with
 * the same id, binding nulls as SQL NULL. SET takes positions 1 to 8 in column order, and position
 * 9 is the key. With OR ABORT, a constraint violation fails the statement and undoes its change
 * instead of ignoring or replacing rows.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class AlarmUpdateAdapter() : EntityDeleteOrUpdateAdapter<AlarmEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `alarms` SET `id` = ?,`jobId` = ?,`dailyScheduleId` = ?,`timeInMillis` = ?,`status` = ?,`localAlarmId` = ?,`queuedTimeInMillis` = ?,`triggeredTimeInMillis` = ? WHERE `id` = ?"

  /**
   * Every column is written from the entity, so status and timestamps end up exactly as the entity
   * holds them, whatever the row held just before. A null id binds NULL at position 9 and so
   * matches no row.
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
    // The id is bound a second time for the WHERE clause.
    val _tmpId_1: Long? = entity.id
    if (_tmpId_1 == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpId_1)
    }
  }
}
