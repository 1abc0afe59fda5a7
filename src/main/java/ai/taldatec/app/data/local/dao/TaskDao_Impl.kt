/*
 * Implements TaskDao on a RoomDatabase: writes go through one prebuilt adapter per entity type and
 * operation, and reads load tasks together with their related rows. Every public method wraps its
 * work in performSuspending with a transaction, so a read and all of its follow-up relation
 * queries run on one connection. Reads scan the tasks result twice. The first pass gathers keys
 * into LongSparseArray maps, the fetch*Relationship methods fill those maps with batched IN
 * queries, and the second pass assembles TaskModel objects from them. Bucket loading repeats the
 * same pattern one level deeper for bucket messages and categories.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.PollOptionsConverter
import ai.taldatec.app.data.local.entities.action.ActionTypeEntity
import ai.taldatec.app.data.local.entities.bucket.BucketCategoryEntity
import ai.taldatec.app.data.local.entities.bucket.BucketEntity
import ai.taldatec.app.data.local.entities.bucket.BucketMessageEntity
import ai.taldatec.app.data.local.entities.task.AttachmentEntity
import ai.taldatec.app.data.local.entities.task.TaskBucketEntity
import ai.taldatec.app.data.local.entities.task.TaskConfigEntity
import ai.taldatec.app.data.local.entities.task.TaskEntity
import ai.taldatec.app.data.local.models.BucketModel
import ai.taldatec.app.data.local.models.TaskModel
import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import java.util.ArrayList
import kotlin.reflect.KClass

/**
 * Room DAO implementation for tasks, their configs, attachments and bucket links.
 * Related rows are loaded in batches keyed by id.
 */
public class TaskDao_Impl(
  __db: RoomDatabase,
) : TaskDao {
  /**
   * Every call runs against this database; it is assigned once in init and passed to
   * performSuspending, which supplies the connection and transaction.
   */
  private val __db: RoomDatabase

  /**
   * Adapters are created once per DAO and reused. Each supplies its own SQL and parameter binding,
   * so the insert, delete and update methods below differ only in which adapter they call.
   */
  private val __insertAdapterOfTaskEntity: EntityInsertAdapter<TaskEntity> = TaskEntityInsertAdapter()

  private val __insertAdapterOfTaskConfigEntity: EntityInsertAdapter<TaskConfigEntity> = TaskConfigInsertAdapter()

  private val __insertAdapterOfAttachmentEntity: EntityInsertAdapter<AttachmentEntity> = AttachmentInsertAdapter()

  private val __insertAdapterOfTaskBucketEntity: EntityInsertAdapter<TaskBucketEntity> = TaskBucketInsertAdapter()

  /**
   * Delete adapters match rows by key alone: tasks, configs and attachments by their single id
   * column, and task-bucket links by both ids.
   */
  private val __deleteAdapterOfTaskEntity: EntityDeleteOrUpdateAdapter<TaskEntity> = TaskEntityDeleteAdapter()

  private val __deleteAdapterOfTaskConfigEntity: EntityDeleteOrUpdateAdapter<TaskConfigEntity> = TaskConfigDeleteAdapter()

  private val __deleteAdapterOfAttachmentEntity: EntityDeleteOrUpdateAdapter<AttachmentEntity> = AttachmentDeleteAdapter()

  private val __deleteAdapterOfTaskBucketEntity: EntityDeleteOrUpdateAdapter<TaskBucketEntity> = TaskBucketDeleteAdapter()

  /**
   * Update adapters use UPDATE OR ABORT and rewrite every column of the row whose key matches the
   * entity.
   */
  private val __updateAdapterOfTaskEntity: EntityDeleteOrUpdateAdapter<TaskEntity> = TaskEntityUpdateAdapter()

  private val __updateAdapterOfTaskConfigEntity: EntityDeleteOrUpdateAdapter<TaskConfigEntity> = TaskConfigUpdateAdapter()

  private val __updateAdapterOfAttachmentEntity: EntityDeleteOrUpdateAdapter<AttachmentEntity> = AttachmentUpdateAdapter()

  private val __updateAdapterOfTaskBucketEntity: EntityDeleteOrUpdateAdapter<TaskBucketEntity> = TaskBucketUpdateAdapter()

  init {
    this.__db = __db
  }

  /**
   * Removes every row of tasks with one statement. The SQL names only tasks; no statement here
   * deletes config, attachment or link rows.
   */
  override suspend fun clearAll() {
    val _sql: String = "DELETE FROM tasks"
    // Arguments are the database, a read-only flag and an in-transaction flag; false, true runs
    // the delete inside a writable transaction.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE yields no result rows, so one step() runs it to completion; the finally closes
        // the statement even if step() throws.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * handleMultiple runs the delete once per entity inside the single transaction, so a failure
   * part way through rolls back the deletions already made; the affected-row count it returns is
   * discarded.
   */
  override suspend fun deleteAll(entities: List<TaskEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfTaskEntity.handleMultiple(_connection, entities)
    }
  }

  override suspend fun deleteAllAttachments(entities: List<AttachmentEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfAttachmentEntity.handleMultiple(_connection, entities)
    }
  }

  override suspend fun deleteAllTaskBuckets(entities: List<TaskBucketEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfTaskBucketEntity.handleMultiple(_connection, entities)
    }
  }

  /**
   * Runs as a read-only transaction (true, true) so the task query and its relation queries see
   * the same data; returns null when no tasks row has this id.
   */
  override suspend fun get(id: Long): TaskModel? {
    return performSuspending(__db, true, true) { _connection ->
      getTaskById(id, _connection)
    }
  }

  /**
   * An empty tasks table gives an empty list, because every relation fetch returns at once on an
   * empty key map.
   */
  override suspend fun getAll(): List<TaskModel> {
    return performSuspending(__db, true, true) { _connection ->
      getAllTasks(_connection)
    }
  }

  /**
   * Returns the row id SQLite reports for each inserted entity, in input order. With OR REPLACE,
   * an entity whose key already exists overwrites that row rather than failing.
   */
  override suspend fun insertAll(entities: List<TaskEntity>): List<Long> {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfTaskEntity.insertAndReturnIdsList(_connection, entities)
    }
  }

  override suspend fun insertAllAttachments(entities: List<AttachmentEntity>): List<Long> {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAttachmentEntity.insertAndReturnIdsList(_connection, entities)
    }
  }

  override suspend fun insertAllTaskBuckets(entities: List<TaskBucketEntity>): List<Long> {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfTaskBucketEntity.insertAndReturnIdsList(_connection, entities)
    }
  }

  /**
   * A TaskEntity with a null id deletes nothing, since the adapter binds NULL and id = NULL is
   * never true.
   */
  override suspend fun delete(entity: TaskEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfTaskEntity.handle(_connection, entity)
    }
  }

  /**
   * The overloaded insert, update and delete methods pick the matching adapter by entity type, and
   * each call is its own write transaction.
   */
  override suspend fun insert(entity: TaskEntity): Long {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfTaskEntity.insertAndReturnId(_connection, entity)
    }
  }

  /**
   * The row is matched on the entity's current id; if no row has that id, the update changes
   * nothing and raises no error.
   */
  override suspend fun update(entity: TaskEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfTaskEntity.handle(_connection, entity)
    }
  }

  override suspend fun insert(entity: TaskConfigEntity): Long {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfTaskConfigEntity.insertAndReturnId(_connection, entity)
    }
  }

  override suspend fun insert(entity: AttachmentEntity): Long {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAttachmentEntity.insertAndReturnId(_connection, entity)
    }
  }

  override suspend fun delete(entity: TaskConfigEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfTaskConfigEntity.handle(_connection, entity)
    }
  }

  override suspend fun insert(entity: TaskBucketEntity): Long {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfTaskBucketEntity.insertAndReturnId(_connection, entity)
    }
  }

  override suspend fun update(entity: TaskConfigEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfTaskConfigEntity.handle(_connection, entity)
    }
  }

  override suspend fun delete(entity: AttachmentEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfAttachmentEntity.handle(_connection, entity)
    }
  }

  override suspend fun update(entity: AttachmentEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfAttachmentEntity.handle(_connection, entity)
    }
  }

  override suspend fun delete(entity: TaskBucketEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfTaskBucketEntity.handle(_connection, entity)
    }
  }

  override suspend fun update(entity: TaskBucketEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfTaskBucketEntity.handle(_connection, entity)
    }
  }

  /**
   * Fills a map from action type id to entity. Callers seed every wanted key with null. Each key
   * found in actionTypes gets its entity, and keys with no row keep null, which the caller passes
   * on as a missing action type.
   */
  internal fun fetchActionTypesRelationship(_connection: SQLiteConnection, _map: LongSparseArray<ActionTypeEntity?>) {
    // With no keys there is nothing to query; returning here also avoids building an IN () clause
    // with zero placeholders.
    if (_map.isEmpty()) {
      return
    }
    // For more than 999 keys, recursiveFetchLongSparseArray splits the map into smaller maps and
    // calls this method on each, so one query never binds every key. false is passed because the
    // values here are single entities; the list-valued fetches pass true.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        fetchActionTypesRelationship(_connection, _tmpMap)
      }
      return
    }
    // Builds SELECT ... WHERE id IN (?,?,...) with one placeholder per key; for keys {3, 8} the
    // clause is IN (?,?), with 3 bound to parameter 1 and 8 to parameter 2.
    val _stmt: String = buildString {
        append("SELECT `id`,`name`,`description` FROM `actionTypes` WHERE `id` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(this, _inputSize)
        append(")")
     }
    val _statement: SQLiteStatement = _connection.prepare(_stmt)
    var _argIndex: Int = 1
    // keyAt walks the keys in ascending order; parameters are 1-based, so _argIndex starts at 1.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // A result of -1 means the result has no id column; the method then returns with every entry
      // left at its seeded null, and the finally still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_statement, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Column positions follow the order of the SELECT list, so they are fixed rather than looked
      // up.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfName: Int = 1
      val _cursorIndexOfDescription: Int = 2
      while (_statement.step()) {
        val _tmpKey: Long = _statement.getLong(_itemKeyIndex)
        // Rows whose id was not requested are ignored, so only seeded keys are overwritten.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ActionTypeEntity
          _item_1 = ActionTypeEntity()
          // ActionTypeEntity stores its id as an Int, so the Long read from the row is narrowed
          // with toInt().
          _item_1.id = _statement.getLong(_cursorIndexOfId).toInt()
          if (_statement.isNull(_cursorIndexOfName)) {
            _item_1.name = null
          } else {
            _item_1.name = _statement.getText(_cursorIndexOfName)
          }
          if (_statement.isNull(_cursorIndexOfDescription)) {
            _item_1.description = null
          } else {
            _item_1.description = _statement.getText(_cursorIndexOfDescription)
          }
          // put on an existing key replaces the seeded null with the loaded entity.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _statement.close()
    }
  }

  /**
   * Fills a map from task id to a mutable attachment list. Callers seed each task id with an empty
   * list. Each attachments row whose taskId is in the map is appended to that list, so a task with
   * no attachments keeps its empty list.
   */
  internal fun fetchAttachmentsRelationship(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<AttachmentEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // true marks the entries here as lists, unlike the single-entity fetches, which pass false.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        fetchAttachmentsRelationship(_connection, _tmpMap)
      }
      return
    }
    val _stmt: String = buildString {
        append("SELECT `id`,`taskId`,`name`,`filePath`,`fileUri`,`mimetype`,`type`,`byteSize` FROM `attachments` WHERE `taskId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(this, _inputSize)
        append(")")
     }
    val _statement: SQLiteStatement = _connection.prepare(_stmt)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // The grouping key is taskId, not id, because attachments are collected under the task they
      // belong to.
      val _itemKeyIndex: Int = getColumnIndex(_statement, "taskId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfTaskId: Int = 1
      val _cursorIndexOfName: Int = 2
      val _cursorIndexOfFilePath: Int = 3
      val _cursorIndexOfFileUri: Int = 4
      val _cursorIndexOfMimetype: Int = 5
      val _cursorIndexOfType: Int = 6
      val _cursorIndexOfByteSize: Int = 7
      while (_statement.step()) {
        val _tmpKey: Long?
        if (_statement.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _statement.getLong(_itemKeyIndex)
        }
        // A row with a null taskId, or with a taskId that has no list in the map, is skipped
        // because it belongs to no requested task.
        if (_tmpKey != null) {
          val _item_1: MutableList<AttachmentEntity>? = _map.get(_tmpKey)
          if (_item_1 != null) {
            val _item_2: AttachmentEntity
            _item_2 = AttachmentEntity()
            if (_statement.isNull(_cursorIndexOfId)) {
              _item_2.id = null
            } else {
              _item_2.id = _statement.getLong(_cursorIndexOfId)
            }
            if (_statement.isNull(_cursorIndexOfTaskId)) {
              _item_2.taskId = null
            } else {
              _item_2.taskId = _statement.getLong(_cursorIndexOfTaskId)
            }
            if (_statement.isNull(_cursorIndexOfName)) {
              _item_2.name = null
            } else {
              _item_2.name = _statement.getText(_cursorIndexOfName)
            }
            if (_statement.isNull(_cursorIndexOfFilePath)) {
              _item_2.filePath = null
            } else {
              _item_2.filePath = _statement.getText(_cursorIndexOfFilePath)
            }
            if (_statement.isNull(_cursorIndexOfFileUri)) {
              _item_2.fileUri = null
            } else {
              _item_2.fileUri = _statement.getText(_cursorIndexOfFileUri)
            }
            if (_statement.isNull(_cursorIndexOfMimetype)) {
              _item_2.mimetype = null
            } else {
              _item_2.mimetype = _statement.getText(_cursorIndexOfMimetype)
            }
            // type and byteSize are read with no null branch, and type is narrowed from Long to
            // Int.
            _item_2.type = _statement.getLong(_cursorIndexOfType).toInt()
            _item_2.byteSize = _statement.getLong(_cursorIndexOfByteSize)
            // Rows are appended in the order the query returns them; the query has no ORDER BY.
            _item_1.add(_item_2)
          }
        }
      }
    } finally {
      _statement.close()
    }
  }

  /**
   * Fills a map from category id to BucketCategoryEntity for bucket loading; entries seeded with
   * null stay null when bucketCategories has no row with that id.
   */
  internal fun fetchBucketCategoriesRelationship(_connection: SQLiteConnection, _map: LongSparseArray<BucketCategoryEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        fetchBucketCategoriesRelationship(_connection, _tmpMap)
      }
      return
    }
    val _stmt: String = buildString {
        append("SELECT `id`,`name` FROM `bucketCategories` WHERE `id` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(this, _inputSize)
        append(")")
     }
    val _statement: SQLiteStatement = _connection.prepare(_stmt)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_statement, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfName: Int = 1
      while (_statement.step()) {
        val _tmpKey: Long?
        if (_statement.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _statement.getLong(_itemKeyIndex)
        }
        // Both checks are needed: a NULL id cannot serve as a map key, and only seeded ids are
        // written back.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          val _item_1: BucketCategoryEntity
          _item_1 = BucketCategoryEntity()
          if (_statement.isNull(_cursorIndexOfId)) {
            _item_1.id = null
          } else {
            _item_1.id = _statement.getLong(_cursorIndexOfId)
          }
          if (_statement.isNull(_cursorIndexOfName)) {
            _item_1.name = null
          } else {
            _item_1.name = _statement.getText(_cursorIndexOfName)
          }
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _statement.close()
    }
  }

  /**
   * Fills a map from bucket id to message list and appends each bucketMessages row to its bucket's
   * list; a bucket with no messages keeps the empty list its caller put in.
   */
  internal fun fetchBucketMessagesRelationship(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<BucketMessageEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        fetchBucketMessagesRelationship(_connection, _tmpMap)
      }
      return
    }
    val _stmt: String = buildString {
        append("SELECT `id`,`bucketId`,`message` FROM `bucketMessages` WHERE `bucketId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(this, _inputSize)
        append(")")
     }
    val _statement: SQLiteStatement = _connection.prepare(_stmt)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // Messages are grouped by bucketId, the same column the IN clause filters on.
      val _itemKeyIndex: Int = getColumnIndex(_statement, "bucketId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfBucketId: Int = 1
      val _cursorIndexOfMessage: Int = 2
      while (_statement.step()) {
        val _tmpKey: Long?
        if (_statement.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _statement.getLong(_itemKeyIndex)
        }
        if (_tmpKey != null) {
          val _item_1: MutableList<BucketMessageEntity>? = _map.get(_tmpKey)
          if (_item_1 != null) {
            val _item_2: BucketMessageEntity
            _item_2 = BucketMessageEntity()
            if (_statement.isNull(_cursorIndexOfId)) {
              _item_2.id = null
            } else {
              _item_2.id = _statement.getLong(_cursorIndexOfId)
            }
            if (_statement.isNull(_cursorIndexOfBucketId)) {
              _item_2.bucketId = null
            } else {
              _item_2.bucketId = _statement.getLong(_cursorIndexOfBucketId)
            }
            if (_statement.isNull(_cursorIndexOfMessage)) {
              _item_2.message = null
            } else {
              _item_2.message = _statement.getText(_cursorIndexOfMessage)
            }
            _item_1.add(_item_2)
          }
        }
      }
    } finally {
      _statement.close()
    }
  }

  /**
   * Fills a map from task id to a list of BucketModel through the taskBuckets link table. Each
   * link row joined to its bucket adds one BucketModel to the linked task's list. That bucket's
   * messages and category are loaded by the nested fetches between the two passes over the rows.
   */
  internal fun fetchBucketsRelationship(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<BucketModel>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        fetchBucketsRelationship(_connection, _tmpMap)
      }
      return
    }
    val _stmt: String = buildString {
        // The join returns the bucket columns plus _junction.taskId at position 6, so a bucket
        // linked to tasks 1 and 2 appears in two rows, one for each task.
        append("SELECT `buckets`.`id` AS `id`,`buckets`.`categoryId` AS `categoryId`,`buckets`.`name` AS `name`,`buckets`.`description` AS `description`,`buckets`.`colorName` AS `colorName`,`buckets`.`colorCode` AS `colorCode`,_junction.`taskId` FROM `taskBuckets` AS _junction INNER JOIN `buckets` ON (_junction.`bucketId` = `buckets`.`id`) WHERE _junction.`taskId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(this, _inputSize)
        append(")")
     }
    val _statement: SQLiteStatement = _connection.prepare(_stmt)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfCategoryId: Int = 1
      val _cursorIndexOfName: Int = 2
      val _cursorIndexOfDescription: Int = 3
      val _cursorIndexOfColorName: Int = 4
      val _cursorIndexOfColorCode: Int = 5
      val _cursorIndexOfTaskId: Int = 6
      // These maps are filled during the first pass over the rows and resolved before the second
      // pass builds models.
      val _collectionBucketMessages: LongSparseArray<MutableList<BucketMessageEntity>> = LongSparseArray()
      val _collectionBucketCategory: LongSparseArray<BucketCategoryEntity?> = LongSparseArray()
      while (_statement.step()) {
        val _tmpKey: Long?
        if (_statement.isNull(_cursorIndexOfId)) {
          _tmpKey = null
        } else {
          _tmpKey = _statement.getLong(_cursorIndexOfId)
        }
        if (_tmpKey != null) {
          // A bucket seen in several rows gets a single list, because containsKey keeps a later
          // row from replacing the list created first.
          if (!_collectionBucketMessages.containsKey(_tmpKey)) {
            _collectionBucketMessages.put(_tmpKey, ArrayList())
          }
        }
        val _tmpKey_1: Long?
        if (_statement.isNull(_cursorIndexOfCategoryId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _statement.getLong(_cursorIndexOfCategoryId)
        }
        if (_tmpKey_1 != null) {
          // Category ids are seeded with null and resolved to entities by
          // fetchBucketCategoriesRelationship.
          _collectionBucketCategory.put(_tmpKey_1, null)
        }
      }
      // reset() rewinds the statement so the next step() reruns the query from the first row with
      // the same bindings. The nested fetches must run between the two passes because the models
      // need their results.
      _statement.reset()
      fetchBucketMessagesRelationship(_connection, _collectionBucketMessages)
      fetchBucketCategoriesRelationship(_connection, _collectionBucketCategory)
      // Second pass: builds one BucketModel per link row and appends it to the list for that row's
      // taskId.
      while (_statement.step()) {
        val _tmpKey_2: Long?
        if (_statement.isNull(_cursorIndexOfTaskId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _statement.getLong(_cursorIndexOfTaskId)
        }
        if (_tmpKey_2 != null) {
          val _item_4: MutableList<BucketModel>? = _map.get(_tmpKey_2)
          if (_item_4 != null) {
            val _tmpEntity: BucketEntity?
            if (_statement.isNull(_cursorIndexOfId) &&
                _statement.isNull(_cursorIndexOfCategoryId) &&
                _statement.isNull(_cursorIndexOfName) &&
                _statement.isNull(_cursorIndexOfDescription) &&
                _statement.isNull(_cursorIndexOfColorName) &&
                _statement.isNull(_cursorIndexOfColorCode)) {
              _tmpEntity = null
            } else {
              _tmpEntity = BucketEntity()
              if (_statement.isNull(_cursorIndexOfId)) {
                _tmpEntity.id = null
              } else {
                _tmpEntity.id = _statement.getLong(_cursorIndexOfId)
              }
              if (_statement.isNull(_cursorIndexOfCategoryId)) {
                _tmpEntity.categoryId = null
              } else {
                _tmpEntity.categoryId = _statement.getLong(_cursorIndexOfCategoryId)
              }
              if (_statement.isNull(_cursorIndexOfName)) {
                _tmpEntity.name = null
              } else {
                _tmpEntity.name = _statement.getText(_cursorIndexOfName)
              }
              if (_statement.isNull(_cursorIndexOfDescription)) {
                _tmpEntity.description = null
              } else {
                _tmpEntity.description = _statement.getText(_cursorIndexOfDescription)
              }
              if (_statement.isNull(_cursorIndexOfColorName)) {
                _tmpEntity.colorName = null
              } else {
                _tmpEntity.colorName = _statement.getText(_cursorIndexOfColorName)
              }
              if (_statement.isNull(_cursorIndexOfColorCode)) {
                _tmpEntity.colorCode = null
              } else {
                _tmpEntity.colorCode = _statement.getText(_cursorIndexOfColorCode)
              }
            }
            val _tmpKey_3: Long?
            if (_statement.isNull(_cursorIndexOfId)) {
              _tmpKey_3 = null
            } else {
              _tmpKey_3 = _statement.getLong(_cursorIndexOfId)
            }
            // Messages come from the map filled above. The first pass put a list under every
            // non-null bucket id, so the lookup finds one, and error() throws
            // IllegalStateException if it does not. The same list object goes to every BucketModel
            // for that bucket, so a bucket linked to two tasks shares it.
            val _tmpBucketMessagesCollection: List<BucketMessageEntity>
            if (_tmpKey_3 != null) {
              _tmpBucketMessagesCollection = _collectionBucketMessages.get(_tmpKey_3) ?:
                  error("Required value was null.")
            } else {
              _tmpBucketMessagesCollection = ArrayList()
            }
            val _tmpKey_4: Long?
            if (_statement.isNull(_cursorIndexOfCategoryId)) {
              _tmpKey_4 = null
            } else {
              _tmpKey_4 = _statement.getLong(_cursorIndexOfCategoryId)
            }
            val _tmpBucketCategoryCollection: BucketCategoryEntity?
            if (_tmpKey_4 != null) {
              _tmpBucketCategoryCollection =
                  _collectionBucketCategory.get(_tmpKey_4)
            } else {
              _tmpBucketCategoryCollection = null
            }
            val _item_5: BucketModel
            _item_5 = BucketModel()
            _item_5.entity = _tmpEntity
            _item_5.bucketMessages = _tmpBucketMessagesCollection
            _item_5.bucketCategory = _tmpBucketCategoryCollection
            _item_4.add(_item_5)
          }
        }
      }
    } finally {
      _statement.close()
    }
  }

  /**
   * Fills a map from task id to TaskConfigEntity; keys seeded with null stay null when taskConfigs
   * has no row for that task.
   */
  internal fun fetchTaskConfigsRelationship(_connection: SQLiteConnection, _map: LongSparseArray<TaskConfigEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        fetchTaskConfigsRelationship(_connection, _tmpMap)
      }
      return
    }
    val _stmt: String = buildString {
        append("SELECT `taskId`,`iterations`,`switchAccount`,`multipleOptions`,`randomMessage` FROM `taskConfigs` WHERE `taskId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(this, _inputSize)
        append(")")
     }
    val _statement: SQLiteStatement = _connection.prepare(_stmt)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_statement, "taskId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfTaskId: Int = 0
      val _cursorIndexOfIterations: Int = 1
      val _cursorIndexOfSwitchAccount: Int = 2
      val _cursorIndexOfMultipleOptions: Int = 3
      val _cursorIndexOfRandomMessage: Int = 4
      while (_statement.step()) {
        val _tmpKey: Long?
        if (_statement.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _statement.getLong(_itemKeyIndex)
        }
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          val _item_1: TaskConfigEntity
          _item_1 = TaskConfigEntity()
          if (_statement.isNull(_cursorIndexOfTaskId)) {
            _item_1.taskId = null
          } else {
            _item_1.taskId = _statement.getLong(_cursorIndexOfTaskId)
          }
          if (_statement.isNull(_cursorIndexOfIterations)) {
            _item_1.iterations = null
          } else {
            // iterations is read as a Long and narrowed to Int, matching the Int the adapters
            // widen on write.
            _item_1.iterations = _statement.getLong(_cursorIndexOfIterations).toInt()
          }
          val _tmp: Int?
          if (_statement.isNull(_cursorIndexOfSwitchAccount)) {
            _tmp = null
          } else {
            _tmp = _statement.getLong(_cursorIndexOfSwitchAccount).toInt()
          }
          // Any non-zero integer reads as true: 1 and 2 give true, 0 gives false and NULL gives
          // null.
          _item_1.switchAccount = _tmp?.let { it != 0 }
          val _tmp_1: Int?
          if (_statement.isNull(_cursorIndexOfMultipleOptions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _statement.getLong(_cursorIndexOfMultipleOptions).toInt()
          }
          _item_1.multipleOptions = _tmp_1?.let { it != 0 }
          val _tmp_2: Int?
          if (_statement.isNull(_cursorIndexOfRandomMessage)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _statement.getLong(_cursorIndexOfRandomMessage).toInt()
          }
          _item_1.randomMessage = _tmp_2?.let { it != 0 }
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _statement.close()
    }
  }

  /**
   * Loads at most one TaskModel. It collects relation keys from the matching rows, fills them with
   * the fetch methods, and then builds a model from the first row only.
   */
  private fun getTaskById(id: Long, _connection: SQLiteConnection): TaskModel? {
    val _sql: String = "SELECT * FROM tasks WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The id stays bound across reset(), so the second pass reruns the same filtered query.
      _stmt.bindLong(_argIndex, id)
      // getColumnIndexOrThrow fails at once if tasks lacks a column read below, before any row is
      // processed.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
      val _columnIndexOfActionTypeId: Int = getColumnIndexOrThrow(_stmt, "actionTypeId")
      val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfReviewRating: Int = getColumnIndexOrThrow(_stmt, "reviewRating")
      val _columnIndexOfPollOptions: Int = getColumnIndexOrThrow(_stmt, "pollOptions")
      // Relation maps, all keyed by Long: config, attachments and buckets by task id, and action
      // type by the task's actionTypeId.
      val _collectionConfig: LongSparseArray<TaskConfigEntity?> = LongSparseArray()
      val _collectionActionType: LongSparseArray<ActionTypeEntity?> = LongSparseArray()
      val _collectionAttachments: LongSparseArray<MutableList<AttachmentEntity>> = LongSparseArray()
      val _collectionBuckets: LongSparseArray<MutableList<BucketModel>> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey != null) {
          // Config is one-to-one. Seeding null means a task without a config row ends up with
          // config set to null.
          _collectionConfig.put(_tmpKey, null)
        }
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfActionTypeId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfActionTypeId)
        }
        if (_tmpKey_1 != null) {
          // Several tasks sharing one action type add a single key, so that action type is fetched
          // only once.
          _collectionActionType.put(_tmpKey_1, null)
        }
        val _tmpKey_2: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_2 != null) {
          // Attachments and buckets get an empty list up front, so a task with none still receives
          // a non-null empty list in its model.
          if (!_collectionAttachments.containsKey(_tmpKey_2)) {
            _collectionAttachments.put(_tmpKey_2, ArrayList())
          }
        }
        val _tmpKey_3: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_3 != null) {
          if (!_collectionBuckets.containsKey(_tmpKey_3)) {
            _collectionBuckets.put(_tmpKey_3, ArrayList())
          }
        }
      }
      // Rewinds to the first row. The relation fetches below run before any model is built,
      // because each model takes its values straight from the filled maps.
      _stmt.reset()
      // Example: a task row with id 7 and actionTypeId 3 seeds config {7: null}, action type {3:
      // null}, attachments {7: []} and buckets {7: []}; after these four calls each map holds what
      // the related tables contain for those keys.
      fetchTaskConfigsRelationship(_connection, _collectionConfig)
      fetchActionTypesRelationship(_connection, _collectionActionType)
      fetchAttachmentsRelationship(_connection, _collectionAttachments)
      fetchBucketsRelationship(_connection, _collectionBuckets)
      // This is an if, not a while: only the first matching row becomes the result, and no row
      // gives null.
      if (_stmt.step()) {
        // The entity is null only when every column of the row is NULL; otherwise each field is
        // copied, and NULL columns become null fields.
        val _tmpEntity: TaskEntity?
        if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfJobId) &&
            _stmt.isNull(_columnIndexOfActionTypeId) &&
            _stmt.isNull(_columnIndexOfMessage) &&
            _stmt.isNull(_columnIndexOfTitle) &&
            _stmt.isNull(_columnIndexOfReviewRating) &&
            _stmt.isNull(_columnIndexOfPollOptions)) {
          _tmpEntity = null
        } else {
          _tmpEntity = TaskEntity()
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpEntity.id = null
          } else {
            _tmpEntity.id = _stmt.getLong(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfJobId)) {
            _tmpEntity.jobId = null
          } else {
            _tmpEntity.jobId = _stmt.getLong(_columnIndexOfJobId)
          }
          if (_stmt.isNull(_columnIndexOfActionTypeId)) {
            _tmpEntity.actionTypeId = null
          } else {
            _tmpEntity.actionTypeId = _stmt.getLong(_columnIndexOfActionTypeId).toInt()
          }
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpEntity.message = null
          } else {
            _tmpEntity.message = _stmt.getText(_columnIndexOfMessage)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpEntity.title = null
          } else {
            _tmpEntity.title = _stmt.getText(_columnIndexOfTitle)
          }
          if (_stmt.isNull(_columnIndexOfReviewRating)) {
            _tmpEntity.reviewRating = null
          } else {
            // reviewRating is read as a double and narrowed to Float, matching the Float the
            // adapters widen on write.
            _tmpEntity.reviewRating = _stmt.getDouble(_columnIndexOfReviewRating).toFloat()
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfPollOptions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPollOptions)
          }
          // pollOptions is stored as one text column and turned back into a list by
          // PollOptionsConverter.fromString, which receives null when the column is NULL.
          val _item: List<String>? = PollOptionsConverter.fromString(_tmp_1)
          _tmpEntity.pollOptions = _item
        }
        val _tmpKey_4: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_4 = null
        } else {
          _tmpKey_4 = _stmt.getLong(_columnIndexOfId)
        }
        // A missing config or action type row leaves these values null, because the maps were
        // seeded with null.
        val _tmpConfigCollection: TaskConfigEntity?
        if (_tmpKey_4 != null) {
          _tmpConfigCollection = _collectionConfig.get(_tmpKey_4)
        } else {
          _tmpConfigCollection = null
        }
        val _tmpKey_5: Long?
        if (_stmt.isNull(_columnIndexOfActionTypeId)) {
          _tmpKey_5 = null
        } else {
          _tmpKey_5 = _stmt.getLong(_columnIndexOfActionTypeId)
        }
        val _tmpActionTypeCollection: ActionTypeEntity?
        if (_tmpKey_5 != null) {
          _tmpActionTypeCollection = _collectionActionType.get(_tmpKey_5)
        } else {
          _tmpActionTypeCollection = null
        }
        val _tmpKey_6: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_6 = null
        } else {
          _tmpKey_6 = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpAttachmentsCollection: List<AttachmentEntity>
        if (_tmpKey_6 != null) {
          // The first pass put a list under every non-null id, so the lookup finds one; error()
          // throws IllegalStateException only if that pairing is broken.
          _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_6) ?:
              error("Required value was null.")
        } else {
          _tmpAttachmentsCollection = ArrayList()
        }
        val _tmpKey_7: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_7 = null
        } else {
          _tmpKey_7 = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpBucketsCollection: List<BucketModel>
        if (_tmpKey_7 != null) {
          _tmpBucketsCollection = _collectionBuckets.get(_tmpKey_7) ?:
              error("Required value was null.")
        } else {
          _tmpBucketsCollection = ArrayList()
        }
        val _result: TaskModel
        _result = TaskModel()
        _result.entity = _tmpEntity
        _result.config = _tmpConfigCollection
        _result.actionType = _tmpActionTypeCollection
        _result.attachments = _tmpAttachmentsCollection
        _result.buckets = _tmpBucketsCollection
        // The return happens inside the try, so the finally still closes the statement.
        return _result
      } else {
        return null
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Uses the same two-pass loading as getTaskById but over every tasks row, producing one
   * TaskModel per row in query order.
   */
  private fun getAllTasks(_connection: SQLiteConnection): List<TaskModel> {
    val _sql: String = "SELECT * FROM tasks"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
      val _columnIndexOfActionTypeId: Int = getColumnIndexOrThrow(_stmt, "actionTypeId")
      val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfReviewRating: Int = getColumnIndexOrThrow(_stmt, "reviewRating")
      val _columnIndexOfPollOptions: Int = getColumnIndexOrThrow(_stmt, "pollOptions")
      val _collectionConfig: LongSparseArray<TaskConfigEntity?> = LongSparseArray()
      val _collectionActionType: LongSparseArray<ActionTypeEntity?> = LongSparseArray()
      val _collectionAttachments: LongSparseArray<MutableList<AttachmentEntity>> = LongSparseArray()
      val _collectionBuckets: LongSparseArray<MutableList<BucketModel>> = LongSparseArray()
      // The first pass only collects keys. A table of n tasks with non-null ids seeds n config,
      // attachment and bucket keys, plus one action type key per distinct non-null actionTypeId.
      while (_stmt.step()) {
        val _tmpKey: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey != null) {
          _collectionConfig.put(_tmpKey, null)
        }
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfActionTypeId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfActionTypeId)
        }
        if (_tmpKey_1 != null) {
          _collectionActionType.put(_tmpKey_1, null)
        }
        val _tmpKey_2: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_2 != null) {
          if (!_collectionAttachments.containsKey(_tmpKey_2)) {
            _collectionAttachments.put(_tmpKey_2, ArrayList())
          }
        }
        val _tmpKey_3: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_3 != null) {
          if (!_collectionBuckets.containsKey(_tmpKey_3)) {
            _collectionBuckets.put(_tmpKey_3, ArrayList())
          }
        }
      }
      // reset() lets the same statement be stepped again from the first row once the relation maps
      // are filled.
      _stmt.reset()
      // Each fetch issues one IN query per batch of keys rather than one query per task, and
      // bucket loading adds its own nested message and category queries.
      fetchTaskConfigsRelationship(_connection, _collectionConfig)
      fetchActionTypesRelationship(_connection, _collectionActionType)
      fetchAttachmentsRelationship(_connection, _collectionAttachments)
      fetchBucketsRelationship(_connection, _collectionBuckets)
      // Built as a mutable list and returned as List<TaskModel>; an empty tasks table returns it
      // empty.
      val _result: MutableList<TaskModel> = ArrayList()
      // Second pass: each row becomes a TaskModel whose relation values come from the maps filled
      // above.
      while (_stmt.step()) {
        val _item: TaskModel
        val _tmpEntity: TaskEntity?
        if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfJobId) &&
            _stmt.isNull(_columnIndexOfActionTypeId) &&
            _stmt.isNull(_columnIndexOfMessage) &&
            _stmt.isNull(_columnIndexOfTitle) &&
            _stmt.isNull(_columnIndexOfReviewRating) &&
            _stmt.isNull(_columnIndexOfPollOptions)) {
          _tmpEntity = null
        } else {
          _tmpEntity = TaskEntity()
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpEntity.id = null
          } else {
            _tmpEntity.id = _stmt.getLong(_columnIndexOfId)
          }
          if (_stmt.isNull(_columnIndexOfJobId)) {
            _tmpEntity.jobId = null
          } else {
            _tmpEntity.jobId = _stmt.getLong(_columnIndexOfJobId)
          }
          if (_stmt.isNull(_columnIndexOfActionTypeId)) {
            _tmpEntity.actionTypeId = null
          } else {
            _tmpEntity.actionTypeId = _stmt.getLong(_columnIndexOfActionTypeId).toInt()
          }
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpEntity.message = null
          } else {
            _tmpEntity.message = _stmt.getText(_columnIndexOfMessage)
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpEntity.title = null
          } else {
            _tmpEntity.title = _stmt.getText(_columnIndexOfTitle)
          }
          if (_stmt.isNull(_columnIndexOfReviewRating)) {
            _tmpEntity.reviewRating = null
          } else {
            _tmpEntity.reviewRating = _stmt.getDouble(_columnIndexOfReviewRating).toFloat()
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfPollOptions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPollOptions)
          }
          val _item_1: List<String>? = PollOptionsConverter.fromString(_tmp_1)
          _tmpEntity.pollOptions = _item_1
        }
        val _tmpKey_4: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_4 = null
        } else {
          _tmpKey_4 = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpConfigCollection: TaskConfigEntity?
        if (_tmpKey_4 != null) {
          _tmpConfigCollection = _collectionConfig.get(_tmpKey_4)
        } else {
          _tmpConfigCollection = null
        }
        val _tmpKey_5: Long?
        if (_stmt.isNull(_columnIndexOfActionTypeId)) {
          _tmpKey_5 = null
        } else {
          _tmpKey_5 = _stmt.getLong(_columnIndexOfActionTypeId)
        }
        val _tmpActionTypeCollection: ActionTypeEntity?
        if (_tmpKey_5 != null) {
          // Tasks with the same actionTypeId receive the same ActionTypeEntity object from the
          // map.
          _tmpActionTypeCollection = _collectionActionType.get(_tmpKey_5)
        } else {
          _tmpActionTypeCollection = null
        }
        val _tmpKey_6: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_6 = null
        } else {
          _tmpKey_6 = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpAttachmentsCollection: List<AttachmentEntity>
        if (_tmpKey_6 != null) {
          // Each task id has its own list, so no two tasks share an attachment list.
          _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_6) ?:
              error("Required value was null.")
        } else {
          _tmpAttachmentsCollection = ArrayList()
        }
        val _tmpKey_7: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_7 = null
        } else {
          _tmpKey_7 = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpBucketsCollection: List<BucketModel>
        if (_tmpKey_7 != null) {
          _tmpBucketsCollection = _collectionBuckets.get(_tmpKey_7) ?:
              error("Required value was null.")
        } else {
          _tmpBucketsCollection = ArrayList()
        }
        _item = TaskModel()
        _item.entity = _tmpEntity
        _item.config = _tmpConfigCollection
        _item.actionType = _tmpActionTypeCollection
        _item.attachments = _tmpAttachmentsCollection
        _item.buckets = _tmpBucketsCollection
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns no converter classes; PollOptionsConverter is called directly on its object in this
     * class rather than through an instance.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
