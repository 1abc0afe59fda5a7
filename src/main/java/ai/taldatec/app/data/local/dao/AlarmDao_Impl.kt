package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.models.AlarmModel
import ai.taldatec.app.data.local.models.JobModel
import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room implementation of [AlarmDao]. An AlarmModel comes with its job and its daily schedule.
 * Status codes: 0 pending, 1 received, 2 queued, 3 triggered, 4 consumed.
 */
public class AlarmDao_Impl(
  private val __db: RoomDatabase,
) : AlarmDao {
  private val __insertAdapterOfAlarmEntity: EntityInsertAdapter<AlarmEntity> = AlarmInsertAdapter()

  private val __deleteAdapterOfAlarmEntity: EntityDeleteOrUpdateAdapter<AlarmEntity> = AlarmDeleteAdapter()

  private val __updateAdapterOfAlarmEntity: EntityDeleteOrUpdateAdapter<AlarmEntity> = AlarmUpdateAdapter()

  private val __jobDao: JobDao_Impl by lazy { JobDao_Impl(__db) }

  override suspend fun insert(entity: AlarmEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAlarmEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun insertAll(entities: List<AlarmEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAlarmEntity.insertAndReturnIdsList(_connection, entities)
  }

  override suspend fun delete(entity: AlarmEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAlarmEntity.handle(_connection, entity)
  }

  override suspend fun deleteAll(entities: List<AlarmEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAlarmEntity.handleMultiple(_connection, entities)
  }

  override suspend fun update(entity: AlarmEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfAlarmEntity.handle(_connection, entity)
  }

  /**
   * Moves a pending alarm to queued. Returns 0 when the alarm is no longer pending, so only one
   * caller wins the claim.
   */
  override suspend fun tryClaimForQueue(
    alarmId: Long,
    queuedTimeInMillis: Long,
    queuedStatus: Int,
    pendingStatus: Int,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE `alarms` SET status = ?, queuedTimeInMillis = ? WHERE id = ? AND status = ?")
    try {
      _stmt.bindLong(1, queuedStatus.toLong())
      _stmt.bindLong(2, queuedTimeInMillis)
      _stmt.bindLong(3, alarmId)
      _stmt.bindLong(4, pendingStatus.toLong())
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun tryClaimForTrigger(
    alarmId: Long,
    triggeredStatus: Int,
    queuedStatus: Int,
    pendingStatus: Int,
    receivedStatus: Int,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE `alarms` SET status = ? WHERE id = ? AND status IN (?, ?, ?)")
    try {
      _stmt.bindLong(1, triggeredStatus.toLong())
      _stmt.bindLong(2, alarmId)
      _stmt.bindLong(3, queuedStatus.toLong())
      _stmt.bindLong(4, pendingStatus.toLong())
      _stmt.bindLong(5, receivedStatus.toLong())
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun clearJobAlarmsByStatus(jobId: Long, status: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM `alarms` WHERE jobId = ? AND status = ?")
    try {
      _stmt.bindLong(1, jobId)
      _stmt.bindLong(2, status.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun countPendingAlarms(jobId: Long, status: Int): Int = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM `alarms` WHERE jobId = ? AND status = ?")
    try {
      _stmt.bindLong(1, jobId)
      _stmt.bindLong(2, status.toLong())
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  override suspend fun `get`(id: Long): AlarmModel? = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM `alarms` WHERE `id` = ?")
    try {
      _stmt.bindLong(1, id)
      readAlarmModels(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun findExistingAlarmId(dailyScheduleId: Long, timeInMillis: Long): Long? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT id FROM alarms WHERE dailyScheduleId = ? AND timeInMillis = ? LIMIT 1")
    try {
      _stmt.bindLong(1, dailyScheduleId)
      _stmt.bindLong(2, timeInMillis)
      if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getAll(): List<AlarmModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM `alarms`")
    try {
      readAlarmModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM `alarms`")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The due alarms in one status: those whose time is at or before maxTimeInMillis, at most limit.
   */
  override suspend fun getAlarmsByStatus(
    maxTimeInMillis: Long,
    status: Int,
    limit: Int,
  ): List<AlarmModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM `alarms` WHERE status = ? AND timeInMillis <= ? LIMIT ?")
    try {
      _stmt.bindLong(1, status.toLong())
      _stmt.bindLong(2, maxTimeInMillis)
      _stmt.bindLong(3, limit.toLong())
      readAlarmModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getAlarmsByStatus(maxTimeInMillis: Long, status: Int): List<AlarmModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM `alarms` WHERE status = ? AND timeInMillis <= ?")
    try {
      _stmt.bindLong(1, status.toLong())
      _stmt.bindLong(2, maxTimeInMillis)
      readAlarmModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Alarms that share a daily schedule and a time with another open alarm, for the newest
   * limitGroups such pairs.
   */
  override suspend fun getPotentialDuplicateOccurrenceAlarms(
    maxTimeInMillis: Long,
    limitGroups: Int,
    pendingStatus: Int,
    receivedStatus: Int,
    queuedStatus: Int,
    triggeredStatus: Int,
  ): List<AlarmModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("""
        SELECT a.* FROM alarms a
        INNER JOIN (
            SELECT dailyScheduleId, timeInMillis FROM alarms
            WHERE timeInMillis <= ? AND status IN (?, ?, ?, ?)
              AND dailyScheduleId IS NOT NULL AND timeInMillis IS NOT NULL
            GROUP BY dailyScheduleId, timeInMillis
            HAVING COUNT(*) > 1
            ORDER BY timeInMillis DESC
            LIMIT ?
        ) g ON a.dailyScheduleId = g.dailyScheduleId AND a.timeInMillis = g.timeInMillis
        ORDER BY a.timeInMillis DESC, a.dailyScheduleId DESC
        """)
    try {
      _stmt.bindLong(1, maxTimeInMillis)
      _stmt.bindLong(2, pendingStatus.toLong())
      _stmt.bindLong(3, receivedStatus.toLong())
      _stmt.bindLong(4, queuedStatus.toLong())
      _stmt.bindLong(5, triggeredStatus.toLong())
      _stmt.bindLong(6, limitGroups.toLong())
      readAlarmModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the pending alarms of the same duplicate groups, keeping the oldest pending one when no
   * other row of the pair is received, queued, triggered or consumed.
   */
  override suspend fun deletePendingDuplicateOccurrenceAlarms(
    cutoffMs: Long,
    limitGroups: Int,
    pendingStatus: Int,
    receivedStatus: Int,
    queuedStatus: Int,
    triggeredStatus: Int,
    consumedStatus: Int,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("""
        DELETE FROM alarms WHERE id IN (
            SELECT a.id FROM alarms a
            INNER JOIN (
                SELECT dailyScheduleId, timeInMillis FROM alarms
                WHERE timeInMillis <= ? AND status IN (?, ?, ?, ?)
                  AND dailyScheduleId IS NOT NULL AND timeInMillis IS NOT NULL
                GROUP BY dailyScheduleId, timeInMillis
                HAVING COUNT(*) > 1
                ORDER BY timeInMillis DESC
                LIMIT ?
            ) g ON a.dailyScheduleId = g.dailyScheduleId AND a.timeInMillis = g.timeInMillis
            WHERE a.status = ? AND EXISTS (
                SELECT 1 FROM alarms b
                WHERE b.dailyScheduleId = a.dailyScheduleId AND b.timeInMillis = a.timeInMillis
                  AND b.status IN (?, ?, ?, ?, ?)
                  AND (b.status != ? OR b.id < a.id)
            )
        )
        """)
    try {
      _stmt.bindLong(1, cutoffMs)
      _stmt.bindLong(2, pendingStatus.toLong())
      _stmt.bindLong(3, receivedStatus.toLong())
      _stmt.bindLong(4, queuedStatus.toLong())
      _stmt.bindLong(5, triggeredStatus.toLong())
      _stmt.bindLong(6, limitGroups.toLong())
      _stmt.bindLong(7, pendingStatus.toLong())
      _stmt.bindLong(8, pendingStatus.toLong())
      _stmt.bindLong(9, receivedStatus.toLong())
      _stmt.bindLong(10, queuedStatus.toLong())
      _stmt.bindLong(11, triggeredStatus.toLong())
      _stmt.bindLong(12, consumedStatus.toLong())
      _stmt.bindLong(13, pendingStatus.toLong())
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  private fun readAlarmModels(_connection: SQLiteConnection, _stmt: SQLiteStatement): List<AlarmModel> {
    val _entities: MutableList<AlarmEntity> = ArrayList()
    while (_stmt.step()) {
      _entities.add(readAlarmEntity(_stmt))
    }
    val _collectionJob: LongSparseArray<JobModel?> = LongSparseArray()
    val _collectionDailySchedule: LongSparseArray<DailyScheduleEntity?> = LongSparseArray()
    for (_entity: AlarmEntity in _entities) {
      _entity.jobId?.let { _collectionJob.put(it, null) }
      _entity.dailyScheduleId?.let { _collectionDailySchedule.put(it, null) }
    }
    __jobDao.__fetchRelationshipJobs(_connection, _collectionJob)
    if (!_collectionDailySchedule.isEmpty()) {
      val _dailyStmt: SQLiteStatement = JobDao_Impl.prepareIn(_connection, "SELECT * FROM `dailySchedules` WHERE `id` IN (", _collectionDailySchedule)
      try {
        while (_dailyStmt.step()) {
          val _item: DailyScheduleEntity = ScheduleDao_Impl.readDailyScheduleEntity(_dailyStmt)
          _item.id?.let { _collectionDailySchedule.put(it, _item) }
        }
      } finally {
        _dailyStmt.close()
      }
    }
    return _entities.map { _entity ->
      AlarmModel().apply {
        entity = _entity
        job = _entity.jobId?.let { _collectionJob.get(it) }
        dailySchedule = _entity.dailyScheduleId?.let { _collectionDailySchedule.get(it) }
      }
    }
  }

  public companion object {
    internal fun readAlarmEntity(_stmt: SQLiteStatement): AlarmEntity {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
      val _columnIndexOfDailyScheduleId: Int = getColumnIndexOrThrow(_stmt, "dailyScheduleId")
      val _columnIndexOfTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "timeInMillis")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfLocalAlarmId: Int = getColumnIndexOrThrow(_stmt, "localAlarmId")
      val _columnIndexOfQueuedTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "queuedTimeInMillis")
      val _columnIndexOfTriggeredTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "triggeredTimeInMillis")
      val _item: AlarmEntity = AlarmEntity()
      _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
      _item.jobId = if (_stmt.isNull(_columnIndexOfJobId)) null else _stmt.getLong(_columnIndexOfJobId)
      _item.dailyScheduleId = if (_stmt.isNull(_columnIndexOfDailyScheduleId)) null else _stmt.getLong(_columnIndexOfDailyScheduleId)
      _item.timeInMillis = if (_stmt.isNull(_columnIndexOfTimeInMillis)) null else _stmt.getLong(_columnIndexOfTimeInMillis)
      _item.status = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getLong(_columnIndexOfStatus).toInt()
      _item.localAlarmId = if (_stmt.isNull(_columnIndexOfLocalAlarmId)) null else _stmt.getLong(_columnIndexOfLocalAlarmId)
      _item.queuedTimeInMillis = if (_stmt.isNull(_columnIndexOfQueuedTimeInMillis)) null else _stmt.getLong(_columnIndexOfQueuedTimeInMillis)
      _item.triggeredTimeInMillis = if (_stmt.isNull(_columnIndexOfTriggeredTimeInMillis)) null else _stmt.getLong(_columnIndexOfTriggeredTimeInMillis)
      return _item
    }

    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
