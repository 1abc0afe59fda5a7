package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.data.local.models.JobModel
import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room implementation of [ActivityEventDao] backed by the `activityEvents` table.
 */
public class ActivityEventDao_Impl(
  private val __db: RoomDatabase,
) : ActivityEventDao {
  /**
   * An id of 0 is stored as NULL so that SQLite assigns a new id.
   */
  private val __insertAdapterOfActivityEventEntity: EntityInsertAdapter<ActivityEventEntity> =
      object : EntityInsertAdapter<ActivityEventEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `activityEvents` (`id`,`createdAt`,`readAt`,`jobId`,`alarmId`,`scheduleTimeInMillis`,`jobTitle`,`status`,`failureId`,`failureMessage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ActivityEventEntity) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.createdAt)
      val _tmpReadAt: Long? = entity.readAt
      if (_tmpReadAt == null) statement.bindNull(3) else statement.bindLong(3, _tmpReadAt)
      if (entity.jobId == null) statement.bindNull(4) else statement.bindLong(4, entity.jobId)
      if (entity.alarmId == null) statement.bindNull(5) else statement.bindLong(5, entity.alarmId)
      if (entity.scheduleTimeInMillis == null) statement.bindNull(6) else statement.bindLong(6, entity.scheduleTimeInMillis)
      if (entity.jobTitle == null) statement.bindNull(7) else statement.bindText(7, entity.jobTitle)
      statement.bindLong(8, entity.status.toLong())
      if (entity.failureId == null) statement.bindNull(9) else statement.bindLong(9, entity.failureId.toLong())
      if (entity.failureMessage == null) statement.bindNull(10) else statement.bindText(10, entity.failureMessage)
    }
  }

  private val __jobDao: JobDao_Impl by lazy { JobDao_Impl(__db) }

  override suspend fun insert(entity: ActivityEventEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfActivityEventEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun getLatest(limit: Int): List<ActivityEventModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM activityEvents ORDER BY createdAt DESC, id DESC LIMIT ?")
    try {
      _stmt.bindLong(1, limit.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfReadAt: Int = getColumnIndexOrThrow(_stmt, "readAt")
      val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
      val _columnIndexOfAlarmId: Int = getColumnIndexOrThrow(_stmt, "alarmId")
      val _columnIndexOfScheduleTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "scheduleTimeInMillis")
      val _columnIndexOfJobTitle: Int = getColumnIndexOrThrow(_stmt, "jobTitle")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfFailureId: Int = getColumnIndexOrThrow(_stmt, "failureId")
      val _columnIndexOfFailureMessage: Int = getColumnIndexOrThrow(_stmt, "failureMessage")
      val _entities: MutableList<ActivityEventEntity> = ArrayList()
      while (_stmt.step()) {
        _entities.add(ActivityEventEntity(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getLong(_columnIndexOfCreatedAt),
            if (_stmt.isNull(_columnIndexOfReadAt)) null else _stmt.getLong(_columnIndexOfReadAt),
            if (_stmt.isNull(_columnIndexOfJobId)) null else _stmt.getLong(_columnIndexOfJobId),
            if (_stmt.isNull(_columnIndexOfAlarmId)) null else _stmt.getLong(_columnIndexOfAlarmId),
            if (_stmt.isNull(_columnIndexOfScheduleTimeInMillis)) null else _stmt.getLong(_columnIndexOfScheduleTimeInMillis),
            if (_stmt.isNull(_columnIndexOfJobTitle)) null else _stmt.getText(_columnIndexOfJobTitle),
            _stmt.getLong(_columnIndexOfStatus).toInt(),
            if (_stmt.isNull(_columnIndexOfFailureId)) null else _stmt.getLong(_columnIndexOfFailureId).toInt(),
            if (_stmt.isNull(_columnIndexOfFailureMessage)) null else _stmt.getText(_columnIndexOfFailureMessage)))
      }
      // A deleted job leaves the event's job null.
      val _collectionJob: LongSparseArray<JobModel?> = LongSparseArray()
      for (_entity: ActivityEventEntity in _entities) {
        _entity.jobId?.let { _collectionJob.put(it, null) }
      }
      __jobDao.__fetchRelationshipJobs(_connection, _collectionJob)
      _entities.map { _entity ->
        ActivityEventModel().apply {
          entity = _entity
          job = _entity.jobId?.let { _collectionJob.get(it) }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  override suspend fun countUnread(): Int = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM activityEvents WHERE readAt IS NULL")
    try {
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  override suspend fun countNeedsAttentionSince(sinceMs: Long, statuses: List<Int>): Int = performSuspending(__db, true, false) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT COUNT(*) FROM activityEvents WHERE createdAt >= ? AND status IN (")
    appendPlaceholders(_stringBuilder, statuses.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      _stmt.bindLong(1, sinceMs)
      var _argIndex: Int = 2
      for (_item: Int in statuses) {
        _stmt.bindLong(_argIndex, _item.toLong())
        _argIndex++
      }
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  override suspend fun deleteByJobId(jobId: Long): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM activityEvents WHERE jobId = ?")
    try {
      _stmt.bindLong(1, jobId)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun deleteByJobIds(jobIds: List<Long>): Int = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM activityEvents WHERE jobId IN (")
    appendPlaceholders(_stringBuilder, jobIds.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = 1
      for (_item: Long in jobIds) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun markRead(ids: List<Long>, readAt: Long): Int = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE activityEvents SET readAt = ? WHERE id IN (")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      _stmt.bindLong(1, readAt)
      var _argIndex: Int = 2
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun pruneKeepLatest(keep: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM activityEvents WHERE id NOT IN (SELECT id FROM activityEvents ORDER BY createdAt DESC, id DESC LIMIT ?)")
    try {
      _stmt.bindLong(1, keep.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM activityEvents")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
