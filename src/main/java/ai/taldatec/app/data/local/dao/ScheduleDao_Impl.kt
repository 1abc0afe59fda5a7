package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.DaysConverter
import ai.taldatec.app.data.local.converters.ScheduleTimeConverter
import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.local.models.ScheduleModel
import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room implementation of [ScheduleDao] over schedules, scheduleRepeats and dailySchedules. A
 * ScheduleModel comes with its repeat rule and its daily schedules; a DailyScheduleModel with its
 * alarms and its job.
 */
public class ScheduleDao_Impl(
  private val __db: RoomDatabase,
) : ScheduleDao {
  private val __insertAdapterOfScheduleEntity: EntityInsertAdapter<ScheduleEntity> = ScheduleInsertAdapter()

  private val __updateAdapterOfScheduleEntity: EntityDeleteOrUpdateAdapter<ScheduleEntity> = ScheduleUpdateAdapter()

  private val __deleteAdapterOfScheduleEntity: EntityDeleteOrUpdateAdapter<ScheduleEntity> = ScheduleDeleteAdapter()

  private val __insertAdapterOfDailyScheduleEntity: EntityInsertAdapter<DailyScheduleEntity> = DailyScheduleInsertAdapter()

  private val __updateAdapterOfDailyScheduleEntity: EntityDeleteOrUpdateAdapter<DailyScheduleEntity> = DailyScheduleUpdateAdapter()

  private val __deleteAdapterOfDailyScheduleEntity: EntityDeleteOrUpdateAdapter<DailyScheduleEntity> = DailyScheduleDeleteAdapter()

  private val __insertAdapterOfScheduleRepeatEntity: EntityInsertAdapter<ScheduleRepeatEntity> = ScheduleRepeatInsertAdapter()

  private val __updateAdapterOfScheduleRepeatEntity: EntityDeleteOrUpdateAdapter<ScheduleRepeatEntity> = ScheduleRepeatUpdateAdapter()

  private val __deleteAdapterOfScheduleRepeatEntity: EntityDeleteOrUpdateAdapter<ScheduleRepeatEntity> = ScheduleRepeatDeleteAdapter()

  private val __jobDao: JobDao_Impl by lazy { JobDao_Impl(__db) }

  // ── Master Schedule ─────────────────────────────────────────────

  override suspend fun insert(entity: ScheduleEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfScheduleEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun update(entity: ScheduleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfScheduleEntity.handle(_connection, entity)
  }

  override suspend fun delete(entity: ScheduleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfScheduleEntity.handle(_connection, entity)
  }

  override suspend fun `get`(id: Long): ScheduleModel? = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM schedules WHERE id = ?")
    try {
      _stmt.bindLong(1, id)
      readScheduleModels(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getAll(): List<ScheduleModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM schedules")
    try {
      readScheduleModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun insertAll(entities: List<ScheduleEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfScheduleEntity.insertAndReturnIdsList(_connection, entities)
  }

  override suspend fun deleteAll(entities: List<ScheduleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfScheduleEntity.handleMultiple(_connection, entities)
  }

  override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM schedules")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  // ── Daily Schedule ──────────────────────────────────────────────

  /**
   * The adapter uses INSERT OR IGNORE, so an ignored row returns -1.
   */
  override suspend fun insert(entity: DailyScheduleEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyScheduleEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun update(entity: DailyScheduleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDailyScheduleEntity.handle(_connection, entity)
  }

  override suspend fun delete(entity: DailyScheduleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDailyScheduleEntity.handle(_connection, entity)
  }

  override suspend fun getDailySchedule(id: Long): DailyScheduleModel? = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM dailySchedules WHERE id = ?")
    try {
      _stmt.bindLong(1, id)
      readDailyScheduleModels(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getDailyScheduleByTimeInMillis(
    jobId: Long,
    timeInMillis: Long,
    pending: Boolean,
  ): DailyScheduleModel? = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM dailySchedules WHERE jobId = ? AND dateTimeInMillis = ? AND pending = ? ORDER BY id DESC LIMIT 1")
    try {
      _stmt.bindLong(1, jobId)
      _stmt.bindLong(2, timeInMillis)
      _stmt.bindLong(3, if (pending) 1L else 0L)
      readDailyScheduleModels(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getDailyScheduleByDayInYear(
    jobId: Long,
    dayOfYear: Int,
    year: Int,
    pending: Boolean,
  ): DailyScheduleModel? = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM dailySchedules WHERE jobId = ? AND dayOfYear = ? AND year = ? AND pending = ?")
    try {
      _stmt.bindLong(1, jobId)
      _stmt.bindLong(2, dayOfYear.toLong())
      _stmt.bindLong(3, year.toLong())
      _stmt.bindLong(4, if (pending) 1L else 0L)
      readDailyScheduleModels(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun clearPendingDailySchedules(jobId: Long, pending: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE dailySchedules SET pending = ? WHERE jobId = ?")
    try {
      _stmt.bindLong(1, if (pending) 1L else 0L)
      _stmt.bindLong(2, jobId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getJobDailySchedules(jobId: Long, pending: Boolean): List<DailyScheduleModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM dailySchedules WHERE jobId = ? AND pending = ? ORDER BY year ASC, dayOfYear ASC")
    try {
      _stmt.bindLong(1, jobId)
      _stmt.bindLong(2, if (pending) 1L else 0L)
      readDailyScheduleModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun deleteAllDailySchedules(entities: List<DailyScheduleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDailyScheduleEntity.handleMultiple(_connection, entities)
  }

  override suspend fun insertAllDailySchedules(entities: List<DailyScheduleEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyScheduleEntity.insertAndReturnIdsList(_connection, entities)
  }

  override suspend fun findExistingDailyScheduleId(
    jobId: Long,
    pending: Boolean,
    dayOfYear: Int,
    year: Int,
    jobVersion: Int,
  ): Long? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT id FROM dailySchedules WHERE jobId = ? AND dayOfYear = ? AND year = ? AND pending = ? AND (jobVersion IS NULL OR jobVersion <> ?) ORDER BY id DESC LIMIT 1")
    try {
      _stmt.bindLong(1, jobId)
      _stmt.bindLong(2, dayOfYear.toLong())
      _stmt.bindLong(3, year.toLong())
      _stmt.bindLong(4, if (pending) 1L else 0L)
      _stmt.bindLong(5, jobVersion.toLong())
      if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getDailyScheduleIdByOccurrence(
    jobId: Long,
    dayOfYear: Int,
    year: Int,
    pending: Boolean,
    jobVersion: Int,
  ): Long? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT MAX(id) FROM dailySchedules WHERE jobId = ? AND dayOfYear = ? AND year = ? AND pending = ? AND (jobVersion IS NULL OR jobVersion <> ?)")
    try {
      _stmt.bindLong(1, jobId)
      _stmt.bindLong(2, dayOfYear.toLong())
      _stmt.bindLong(3, year.toLong())
      _stmt.bindLong(4, if (pending) 1L else 0L)
      _stmt.bindLong(5, jobVersion.toLong())
      // MAX over no rows gives one NULL row, which reads as null.
      if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
    } finally {
      _stmt.close()
    }
  }

  override suspend fun deletePendingDailySchedules(
    jobId: Long,
    pending: Boolean,
    latestVersion: Int,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM dailySchedules WHERE jobId = ? AND pending = ? AND (jobVersion IS NULL OR jobVersion <> ?)")
    try {
      _stmt.bindLong(1, jobId)
      _stmt.bindLong(2, if (pending) 1L else 0L)
      _stmt.bindLong(3, latestVersion.toLong())
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getJobDailySchedules(
    jobId: Long,
    pending: Boolean,
    timesInMillis: List<Long>,
  ): List<DailyScheduleModel> = performSuspending(__db, true, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM dailySchedules WHERE jobId = ? AND dateTimeInMillis IN (")
    appendPlaceholders(_stringBuilder, timesInMillis.size)
    _stringBuilder.append(") AND pending = ?")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      _stmt.bindLong(1, jobId)
      var _argIndex: Int = 2
      for (_item: Long in timesInMillis) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.bindLong(_argIndex, if (pending) 1L else 0L)
      readDailyScheduleModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getPendingDailySchedulesBefore(cutoffMs: Long, limit: Int): List<DailyScheduleModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM dailySchedules WHERE pending = 1 AND dateTimeInMillis <= ? ORDER BY dateTimeInMillis ASC LIMIT ?")
    try {
      _stmt.bindLong(1, cutoffMs)
      _stmt.bindLong(2, limit.toLong())
      readDailyScheduleModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun countPendingDays(jobId: Long): Int = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM dailySchedules WHERE jobId = ? AND pending = 1")
    try {
      _stmt.bindLong(1, jobId)
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  override fun getAllDailySchedulesLive(
    pending: Boolean,
    orderByLatest: Boolean,
    limit: Int,
    offset: Int,
  ): LiveData<List<DailyScheduleModel>> = __db.invalidationTracker.createLiveData(arrayOf("alarms", "jobs",
      "tasks", "jobRecipients", "recipients", "schedules", "channelConfigs", "jobConfigs", "jobLabels",
      "labels", "dailySchedules"), true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM dailySchedules WHERE pending = ? ORDER BY CASE WHEN ? = 1 THEN year END DESC, CASE WHEN ? = 1 THEN dayOfYear END DESC, CASE WHEN ? = 0 THEN year END ASC, CASE WHEN ? = 0 THEN dayOfYear END ASC LIMIT ? OFFSET ?")
    try {
      val _orderByLatest: Long = if (orderByLatest) 1L else 0L
      _stmt.bindLong(1, if (pending) 1L else 0L)
      _stmt.bindLong(2, _orderByLatest)
      _stmt.bindLong(3, _orderByLatest)
      _stmt.bindLong(4, _orderByLatest)
      _stmt.bindLong(5, _orderByLatest)
      _stmt.bindLong(6, limit.toLong())
      _stmt.bindLong(7, offset.toLong())
      readDailyScheduleModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getAllDailySchedulesDesc(pending: Boolean, limit: Int, offset: Int): List<DailyScheduleModel> =
      queryDailySchedulePage("SELECT * FROM dailySchedules WHERE pending = ? ORDER BY year DESC, dayOfYear DESC, id DESC LIMIT ? OFFSET ?", pending, null, limit, offset)

  override suspend fun getAllDailySchedulesAsc(pending: Boolean, limit: Int, offset: Int): List<DailyScheduleModel> =
      queryDailySchedulePage("SELECT * FROM dailySchedules WHERE pending = ? ORDER BY year ASC, dayOfYear ASC, id ASC LIMIT ? OFFSET ?", pending, null, limit, offset)

  override suspend fun getJobDailySchedulesDesc(pending: Boolean, jobId: Long, limit: Int, offset: Int): List<DailyScheduleModel> =
      queryDailySchedulePage("SELECT * FROM dailySchedules WHERE pending = ? AND jobId = ? ORDER BY year DESC, dayOfYear DESC, id DESC LIMIT ? OFFSET ?", pending, jobId, limit, offset)

  override suspend fun getJobDailySchedulesAsc(pending: Boolean, jobId: Long, limit: Int, offset: Int): List<DailyScheduleModel> =
      queryDailySchedulePage("SELECT * FROM dailySchedules WHERE pending = ? AND jobId = ? ORDER BY year ASC, dayOfYear ASC, id ASC LIMIT ? OFFSET ?", pending, jobId, limit, offset)

  // ── Schedule Repeat ─────────────────────────────────────────────

  override suspend fun insert(entity: ScheduleRepeatEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfScheduleRepeatEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun update(entity: ScheduleRepeatEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfScheduleRepeatEntity.handle(_connection, entity)
  }

  override suspend fun delete(entity: ScheduleRepeatEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfScheduleRepeatEntity.handle(_connection, entity)
  }

  override suspend fun deleteAllScheduleRepeats(entities: List<ScheduleRepeatEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfScheduleRepeatEntity.handleMultiple(_connection, entities)
  }

  /**
   * Runs one of the paged queries, whose placeholders are pending, then jobId when given, then
   * limit and offset.
   */
  private suspend fun queryDailySchedulePage(
    _sql: String,
    pending: Boolean,
    jobId: Long?,
    limit: Int,
    offset: Int,
  ): List<DailyScheduleModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex++, if (pending) 1L else 0L)
      if (jobId != null) {
        _stmt.bindLong(_argIndex++, jobId)
      }
      _stmt.bindLong(_argIndex++, limit.toLong())
      _stmt.bindLong(_argIndex, offset.toLong())
      readDailyScheduleModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  private fun readScheduleModels(_connection: SQLiteConnection, _stmt: SQLiteStatement): List<ScheduleModel> {
    val _entities: MutableList<ScheduleEntity> = ArrayList()
    while (_stmt.step()) {
      _entities.add(readScheduleEntity(_stmt))
    }
    return fillScheduleModels(_connection, _entities)
  }

  private fun fillScheduleModels(_connection: SQLiteConnection, _entities: List<ScheduleEntity>): List<ScheduleModel> {
    val _collectionScheduleRepeat: LongSparseArray<ScheduleRepeatEntity?> = LongSparseArray()
    val _collectionDaySchedules: LongSparseArray<MutableList<DailyScheduleEntity>> = LongSparseArray()
    for (_entity: ScheduleEntity in _entities) {
      _entity.id?.let {
        _collectionScheduleRepeat.put(it, null)
        _collectionDaySchedules.put(it, ArrayList())
      }
    }
    __fetchRelationshipScheduleRepeats(_connection, _collectionScheduleRepeat)
    __fetchRelationshipDaySchedules(_connection, _collectionDaySchedules)
    return _entities.map { _entity ->
      ScheduleModel().apply {
        entity = _entity
        scheduleRepeat = _entity.id?.let { _collectionScheduleRepeat.get(it) }
        daySchedules = _entity.id?.let { _collectionDaySchedules.get(it) } ?: ArrayList()
      }
    }
  }

  /**
   * Each key is a job id mapped to a caller-created list, which gets the job's schedules. JobDao
   * uses this for the schedules of a JobModel.
   */
  internal fun __fetchRelationshipSchedules(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<ScheduleModel>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipSchedules(_connection, _tmpMap)
      }
      return
    }
    val _entities: MutableList<ScheduleEntity> = ArrayList()
    val _stmt: SQLiteStatement = JobDao_Impl.prepareIn(_connection, "SELECT * FROM `schedules` WHERE `jobId` IN (", _map)
    try {
      while (_stmt.step()) {
        _entities.add(readScheduleEntity(_stmt))
      }
    } finally {
      _stmt.close()
    }
    for (_item: ScheduleModel in fillScheduleModels(_connection, _entities)) {
      _item.entity?.jobId?.let { _map.get(it)?.add(_item) }
    }
  }

  private fun __fetchRelationshipScheduleRepeats(_connection: SQLiteConnection, _map: LongSparseArray<ScheduleRepeatEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    val _stmt: SQLiteStatement = JobDao_Impl.prepareIn(_connection, "SELECT `scheduleId`,`frequency`,`mode`,`end`,`endDate`,`occurrences`,`days` FROM `scheduleRepeats` WHERE `scheduleId` IN (", _map)
    try {
      while (_stmt.step()) {
        val _item: ScheduleRepeatEntity = ScheduleRepeatEntity()
        _item.scheduleId = if (_stmt.isNull(0)) null else _stmt.getLong(0)
        _item.frequency = if (_stmt.isNull(1)) null else _stmt.getLong(1).toInt()
        _item.mode = if (_stmt.isNull(2)) null else _stmt.getLong(2).toInt()
        _item.end = if (_stmt.isNull(3)) null else _stmt.getLong(3).toInt()
        _item.endDate = if (_stmt.isNull(4)) null else _stmt.getLong(4)
        _item.occurrences = if (_stmt.isNull(5)) null else _stmt.getLong(5).toInt()
        _item.days = DaysConverter.fromString(if (_stmt.isNull(6)) null else _stmt.getText(6))
        val _tmpKey: Long = _item.scheduleId ?: continue
        if (_map.containsKey(_tmpKey)) {
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun __fetchRelationshipDaySchedules(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<DailyScheduleEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    val _stmt: SQLiteStatement = JobDao_Impl.prepareIn(_connection, "SELECT * FROM `dailySchedules` WHERE `scheduleId` IN (", _map)
    try {
      while (_stmt.step()) {
        val _item: DailyScheduleEntity = readDailyScheduleEntity(_stmt)
        _item.scheduleId?.let { _map.get(it)?.add(_item) }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun readDailyScheduleModels(_connection: SQLiteConnection, _stmt: SQLiteStatement): List<DailyScheduleModel> {
    val _entities: MutableList<DailyScheduleEntity> = ArrayList()
    while (_stmt.step()) {
      _entities.add(readDailyScheduleEntity(_stmt))
    }
    val _collectionAlarms: LongSparseArray<MutableList<AlarmEntity>> = LongSparseArray()
    val _collectionJob: LongSparseArray<JobModel?> = LongSparseArray()
    for (_entity: DailyScheduleEntity in _entities) {
      _entity.id?.let { _collectionAlarms.put(it, ArrayList()) }
      _entity.jobId?.let { _collectionJob.put(it, null) }
    }
    if (!_collectionAlarms.isEmpty()) recursiveFetchLongSparseArray(_collectionAlarms, true) { _tmpMap ->
      val _alarmStmt: SQLiteStatement = JobDao_Impl.prepareIn(_connection, "SELECT * FROM `alarms` WHERE `dailyScheduleId` IN (", _tmpMap)
      try {
        while (_alarmStmt.step()) {
          val _item: AlarmEntity = AlarmDao_Impl.readAlarmEntity(_alarmStmt)
          _item.dailyScheduleId?.let { _collectionAlarms.get(it)?.add(_item) }
        }
      } finally {
        _alarmStmt.close()
      }
    }
    __jobDao.__fetchRelationshipJobs(_connection, _collectionJob)
    return _entities.map { _entity ->
      DailyScheduleModel().apply {
        entity = _entity
        alarms = _entity.id?.let { _collectionAlarms.get(it) } ?: ArrayList()
        job = _entity.jobId?.let { _collectionJob.get(it) }
      }
    }
  }

  public companion object {
    internal fun readScheduleEntity(_stmt: SQLiteStatement): ScheduleEntity {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
      val _columnIndexOfStartTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "startTimeInMillis")
      val _columnIndexOfCurrentTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "currentTimeInMillis")
      val _item: ScheduleEntity = ScheduleEntity()
      _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
      _item.jobId = if (_stmt.isNull(_columnIndexOfJobId)) null else _stmt.getLong(_columnIndexOfJobId)
      _item.startTimeInMillis = if (_stmt.isNull(_columnIndexOfStartTimeInMillis)) null else _stmt.getLong(_columnIndexOfStartTimeInMillis)
      _item.currentTimeInMillis = if (_stmt.isNull(_columnIndexOfCurrentTimeInMillis)) null else _stmt.getLong(_columnIndexOfCurrentTimeInMillis)
      return _item
    }

    internal fun readDailyScheduleEntity(_stmt: SQLiteStatement): DailyScheduleEntity {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
      val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "scheduleId")
      val _columnIndexOfDateTimeInMillis: Int = getColumnIndexOrThrow(_stmt, "dateTimeInMillis")
      val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
      val _columnIndexOfMonthOfYear: Int = getColumnIndexOrThrow(_stmt, "monthOfYear")
      val _columnIndexOfDayOfYear: Int = getColumnIndexOrThrow(_stmt, "dayOfYear")
      val _columnIndexOfDayOfMonth: Int = getColumnIndexOrThrow(_stmt, "dayOfMonth")
      val _columnIndexOfWeekOfYear: Int = getColumnIndexOrThrow(_stmt, "weekOfYear")
      val _columnIndexOfScheduleTimes: Int = getColumnIndexOrThrow(_stmt, "scheduleTimes")
      val _columnIndexOfPending: Int = getColumnIndexOrThrow(_stmt, "pending")
      val _columnIndexOfJobVersion: Int = getColumnIndexOrThrow(_stmt, "jobVersion")
      val _item: DailyScheduleEntity = DailyScheduleEntity()
      _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
      _item.jobId = if (_stmt.isNull(_columnIndexOfJobId)) null else _stmt.getLong(_columnIndexOfJobId)
      _item.scheduleId = if (_stmt.isNull(_columnIndexOfScheduleId)) null else _stmt.getLong(_columnIndexOfScheduleId)
      _item.dateTimeInMillis = if (_stmt.isNull(_columnIndexOfDateTimeInMillis)) null else _stmt.getLong(_columnIndexOfDateTimeInMillis)
      _item.year = if (_stmt.isNull(_columnIndexOfYear)) null else _stmt.getLong(_columnIndexOfYear).toInt()
      _item.monthOfYear = if (_stmt.isNull(_columnIndexOfMonthOfYear)) null else _stmt.getLong(_columnIndexOfMonthOfYear).toInt()
      _item.dayOfYear = if (_stmt.isNull(_columnIndexOfDayOfYear)) null else _stmt.getLong(_columnIndexOfDayOfYear).toInt()
      _item.dayOfMonth = if (_stmt.isNull(_columnIndexOfDayOfMonth)) null else _stmt.getLong(_columnIndexOfDayOfMonth).toInt()
      _item.weekOfYear = if (_stmt.isNull(_columnIndexOfWeekOfYear)) null else _stmt.getLong(_columnIndexOfWeekOfYear).toInt()
      _item.scheduleTimes = ScheduleTimeConverter.fromString(if (_stmt.isNull(_columnIndexOfScheduleTimes)) null else _stmt.getText(_columnIndexOfScheduleTimes))
      _item.pending = if (_stmt.isNull(_columnIndexOfPending)) null else _stmt.getLong(_columnIndexOfPending).toInt() != 0
      _item.jobVersion = if (_stmt.isNull(_columnIndexOfJobVersion)) null else _stmt.getLong(_columnIndexOfJobVersion).toInt()
      return _item
    }

    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
