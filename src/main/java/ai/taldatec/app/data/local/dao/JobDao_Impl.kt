package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.datasource.`data`.StatusCount
import ai.taldatec.app.data.local.entities.action.ActionTypeEntity
import ai.taldatec.app.data.local.entities.channel.ChannelConfigEntity
import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import ai.taldatec.app.data.local.entities.job.JobConfigEntity
import ai.taldatec.app.data.local.entities.job.JobEntity
import ai.taldatec.app.data.local.entities.job.JobLabelEntity
import ai.taldatec.app.data.local.entities.job.JobRecipientEntity
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity
import ai.taldatec.app.data.local.entities.task.AttachmentEntity
import ai.taldatec.app.data.local.entities.task.TaskConfigEntity
import ai.taldatec.app.data.local.entities.task.TaskEntity
import ai.taldatec.app.data.local.converters.PollOptionsConverter
import ai.taldatec.app.data.local.models.BucketModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.local.models.RecipientModel
import ai.taldatec.app.data.local.models.ScheduleModel
import ai.taldatec.app.data.local.models.TaskModel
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
 * Room implementation of [JobDao]. A JobModel is read from its jobs row and then filled from the
 * related tables: tasks (with their config, action type, attachments and buckets), the recipients
 * linked through jobRecipients, the schedules, the channel configs, the job config and the labels
 * linked through jobLabels.
 */
public class JobDao_Impl(
  private val __db: RoomDatabase,
) : JobDao {
  private val __insertAdapterOfJobEntity: EntityInsertAdapter<JobEntity> = JobInsertAdapter()

  private val __deleteAdapterOfJobEntity: EntityDeleteOrUpdateAdapter<JobEntity> = JobDeleteAdapter()

  private val __updateAdapterOfJobEntity: EntityDeleteOrUpdateAdapter<JobEntity> = JobUpdateAdapter()

  private val __insertAdapterOfJobLabelEntity: EntityInsertAdapter<JobLabelEntity> = JobLabelInsertAdapter()

  private val __deleteAdapterOfJobLabelEntity: EntityDeleteOrUpdateAdapter<JobLabelEntity> = JobLabelDeleteAdapter()

  private val __updateAdapterOfJobLabelEntity: EntityDeleteOrUpdateAdapter<JobLabelEntity> = JobLabelUpdateAdapter()

  private val __insertAdapterOfJobRecipientEntity: EntityInsertAdapter<JobRecipientEntity> = JobRecipientInsertAdapter()

  private val __deleteAdapterOfJobRecipientEntity: EntityDeleteOrUpdateAdapter<JobRecipientEntity> = JobRecipientDeleteAdapter()

  private val __updateAdapterOfJobRecipientEntity: EntityDeleteOrUpdateAdapter<JobRecipientEntity> = JobRecipientUpdateAdapter()

  private val __insertAdapterOfChannelConfigEntity: EntityInsertAdapter<ChannelConfigEntity> = ChannelConfigInsertAdapter()

  private val __deleteAdapterOfChannelConfigEntity: EntityDeleteOrUpdateAdapter<ChannelConfigEntity> = ChannelConfigDeleteAdapter()

  private val __updateAdapterOfChannelConfigEntity: EntityDeleteOrUpdateAdapter<ChannelConfigEntity> = ChannelConfigUpdateAdapter()

  private val __insertAdapterOfJobConfigEntity: EntityInsertAdapter<JobConfigEntity> = JobConfigInsertAdapter()

  private val __deleteAdapterOfJobConfigEntity: EntityDeleteOrUpdateAdapter<JobConfigEntity> = JobConfigDeleteAdapter()

  private val __updateAdapterOfJobConfigEntity: EntityDeleteOrUpdateAdapter<JobConfigEntity> = JobConfigUpdateAdapter()

  // The relation readers of tasks, recipients and schedules live in their own DAOs.
  private val __taskDao: TaskDao_Impl by lazy { TaskDao_Impl(__db) }

  private val __recipientDao: RecipientDao_Impl by lazy { RecipientDao_Impl(__db) }

  private val __scheduleDao: ScheduleDao_Impl by lazy { ScheduleDao_Impl(__db) }

  override fun getAllLive(
    statuses: List<Int>?,
    archived: Boolean,
    orderByLatest: Boolean,
    limit: Int,
    offset: Int,
  ): LiveData<List<JobModel>> = __db.invalidationTracker.createLiveData(arrayOf("tasks", "taskConfigs",
      "actionTypes", "attachments", "taskBuckets", "buckets", "bucketMessages", "bucketCategories",
      "jobRecipients", "recipients", "recipientGroups", "channelTypes", "schedules", "scheduleRepeats",
      "dailySchedules", "channelConfigs", "jobConfigs", "jobLabels", "labels", "jobs"), true) { _connection ->
    queryJobPage(_connection, statuses, archived, orderByLatest, limit, offset)
  }

  override suspend fun getAll(
    statuses: List<Int>?,
    archived: Boolean,
    orderByLatest: Boolean,
    limit: Int,
    offset: Int,
  ): List<JobModel> = performSuspending(__db, true, true) { _connection ->
    queryJobPage(_connection, statuses, archived, orderByLatest, limit, offset)
  }

  override suspend fun getAllCount(statuses: List<Int>?, archived: Boolean): Int =
      performSuspending(__db, true, false) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT COUNT(*) FROM jobs WHERE (? IS NULL OR archived = ?) AND (status IN (")
    appendStatusPlaceholders(_stringBuilder, statuses)
    _stringBuilder.append(") OR ")
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL)")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = bindArchived(_stmt, 1, archived)
      _argIndex = bindStatuses(_stmt, _argIndex, statuses)
      bindStatusesIsNull(_stmt, _argIndex, statuses)
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  /**
   * Throws when no job has this id, since the declared result is not nullable.
   */
  override suspend fun `get`(id: Long): JobModel = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM jobs WHERE id = ?")
    try {
      _stmt.bindLong(1, id)
      readJobModels(_connection, _stmt).firstOrNull()
          ?: error("The query result was empty, but expected a single row to return a NON-NULL object of type <ai.taldatec.app.data.local.models.JobModel>.")
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getCountsByStatus(statuses: List<Int>?, archived: Boolean): List<StatusCount> =
      performSuspending(__db, true, false) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT (SELECT COUNT(*) FROM jobs WHERE (? IS NULL OR archived = ?)) AS totalJobs, ")
    _stringBuilder.append("(SELECT COUNT(*) FROM jobs j WHERE (? IS NULL OR j.archived = ?) AND (status IN (")
    appendStatusPlaceholders(_stringBuilder, statuses)
    _stringBuilder.append(") OR ")
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL)) AS filteredJobs")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = bindArchived(_stmt, 1, archived)
      _argIndex = bindArchived(_stmt, _argIndex, archived)
      _argIndex = bindStatuses(_stmt, _argIndex, statuses)
      bindStatusesIsNull(_stmt, _argIndex, statuses)
      val _columnIndexOfTotalJobs: Int = getColumnIndexOrThrow(_stmt, "totalJobs")
      val _columnIndexOfFilteredJobs: Int = getColumnIndexOrThrow(_stmt, "filteredJobs")
      val _result: MutableList<StatusCount> = ArrayList()
      while (_stmt.step()) {
        _result.add(StatusCount(_stmt.getLong(_columnIndexOfTotalJobs).toInt(),
            _stmt.getLong(_columnIndexOfFilteredJobs).toInt()))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getAll(): List<JobModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM jobs")
    try {
      readJobModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun updateStatus(
    id: Long,
    status: Int,
    updatedAt: Long,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE jobs SET status = ?, updatedAt = ? WHERE id = ?")
    try {
      _stmt.bindLong(1, status.toLong())
      _stmt.bindLong(2, updatedAt)
      _stmt.bindLong(3, id)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun updateStatus(
    ids: List<Long>,
    status: Int,
    updatedAt: Long,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE jobs SET status = ?, updatedAt = ? WHERE id IN (")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      _stmt.bindLong(1, status.toLong())
      _stmt.bindLong(2, updatedAt)
      var _argIndex: Int = 3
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

  override suspend fun setArchived(
    id: Long,
    archived: Boolean,
    updatedAt: Long,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE jobs SET archived = ?, updatedAt = ? WHERE id = ?")
    try {
      _stmt.bindLong(1, if (archived) 1L else 0L)
      _stmt.bindLong(2, updatedAt)
      _stmt.bindLong(3, id)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun setArchived(
    ids: List<Long>,
    archived: Boolean,
    updatedAt: Long,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE jobs SET archived = ?, updatedAt = ? WHERE id IN (")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      _stmt.bindLong(1, if (archived) 1L else 0L)
      _stmt.bindLong(2, updatedAt)
      var _argIndex: Int = 3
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

  override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM jobs")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun insert(entity: JobEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJobEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun update(entity: JobEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfJobEntity.handle(_connection, entity)
  }

  override suspend fun delete(entity: JobEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfJobEntity.handle(_connection, entity)
  }

  override suspend fun insertAll(entities: List<JobEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJobEntity.insertAndReturnIdsList(_connection, entities)
  }

  override suspend fun deleteAll(entities: List<JobEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfJobEntity.handleMultiple(_connection, entities)
  }

  override suspend fun insert(entity: JobLabelEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJobLabelEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun insertAllJobLabels(entities: List<JobLabelEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJobLabelEntity.insertAndReturnIdsList(_connection, entities)
  }

  override suspend fun update(entity: JobLabelEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfJobLabelEntity.handle(_connection, entity)
  }

  override suspend fun delete(entity: JobLabelEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfJobLabelEntity.handle(_connection, entity)
  }

  override suspend fun deleteAllJobLabels(entities: List<JobLabelEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfJobLabelEntity.handleMultiple(_connection, entities)
  }

  override suspend fun insert(entity: JobRecipientEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJobRecipientEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun insertAllJobRecipients(entities: List<JobRecipientEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJobRecipientEntity.insertAndReturnIdsList(_connection, entities)
  }

  override suspend fun update(entity: JobRecipientEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfJobRecipientEntity.handle(_connection, entity)
  }

  override suspend fun delete(entity: JobRecipientEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfJobRecipientEntity.handle(_connection, entity)
  }

  override suspend fun deleteAllJobRecipients(entities: List<JobRecipientEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfJobRecipientEntity.handleMultiple(_connection, entities)
  }

  override suspend fun insert(entity: ChannelConfigEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChannelConfigEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun insertAllChannelConfigs(entities: List<ChannelConfigEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChannelConfigEntity.insertAndReturnIdsList(_connection, entities)
  }

  override suspend fun update(entity: ChannelConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfChannelConfigEntity.handle(_connection, entity)
  }

  override suspend fun delete(entity: ChannelConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfChannelConfigEntity.handle(_connection, entity)
  }

  override suspend fun deleteAllChannelConfigs(entities: List<ChannelConfigEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfChannelConfigEntity.handleMultiple(_connection, entities)
  }

  override suspend fun insert(entity: JobConfigEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJobConfigEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun update(entity: JobConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfJobConfigEntity.handle(_connection, entity)
  }

  override suspend fun delete(entity: JobConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfJobConfigEntity.handle(_connection, entity)
  }

  /**
   * The paged query of getAll and getAllLive. A null status list matches every status; only one
   * CASE of the ORDER BY yields a value, so the other has no effect.
   */
  private fun queryJobPage(
    _connection: SQLiteConnection,
    statuses: List<Int>?,
    archived: Boolean,
    orderByLatest: Boolean,
    limit: Int,
    offset: Int,
  ): List<JobModel> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM jobs WHERE (? IS NULL OR archived = ?) AND (status IN (")
    appendStatusPlaceholders(_stringBuilder, statuses)
    _stringBuilder.append(") OR ")
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL) ORDER BY CASE WHEN ? THEN createdAt END DESC, CASE WHEN NOT ? THEN createdAt END ASC LIMIT ? OFFSET ?")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = bindArchived(_stmt, 1, archived)
      _argIndex = bindStatuses(_stmt, _argIndex, statuses)
      _argIndex = bindStatusesIsNull(_stmt, _argIndex, statuses)
      val _orderByLatest: Long = if (orderByLatest) 1L else 0L
      _stmt.bindLong(_argIndex++, _orderByLatest)
      _stmt.bindLong(_argIndex++, _orderByLatest)
      _stmt.bindLong(_argIndex++, limit.toLong())
      _stmt.bindLong(_argIndex, offset.toLong())
      return readJobModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads every row of a jobs query and fills the relations of the resulting models.
   */
  private fun readJobModels(_connection: SQLiteConnection, _stmt: SQLiteStatement): List<JobModel> {
    val _entities: MutableList<JobEntity> = ArrayList()
    while (_stmt.step()) {
      _entities.add(readJobEntity(_stmt))
    }
    val _map: LongSparseArray<JobModel?> = LongSparseArray()
    for (_entity: JobEntity in _entities) {
      _entity.id?.let { _map.put(it, null) }
    }
    __fetchRelationshipJobs(_connection, _map)
    // A row without an id cannot have related rows, so it gets a model with empty relations.
    return _entities.map { _entity ->
      _entity.id?.let { _map.get(it) } ?: JobModel().apply {
        this.entity = _entity
        tasks = ArrayList()
        jobRecipients = ArrayList()
        recipients = ArrayList()
        schedules = ArrayList()
        channelConfigs = ArrayList()
        labels = ArrayList()
      }
    }
  }

  /**
   * Fills _map in place: each key is a job id, and its placeholder is replaced by the job with all
   * its relations. Keys with no jobs row keep null. Other DAOs use this for their job relation.
   */
  internal fun __fetchRelationshipJobs(_connection: SQLiteConnection, _map: LongSparseArray<JobModel?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipJobs(_connection, _tmpMap)
      }
      return
    }
    val _entities: MutableList<JobEntity> = ArrayList()
    val _stmt: SQLiteStatement = prepareIn(_connection, "SELECT * FROM `jobs` WHERE `id` IN (", _map)
    try {
      while (_stmt.step()) {
        _entities.add(readJobEntity(_stmt))
      }
    } finally {
      _stmt.close()
    }
    val _collectionTasks: LongSparseArray<MutableList<TaskModel>> = LongSparseArray()
    val _collectionJobRecipients: LongSparseArray<MutableList<JobRecipientEntity>> = LongSparseArray()
    val _collectionRecipients: LongSparseArray<MutableList<RecipientModel>> = LongSparseArray()
    val _collectionSchedules: LongSparseArray<MutableList<ScheduleModel>> = LongSparseArray()
    val _collectionChannelConfigs: LongSparseArray<MutableList<ChannelConfigEntity>> = LongSparseArray()
    val _collectionConfig: LongSparseArray<JobConfigEntity?> = LongSparseArray()
    val _collectionLabels: LongSparseArray<MutableList<LabelEntity>> = LongSparseArray()
    for (_entity: JobEntity in _entities) {
      val _tmpKey: Long = _entity.id ?: continue
      _collectionTasks.put(_tmpKey, ArrayList())
      _collectionJobRecipients.put(_tmpKey, ArrayList())
      _collectionRecipients.put(_tmpKey, ArrayList())
      _collectionSchedules.put(_tmpKey, ArrayList())
      _collectionChannelConfigs.put(_tmpKey, ArrayList())
      _collectionConfig.put(_tmpKey, null)
      _collectionLabels.put(_tmpKey, ArrayList())
    }
    __fetchRelationshipTasks(_connection, _collectionTasks)
    __fetchRelationshipJobRecipients(_connection, _collectionJobRecipients)
    __fetchRelationshipRecipients(_connection, _collectionRecipients)
    __scheduleDao.__fetchRelationshipSchedules(_connection, _collectionSchedules)
    __fetchRelationshipChannelConfigs(_connection, _collectionChannelConfigs)
    __fetchRelationshipJobConfigs(_connection, _collectionConfig)
    __fetchRelationshipLabels(_connection, _collectionLabels)
    for (_entity: JobEntity in _entities) {
      val _tmpKey: Long = _entity.id ?: continue
      val _item: JobModel = JobModel()
      _item.entity = _entity
      _item.tasks = _collectionTasks.get(_tmpKey)
      _item.jobRecipients = _collectionJobRecipients.get(_tmpKey)
      _item.recipients = _collectionRecipients.get(_tmpKey)
      _item.schedules = _collectionSchedules.get(_tmpKey)
      _item.channelConfigs = _collectionChannelConfigs.get(_tmpKey)
      _item.config = _collectionConfig.get(_tmpKey)
      _item.labels = _collectionLabels.get(_tmpKey)
      _map.put(_tmpKey, _item)
    }
  }

  /**
   * Each key is a job id mapped to a caller-created list. The tasks get their config, action
   * type, attachments and buckets through the relation readers of TaskDao_Impl.
   */
  private fun __fetchRelationshipTasks(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<TaskModel>>) {
    if (_map.isEmpty()) {
      return
    }
    val _tasks: MutableList<TaskEntity> = ArrayList()
    val _stmt: SQLiteStatement = prepareIn(_connection, "SELECT * FROM `tasks` WHERE `jobId` IN (", _map)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
      val _columnIndexOfActionTypeId: Int = getColumnIndexOrThrow(_stmt, "actionTypeId")
      val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfReviewRating: Int = getColumnIndexOrThrow(_stmt, "reviewRating")
      val _columnIndexOfPollOptions: Int = getColumnIndexOrThrow(_stmt, "pollOptions")
      while (_stmt.step()) {
        val _item: TaskEntity = TaskEntity()
        _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
        _item.jobId = if (_stmt.isNull(_columnIndexOfJobId)) null else _stmt.getLong(_columnIndexOfJobId)
        _item.actionTypeId = if (_stmt.isNull(_columnIndexOfActionTypeId)) null else _stmt.getLong(_columnIndexOfActionTypeId).toInt()
        _item.message = if (_stmt.isNull(_columnIndexOfMessage)) null else _stmt.getText(_columnIndexOfMessage)
        _item.title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
        _item.reviewRating = if (_stmt.isNull(_columnIndexOfReviewRating)) null else _stmt.getDouble(_columnIndexOfReviewRating).toFloat()
        _item.pollOptions = PollOptionsConverter.fromString(if (_stmt.isNull(_columnIndexOfPollOptions)) null else _stmt.getText(_columnIndexOfPollOptions))
        _tasks.add(_item)
      }
    } finally {
      _stmt.close()
    }
    val _collectionConfig: LongSparseArray<TaskConfigEntity?> = LongSparseArray()
    val _collectionActionType: LongSparseArray<ActionTypeEntity?> = LongSparseArray()
    val _collectionAttachments: LongSparseArray<MutableList<AttachmentEntity>> = LongSparseArray()
    val _collectionBuckets: LongSparseArray<MutableList<BucketModel>> = LongSparseArray()
    for (_task: TaskEntity in _tasks) {
      _task.id?.let {
        _collectionConfig.put(it, null)
        _collectionAttachments.put(it, ArrayList())
        _collectionBuckets.put(it, ArrayList())
      }
      _task.actionTypeId?.let { _collectionActionType.put(it.toLong(), null) }
    }
    __taskDao.fetchTaskConfigsRelationship(_connection, _collectionConfig)
    __taskDao.fetchActionTypesRelationship(_connection, _collectionActionType)
    __taskDao.fetchAttachmentsRelationship(_connection, _collectionAttachments)
    __taskDao.fetchBucketsRelationship(_connection, _collectionBuckets)
    for (_task: TaskEntity in _tasks) {
      val _item: TaskModel = TaskModel()
      _item.entity = _task
      _item.config = _task.id?.let { _collectionConfig.get(it) }
      _item.actionType = _task.actionTypeId?.let { _collectionActionType.get(it.toLong()) }
      _item.attachments = _task.id?.let { _collectionAttachments.get(it) } ?: ArrayList()
      _item.buckets = _task.id?.let { _collectionBuckets.get(it) } ?: ArrayList()
      _task.jobId?.let { _map.get(it)?.add(_item) }
    }
  }

  private fun __fetchRelationshipJobRecipients(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<JobRecipientEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    val _stmt: SQLiteStatement = prepareIn(_connection, "SELECT `id`,`jobId`,`recipientId` FROM `jobRecipients` WHERE `jobId` IN (", _map)
    try {
      while (_stmt.step()) {
        val _item: JobRecipientEntity = JobRecipientEntity(if (_stmt.isNull(0)) null else _stmt.getLong(0),
            _stmt.getLong(1), _stmt.getLong(2))
        _map.get(_item.jobId)?.add(_item)
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * The recipients linked to each job through jobRecipients, each with its group, channel type
   * and child recipients.
   */
  private fun __fetchRelationshipRecipients(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<RecipientModel>>) {
    if (_map.isEmpty()) {
      return
    }
    val _rows: MutableList<Pair<Long, RecipientEntity>> = ArrayList()
    val _stmt: SQLiteStatement = prepareIn(_connection, "SELECT `recipients`.`id` AS `id`,`recipients`.`jobId` AS `jobId`,`recipients`.`parentId` AS `parentId`,`recipients`.`channelTypeId` AS `channelTypeId`,`recipients`.`recipientGroupId` AS `recipientGroupId`,`recipients`.`name` AS `name`,`recipients`.`value` AS `value`,`recipients`.`legacyValue` AS `legacyValue`,`recipients`.`type` AS `type`,`recipients`.`dualVersion` AS `dualVersion`,_junction.`jobId` AS `_junctionJobId` FROM `jobRecipients` AS _junction INNER JOIN `recipients` ON (_junction.`recipientId` = `recipients`.`id`) WHERE _junction.`jobId` IN (", _map)
    try {
      while (_stmt.step()) {
        val _item: RecipientEntity = RecipientEntity()
        _item.id = if (_stmt.isNull(0)) null else _stmt.getLong(0)
        _item.jobId = if (_stmt.isNull(1)) null else _stmt.getLong(1)
        _item.parentId = if (_stmt.isNull(2)) null else _stmt.getLong(2)
        _item.channelTypeId = if (_stmt.isNull(3)) null else _stmt.getLong(3).toInt()
        _item.recipientGroupId = if (_stmt.isNull(4)) null else _stmt.getLong(4).toInt()
        _item.name = if (_stmt.isNull(5)) null else _stmt.getText(5)
        _item.value = if (_stmt.isNull(6)) null else _stmt.getText(6)
        _item.legacyValue = if (_stmt.isNull(7)) null else _stmt.getText(7)
        _item.type = if (_stmt.isNull(8)) null else _stmt.getLong(8).toInt()
        _item.dualVersion = if (_stmt.isNull(9)) null else _stmt.getLong(9).toInt()
        _rows.add(Pair(_stmt.getLong(10), _item))
      }
    } finally {
      _stmt.close()
    }
    val _collectionRecipientGroup: LongSparseArray<RecipientGroupEntity?> = LongSparseArray()
    val _collectionChannelType: LongSparseArray<ChannelTypeEntity?> = LongSparseArray()
    val _collectionListOfRecipients: LongSparseArray<MutableList<RecipientEntity>> = LongSparseArray()
    for ((_, _recipient) in _rows) {
      _recipient.recipientGroupId?.let { _collectionRecipientGroup.put(it.toLong(), null) }
      _recipient.channelTypeId?.let { _collectionChannelType.put(it.toLong(), null) }
      _recipient.id?.let { _collectionListOfRecipients.put(it, ArrayList()) }
    }
    __recipientDao.__fetchRelationshipRecipientGroups(_connection, _collectionRecipientGroup)
    __recipientDao.__fetchRelationshipChannelTypes(_connection, _collectionChannelType)
    __recipientDao.__fetchRelationshipRecipients(_connection, _collectionListOfRecipients)
    for ((_jobId, _recipient) in _rows) {
      val _item: RecipientModel = RecipientModel()
      _item.entity = _recipient
      _item.recipientGroup = _recipient.recipientGroupId?.let { _collectionRecipientGroup.get(it.toLong()) }
      _item.channelType = _recipient.channelTypeId?.let { _collectionChannelType.get(it.toLong()) }
      _item.listOfRecipients = _recipient.id?.let { _collectionListOfRecipients.get(it) } ?: ArrayList()
      _map.get(_jobId)?.add(_item)
    }
  }

  private fun __fetchRelationshipChannelConfigs(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<ChannelConfigEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    val _stmt: SQLiteStatement = prepareIn(_connection, "SELECT `id`,`jobId`,`channelTypeId`,`batchSize`,`dualVersion` FROM `channelConfigs` WHERE `jobId` IN (", _map)
    try {
      while (_stmt.step()) {
        val _item: ChannelConfigEntity = ChannelConfigEntity()
        _item.id = if (_stmt.isNull(0)) null else _stmt.getLong(0)
        _item.jobId = if (_stmt.isNull(1)) null else _stmt.getLong(1)
        _item.channelTypeId = if (_stmt.isNull(2)) null else _stmt.getLong(2).toInt()
        _item.batchSize = if (_stmt.isNull(3)) null else _stmt.getLong(3).toInt()
        _item.dualVersion = if (_stmt.isNull(4)) null else _stmt.getLong(4).toInt()
        _item.jobId?.let { _map.get(it)?.add(_item) }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun __fetchRelationshipJobConfigs(_connection: SQLiteConnection, _map: LongSparseArray<JobConfigEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    val _stmt: SQLiteStatement = prepareIn(_connection, "SELECT `jobId`,`speedMultiplier`,`triggerType`,`alertType`,`alertBeforeInMillis` FROM `jobConfigs` WHERE `jobId` IN (", _map)
    try {
      while (_stmt.step()) {
        val _item: JobConfigEntity = JobConfigEntity()
        _item.jobId = if (_stmt.isNull(0)) null else _stmt.getLong(0)
        _item.speedMultiplier = if (_stmt.isNull(1)) null else _stmt.getDouble(1).toFloat()
        _item.triggerType = if (_stmt.isNull(2)) null else _stmt.getLong(2).toInt()
        _item.alertType = if (_stmt.isNull(3)) null else _stmt.getLong(3).toInt()
        _item.alertBeforeInMillis = if (_stmt.isNull(4)) null else _stmt.getLong(4)
        val _tmpKey: Long = _item.jobId ?: continue
        if (_map.containsKey(_tmpKey)) {
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * The labels linked to each job through jobLabels.
   */
  private fun __fetchRelationshipLabels(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<LabelEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    val _stmt: SQLiteStatement = prepareIn(_connection, "SELECT `labels`.`id` AS `id`,`labels`.`categoryId` AS `categoryId`,`labels`.`name` AS `name`,`labels`.`description` AS `description`,`labels`.`colorName` AS `colorName`,`labels`.`colorCode` AS `colorCode`,_junction.`jobId` FROM `jobLabels` AS _junction INNER JOIN `labels` ON (_junction.`labelId` = `labels`.`id`) WHERE _junction.`jobId` IN (", _map)
    try {
      while (_stmt.step()) {
        val _item: LabelEntity = LabelEntity()
        _item.id = if (_stmt.isNull(0)) null else _stmt.getLong(0)
        _item.categoryId = if (_stmt.isNull(1)) null else _stmt.getLong(1)
        _item.name = if (_stmt.isNull(2)) null else _stmt.getText(2)
        _item.description = if (_stmt.isNull(3)) null else _stmt.getText(3)
        _item.colorName = if (_stmt.isNull(4)) null else _stmt.getText(4)
        _item.colorCode = if (_stmt.isNull(5)) null else _stmt.getText(5)
        _map.get(_stmt.getLong(6))?.add(_item)
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Prepares `prefix` followed by one placeholder per key of _map and a closing parenthesis,
     * with the keys bound in order.
     */
    internal fun prepareIn(_connection: SQLiteConnection, prefix: String, _map: LongSparseArray<*>): SQLiteStatement {
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append(prefix)
      appendPlaceholders(_stringBuilder, _map.size())
      _stringBuilder.append(")")
      val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
      var _argIndex: Int = 1
      for (i in 0 until _map.size()) {
        _stmt.bindLong(_argIndex, _map.keyAt(i))
        _argIndex++
      }
      return _stmt
    }

    internal fun readJobEntity(_stmt: SQLiteStatement): JobEntity {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _item: JobEntity = JobEntity()
      _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
      _item.title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
      _item.status = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getLong(_columnIndexOfStatus).toInt()
      _item.archived = if (_stmt.isNull(_columnIndexOfArchived)) null else _stmt.getLong(_columnIndexOfArchived).toInt() != 0
      _item.createdAt = if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt)
      _item.updatedAt = if (_stmt.isNull(_columnIndexOfUpdatedAt)) null else _stmt.getLong(_columnIndexOfUpdatedAt)
      _item.version = if (_stmt.isNull(_columnIndexOfVersion)) null else _stmt.getLong(_columnIndexOfVersion).toInt()
      return _item
    }

    /**
     * A null list takes one placeholder, bound to NULL, so `:statuses IS NULL` holds.
     */
    private fun appendStatusPlaceholders(_stringBuilder: StringBuilder, statuses: List<Int>?) {
      appendPlaceholders(_stringBuilder, statuses?.size ?: 1)
    }

    private fun bindStatuses(_stmt: SQLiteStatement, _startIndex: Int, statuses: List<Int>?): Int {
      var _argIndex: Int = _startIndex
      if (statuses == null) {
        _stmt.bindNull(_argIndex)
        return _argIndex + 1
      }
      for (_item: Int in statuses) {
        _stmt.bindLong(_argIndex, _item.toLong())
        _argIndex++
      }
      return _argIndex
    }

    /**
     * Binds the one placeholder of `:statuses IS NULL`: SQLite takes no list of values there (a
     * row value), so it gets null for a null list and 1 otherwise.
     */
    private fun bindStatusesIsNull(_stmt: SQLiteStatement, _index: Int, statuses: List<Int>?): Int {
      if (statuses == null) _stmt.bindNull(_index) else _stmt.bindLong(_index, 1L)
      return _index + 1
    }

    /**
     * Binds `archived` to both placeholders of `(:archived IS NULL OR archived = :archived)`.
     */
    private fun bindArchived(_stmt: SQLiteStatement, _startIndex: Int, archived: Boolean): Int {
      val _tmp: Long = if (archived) 1L else 0L
      _stmt.bindLong(_startIndex, _tmp)
      _stmt.bindLong(_startIndex + 1, _tmp)
      return _startIndex + 2
    }

    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
