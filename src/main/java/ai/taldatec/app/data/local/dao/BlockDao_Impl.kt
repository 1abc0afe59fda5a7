/*
 * Stores and loads blocks across four SQLite tables through Room: blocks, blockInputs and
 * blockConfigs are written and read, and blockTypes is only read. Writes go through nine statement
 * adapters built once in init, each pairing a fixed SQL string with a bind routine whose parameter
 * order must match that string's column list. Every suspending write runs in a writable
 * transaction via performSuspending. Flat readers map one table's rows straight into entities. get
 * and getAll build BlockModel objects in two passes: they scan blocks rows to gather relation keys
 * into LongSparseArray maps, fill those maps with bulk IN queries through the __fetchRelationship
 * methods, then rewind the statement and build each model from the same rows plus map lookups.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.block.BlockConfigEntity
import ai.taldatec.app.data.local.entities.block.BlockEntity
import ai.taldatec.app.data.local.entities.block.BlockInputEntity
import ai.taldatec.app.data.local.entities.block.BlockTypeEntity
import ai.taldatec.app.data.local.models.BlockModel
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
import kotlin.reflect.KClass

/**
 * Takes the database that every public method passes to performSuspending; the adapters built in
 * init hold no connection of their own and receive one per call.
 */
class BlockDao_Impl(
  __db: RoomDatabase,
) : BlockDao {
  /**
   * Source of connections and transactions for every public method; assigned once in init and
   * never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter for blocks rows using INSERT OR REPLACE, so a row whose key clashes with an
   * existing one replaces that row instead of failing the insert.
   */
  private val __insertAdapterOfBlockEntity: EntityInsertAdapter<BlockEntity>

  private val __insertAdapterOfBlockInputEntity: EntityInsertAdapter<BlockInputEntity>

  private val __insertAdapterOfBlockConfigEntity: EntityInsertAdapter<BlockConfigEntity>

  /**
   * Delete adapters match on the key column only (id for blocks, blockId for the two side tables),
   * so every other field of the passed entity is ignored.
   */
  private val __deleteAdapterOfBlockEntity: EntityDeleteOrUpdateAdapter<BlockEntity>

  private val __deleteAdapterOfBlockInputEntity: EntityDeleteOrUpdateAdapter<BlockInputEntity>

  private val __deleteAdapterOfBlockConfigEntity: EntityDeleteOrUpdateAdapter<BlockConfigEntity>

  /**
   * Update adapters rewrite every column of the row whose key equals the entity's key, binding
   * that key twice: once among the SET values and once in the WHERE clause.
   */
  private val __updateAdapterOfBlockEntity: EntityDeleteOrUpdateAdapter<BlockEntity>

  private val __updateAdapterOfBlockInputEntity: EntityDeleteOrUpdateAdapter<BlockInputEntity>

  private val __updateAdapterOfBlockConfigEntity: EntityDeleteOrUpdateAdapter<BlockConfigEntity>

  /**
   * Builds each adapter once. Every bind method must write parameters in exactly the order its
   * createQuery string lists the columns, because binding is by 1-based position, not by column
   * name.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfBlockEntity = object : EntityInsertAdapter<BlockEntity>() {
      // Eight columns and eight placeholders; bind below fills positions 1 to 8 in this same
      // order.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `blocks` (`id`,`blockTypeId`,`defId`,`nextBlockId`,`fallbackId`,`parentId`,`title`,`description`) VALUES (?,?,?,?,?,?,?,?)"

      // Each nullable field binds SQL NULL when absent rather than a default value, so null stays
      // distinguishable from 0 or an empty string when the row is read back.
      protected override fun bind(statement: SQLiteStatement, entity: BlockEntity) {
        val _tmpId: Long? = entity.id
        // A null id binds NULL for the key column; what ends up stored then depends on the table's
        // schema, and insertAndReturnId reports the row id SQLite gives the inserted row.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpBlockTypeId: Int? = entity.blockTypeId
        if (_tmpBlockTypeId == null) {
          statement.bindNull(2)
        } else {
          // Int fields are widened to Long because SQLiteStatement offers only bindLong for
          // integers; the readers narrow them back with toInt().
          statement.bindLong(2, _tmpBlockTypeId.toLong())
        }
        val _tmpDefId: Int? = entity.defId
        if (_tmpDefId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDefId.toLong())
        }
        val _tmpNextBlockId: Long? = entity.nextBlockId
        if (_tmpNextBlockId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpNextBlockId)
        }
        val _tmpFallbackId: Long? = entity.fallbackId
        if (_tmpFallbackId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpFallbackId)
        }
        val _tmpParentId: Long? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpParentId)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTitle)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDescription)
        }
      }
    }
    this.__insertAdapterOfBlockInputEntity = object : EntityInsertAdapter<BlockInputEntity>() {
      // Fifteen columns; positions 1 to 15 in bind follow this list exactly, so adding or moving a
      // column means editing both this string and the bind order.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `blockInputs` (`blockId`,`customUrl`,`viewId`,`fullViewId`,`className`,`atIndex`,`clickPosition`,`findNodeInReturnedNode`,`setNodeTextAsRecipient`,`setNodeTextAsMessage`,`containsRecipient`,`valueStr1`,`valueStr2`,`valueInt1`,`valueInt2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BlockInputEntity) {
        val _tmpBlockId: Long? = entity.blockId
        if (_tmpBlockId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpBlockId)
        }
        val _tmpCustomUrl: String? = entity.customUrl
        if (_tmpCustomUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCustomUrl)
        }
        val _tmpViewId: String? = entity.viewId
        if (_tmpViewId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpViewId)
        }
        val _tmpFullViewId: String? = entity.fullViewId
        if (_tmpFullViewId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFullViewId)
        }
        val _tmpClassName: String? = entity.className
        if (_tmpClassName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpClassName)
        }
        val _tmpAtIndex: String? = entity.atIndex
        if (_tmpAtIndex == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAtIndex)
        }
        val _tmpClickPosition: String? = entity.clickPosition
        if (_tmpClickPosition == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpClickPosition)
        }
        // Nullable Booleans use a three-way mapping: true to 1, false to 0, null to NULL. The
        // readers reverse it, reading any non-zero integer back as true and NULL back as null.
        val _tmp: Int?
        val _tmpFindNodeInReturnedNode: Boolean? = entity.findNodeInReturnedNode
        if (_tmpFindNodeInReturnedNode == null) {
          _tmp = null
        } else {
          _tmp = if (_tmpFindNodeInReturnedNode) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp.toLong())
        }
        val _tmp_1: Int?
        val _tmpSetNodeTextAsRecipient: Boolean? = entity.setNodeTextAsRecipient
        if (_tmpSetNodeTextAsRecipient == null) {
          _tmp_1 = null
        } else {
          _tmp_1 = if (_tmpSetNodeTextAsRecipient) 1 else 0
        }
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1.toLong())
        }
        val _tmp_2: Int?
        val _tmpSetNodeTextAsMessage: Boolean? = entity.setNodeTextAsMessage
        if (_tmpSetNodeTextAsMessage == null) {
          _tmp_2 = null
        } else {
          _tmp_2 = if (_tmpSetNodeTextAsMessage) 1 else 0
        }
        if (_tmp_2 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_2.toLong())
        }
        val _tmp_3: Int?
        val _tmpContainsRecipient: Boolean? = entity.containsRecipient
        if (_tmpContainsRecipient == null) {
          _tmp_3 = null
        } else {
          _tmp_3 = if (_tmpContainsRecipient) 1 else 0
        }
        if (_tmp_3 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_3.toLong())
        }
        val _tmpValueStr1: String? = entity.valueStr1
        if (_tmpValueStr1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpValueStr1)
        }
        val _tmpValueStr2: String? = entity.valueStr2
        if (_tmpValueStr2 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpValueStr2)
        }
        val _tmpValueInt1: Int? = entity.valueInt1
        if (_tmpValueInt1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpValueInt1.toLong())
        }
        val _tmpValueInt2: Int? = entity.valueInt2
        if (_tmpValueInt2 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpValueInt2.toLong())
        }
      }
    }
    this.__insertAdapterOfBlockConfigEntity = object : EntityInsertAdapter<BlockConfigEntity>() {
      // Six columns keyed by blockId; the four numeric settings and the flag are non-null in the
      // entity, so only blockId can be bound as NULL.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `blockConfigs` (`blockId`,`delayBeforeStart`,`delayAfterFinish`,`delayBeforeRetry`,`totalRetryCount`,`ignoreRunningSpeed`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BlockConfigEntity) {
        val _tmpBlockId: Long? = entity.blockId
        if (_tmpBlockId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpBlockId)
        }
        // The delay and retry values bind directly as Longs with no null branch and are stored
        // exactly as given; this code places no range on them.
        statement.bindLong(2, entity.delayBeforeStart)
        statement.bindLong(3, entity.delayAfterFinish)
        statement.bindLong(4, entity.delayBeforeRetry)
        statement.bindLong(5, entity.totalRetryCount)
        // Non-null Boolean stored as 1L or 0L; getAllBlockConfigs_ and
        // __fetchRelationshipblockConfigs read it back with != 0.
        statement.bindLong(6, if (entity.ignoreRunningSpeed) 1L else 0L)
      }
    }
    this.__deleteAdapterOfBlockEntity = object : EntityDeleteOrUpdateAdapter<BlockEntity>() {
      // Deletes the blocks row with the entity's id. An entity whose id is null binds NULL, and
      // since id = NULL is never true in SQL, no row is removed.
      protected override fun createQuery(): String = "DELETE FROM `blocks` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BlockEntity) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__deleteAdapterOfBlockInputEntity = object :
        EntityDeleteOrUpdateAdapter<BlockInputEntity>() {
      // Keyed on blockId, so deleting an input entity removes every blockInputs row carrying that
      // blockId, whatever other values the passed entity holds.
      protected override fun createQuery(): String = "DELETE FROM `blockInputs` WHERE `blockId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BlockInputEntity) {
        val _tmpBlockId: Long? = entity.blockId
        if (_tmpBlockId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpBlockId)
        }
      }
    }
    this.__deleteAdapterOfBlockConfigEntity = object :
        EntityDeleteOrUpdateAdapter<BlockConfigEntity>() {
      // Same matching rule as the input delete: every blockConfigs row with the given blockId is
      // removed.
      protected override fun createQuery(): String =
          "DELETE FROM `blockConfigs` WHERE `blockId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BlockConfigEntity) {
        val _tmpBlockId: Long? = entity.blockId
        if (_tmpBlockId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpBlockId)
        }
      }
    }
    this.__updateAdapterOfBlockEntity = object : EntityDeleteOrUpdateAdapter<BlockEntity>() {
      // UPDATE OR ABORT: a constraint violation stops this statement and undoes its changes rather
      // than replacing other rows. The ninth placeholder is the WHERE key.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `blocks` SET `id` = ?,`blockTypeId` = ?,`defId` = ?,`nextBlockId` = ?,`fallbackId` = ?,`parentId` = ?,`title` = ?,`description` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BlockEntity) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpBlockTypeId: Int? = entity.blockTypeId
        if (_tmpBlockTypeId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpBlockTypeId.toLong())
        }
        val _tmpDefId: Int? = entity.defId
        if (_tmpDefId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDefId.toLong())
        }
        val _tmpNextBlockId: Long? = entity.nextBlockId
        if (_tmpNextBlockId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpNextBlockId)
        }
        val _tmpFallbackId: Long? = entity.fallbackId
        if (_tmpFallbackId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpFallbackId)
        }
        val _tmpParentId: Long? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpParentId)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTitle)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDescription)
        }
        // Position 9 repeats entity.id for the WHERE clause, so the id in SET equals the id
        // searched for and the row keeps its key. With a null id the WHERE matches nothing and no
        // row changes.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpId_1)
        }
      }
    }
    this.__updateAdapterOfBlockInputEntity = object :
        EntityDeleteOrUpdateAdapter<BlockInputEntity>() {
      // Sixteen placeholders: fifteen SET values followed by the WHERE blockId, which bind fills
      // at position 16.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `blockInputs` SET `blockId` = ?,`customUrl` = ?,`viewId` = ?,`fullViewId` = ?,`className` = ?,`atIndex` = ?,`clickPosition` = ?,`findNodeInReturnedNode` = ?,`setNodeTextAsRecipient` = ?,`setNodeTextAsMessage` = ?,`containsRecipient` = ?,`valueStr1` = ?,`valueStr2` = ?,`valueInt1` = ?,`valueInt2` = ? WHERE `blockId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BlockInputEntity) {
        val _tmpBlockId: Long? = entity.blockId
        if (_tmpBlockId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpBlockId)
        }
        val _tmpCustomUrl: String? = entity.customUrl
        if (_tmpCustomUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCustomUrl)
        }
        val _tmpViewId: String? = entity.viewId
        if (_tmpViewId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpViewId)
        }
        val _tmpFullViewId: String? = entity.fullViewId
        if (_tmpFullViewId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFullViewId)
        }
        val _tmpClassName: String? = entity.className
        if (_tmpClassName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpClassName)
        }
        val _tmpAtIndex: String? = entity.atIndex
        if (_tmpAtIndex == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAtIndex)
        }
        val _tmpClickPosition: String? = entity.clickPosition
        if (_tmpClickPosition == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpClickPosition)
        }
        val _tmp: Int?
        val _tmpFindNodeInReturnedNode: Boolean? = entity.findNodeInReturnedNode
        if (_tmpFindNodeInReturnedNode == null) {
          _tmp = null
        } else {
          _tmp = if (_tmpFindNodeInReturnedNode) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp.toLong())
        }
        val _tmp_1: Int?
        val _tmpSetNodeTextAsRecipient: Boolean? = entity.setNodeTextAsRecipient
        if (_tmpSetNodeTextAsRecipient == null) {
          _tmp_1 = null
        } else {
          _tmp_1 = if (_tmpSetNodeTextAsRecipient) 1 else 0
        }
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1.toLong())
        }
        val _tmp_2: Int?
        val _tmpSetNodeTextAsMessage: Boolean? = entity.setNodeTextAsMessage
        if (_tmpSetNodeTextAsMessage == null) {
          _tmp_2 = null
        } else {
          _tmp_2 = if (_tmpSetNodeTextAsMessage) 1 else 0
        }
        if (_tmp_2 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_2.toLong())
        }
        val _tmp_3: Int?
        val _tmpContainsRecipient: Boolean? = entity.containsRecipient
        if (_tmpContainsRecipient == null) {
          _tmp_3 = null
        } else {
          _tmp_3 = if (_tmpContainsRecipient) 1 else 0
        }
        if (_tmp_3 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_3.toLong())
        }
        val _tmpValueStr1: String? = entity.valueStr1
        if (_tmpValueStr1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpValueStr1)
        }
        val _tmpValueStr2: String? = entity.valueStr2
        if (_tmpValueStr2 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpValueStr2)
        }
        val _tmpValueInt1: Int? = entity.valueInt1
        if (_tmpValueInt1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpValueInt1.toLong())
        }
        val _tmpValueInt2: Int? = entity.valueInt2
        if (_tmpValueInt2 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpValueInt2.toLong())
        }
        // Position 16 rebinds blockId for WHERE; since SET and WHERE always receive the same
        // value, this statement cannot move an input to a different blockId.
        val _tmpBlockId_1: Long? = entity.blockId
        if (_tmpBlockId_1 == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpBlockId_1)
        }
      }
    }
    this.__updateAdapterOfBlockConfigEntity = object :
        EntityDeleteOrUpdateAdapter<BlockConfigEntity>() {
      // Seven placeholders: six SET values, then the WHERE blockId at position 7.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `blockConfigs` SET `blockId` = ?,`delayBeforeStart` = ?,`delayAfterFinish` = ?,`delayBeforeRetry` = ?,`totalRetryCount` = ?,`ignoreRunningSpeed` = ? WHERE `blockId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BlockConfigEntity) {
        val _tmpBlockId: Long? = entity.blockId
        if (_tmpBlockId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpBlockId)
        }
        statement.bindLong(2, entity.delayBeforeStart)
        statement.bindLong(3, entity.delayAfterFinish)
        statement.bindLong(4, entity.delayBeforeRetry)
        statement.bindLong(5, entity.totalRetryCount)
        statement.bindLong(6, if (entity.ignoreRunningSpeed) 1L else 0L)
        val _tmpBlockId_1: Long? = entity.blockId
        if (_tmpBlockId_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpBlockId_1)
        }
      }
    }
  }

  /**
   * Each write runs through performSuspending with isReadOnly false and inTransaction true, so it
   * uses a writable connection and the transaction commits only if the adapter call returns
   * without throwing.
   */
  public override suspend fun delete(entity: BlockEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBlockEntity.handle(_connection, entity)
  }

  /**
   * Returns the row id from insertAndReturnId for the row just written; with INSERT OR REPLACE
   * this also holds when an existing row was replaced.
   */
  public override suspend fun insert(entity: BlockEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBlockEntity.insertAndReturnId(_connection, entity)
  }

  public override suspend fun update(entity: BlockEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBlockEntity.handle(_connection, entity)
  }

  /**
   * The input and config inserts also return the SQLite row id of the written row, through the
   * same adapter pattern as the blocks insert.
   */
  public override suspend fun insert(entity: BlockInputEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBlockInputEntity.insertAndReturnId(_connection, entity)
  }

  public override suspend fun insert(entity: BlockConfigEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBlockConfigEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Block body with return, but the same behaviour as the expression-bodied writes above: one
   * adapter call inside a writable transaction.
   */
  public override suspend fun delete(entity: BlockInputEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfBlockInputEntity.handle(_connection, entity)
    }
  }

  public override suspend fun update(entity: BlockInputEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfBlockInputEntity.handle(_connection, entity)
    }
  }

  public override suspend fun delete(entity: BlockConfigEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfBlockConfigEntity.handle(_connection, entity)
    }
  }

  public override suspend fun update(entity: BlockConfigEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfBlockConfigEntity.handle(_connection, entity)
    }
  }

  /**
   * Removes every row of blocks with one statement; this statement touches only the blocks table.
   */
  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM blocks")
    // step() runs the DELETE; the finally block closes the statement even when step throws.
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Read-only but inside a transaction: get_ issues the main select plus one relation query per
   * non-empty key map, and the transaction makes them all see the same database state.
   */
  public override suspend fun get(id: Long): BlockModel? = performSuspending(__db, true, true) { _connection ->
    get_(id, _connection)
  }

  /**
   * Same transaction rule as get: the blocks scan and all relation fetches run against one
   * consistent state of the database.
   */
  public override suspend fun getAll(): List<BlockModel> = performSuspending(__db, true, true) { _connection ->
    getAll_(_connection)
  }

  /**
   * Single-table reads need no transaction, so inTransaction is false; each issues exactly one
   * SELECT.
   */
  public override suspend fun getAllBlockConfigs(): List<BlockConfigEntity> = performSuspending(__db, true, false) { _connection ->
    getAllBlockConfigs_(_connection)
  }

  public override suspend fun getAllBlockInputs(): List<BlockInputEntity> = performSuspending(__db, true, false) { _connection ->
    getAllBlockInputs_(_connection)
  }

  public override suspend fun getAllBlocks(): List<BlockEntity> = performSuspending(__db, true, false) { _connection ->
    getAllBlocks_(_connection)
  }

  /**
   * Batch inserts use one adapter call inside one transaction, so a thrown error rolls back the
   * whole batch; the returned ids follow the order of the input list.
   */
  public override suspend fun insertAll(entities: List<BlockEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBlockEntity.insertAndReturnIdsList(_connection, entities)
  }

  public override suspend fun insertAllBlockConfigs(entities: List<BlockConfigEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBlockConfigEntity.insertAndReturnIdsList(_connection, entities)
  }

  public override suspend fun insertAllBlockInputs(entities: List<BlockInputEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBlockInputEntity.insertAndReturnIdsList(_connection, entities)
  }

  /**
   * Builds one BlockModel for the given id, or returns null when no blocks row has that id. The
   * statement is used twice: a key-collecting pass over the result, then after reset a single step
   * that builds the model.
   */
  private fun get_(id: Long, _connection: SQLiteConnection): BlockModel? {
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM blocks WHERE id = ?")
    try {
      // Binds id at position 1; the counter follows the multi-argument pattern although this query
      // has only one argument.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // getColumnIndexOrThrow fails fast if SELECT * no longer returns a column this code reads,
      // instead of silently reading the wrong position.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfBlockTypeId: Int = getColumnIndexOrThrow(_stmt, "blockTypeId")
      val _columnIndexOfDefId: Int = getColumnIndexOrThrow(_stmt, "defId")
      val _columnIndexOfNextBlockId: Int = getColumnIndexOrThrow(_stmt, "nextBlockId")
      val _columnIndexOfFallbackId: Int = getColumnIndexOrThrow(_stmt, "fallbackId")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      // One map per relation, keyed by the value that joins to it. Keys go in with null values
      // during the first pass; the fetch methods then replace each null with the matching row, and
      // keys without a match stay null.
      val _collectionblockConfigs: LongSparseArray<BlockConfigEntity?> =
          LongSparseArray<BlockConfigEntity?>()
      val _collectionblockInputs: LongSparseArray<BlockInputEntity?> = LongSparseArray<BlockInputEntity?>()
      val _collectionblockTypes: LongSparseArray<BlockTypeEntity?> = LongSparseArray<BlockTypeEntity?>()
      val _collectionblocks: LongSparseArray<BlockEntity?> = LongSparseArray<BlockEntity?>()
      val _collectionblocksFallback: LongSparseArray<BlockEntity?> = LongSparseArray<BlockEntity?>()
      // The child map holds a list per block id rather than a single entity, since any number of
      // blocks may point at this block through parentId.
      val _collectionblocksParent: LongSparseArray<MutableList<BlockEntity>> =
          LongSparseArray<MutableList<BlockEntity>>()
      // First pass collects the relation keys; the related rows are then loaded in bulk.
      while (_stmt.step()) {
        // The block's own id feeds both the config and input maps, because both side tables are
        // keyed by blockId; the column is read again for each map.
        val _tmpKey: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey != null) {
          _collectionblockConfigs.put(_tmpKey, null)
        }
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_1 != null) {
          _collectionblockInputs.put(_tmpKey_1, null)
        }
        // blockTypeId is read as Long here although the entity field is Int, because
        // LongSparseArray keys are Long; the fetch matches it against blockTypes.id.
        val _tmpKey_2: Long?
        if (_stmt.isNull(_columnIndexOfBlockTypeId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getLong(_columnIndexOfBlockTypeId)
        }
        if (_tmpKey_2 != null) {
          _collectionblockTypes.put(_tmpKey_2, null)
        }
        // nextBlockId and fallbackId each get their own map even when they name the same block, so
        // a block that is both next and fallback is fetched twice and the model receives two
        // separate BlockEntity objects for it.
        val _tmpKey_3: Long?
        if (_stmt.isNull(_columnIndexOfNextBlockId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getLong(_columnIndexOfNextBlockId)
        }
        if (_tmpKey_3 != null) {
          _collectionblocks.put(_tmpKey_3, null)
        }
        val _tmpKey_4: Long?
        if (_stmt.isNull(_columnIndexOfFallbackId)) {
          _tmpKey_4 = null
        } else {
          _tmpKey_4 = _stmt.getLong(_columnIndexOfFallbackId)
        }
        if (_tmpKey_4 != null) {
          _collectionblocksFallback.put(_tmpKey_4, null)
        }
        // containsKey keeps the first list for a repeated id, since putting a fresh list would
        // drop children gathered for it. Every non-null id thus has a list, which the later
        // checkNotNull depends on.
        val _tmpKey_5: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_5 = null
        } else {
          _tmpKey_5 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_5 != null) {
          if (!_collectionblocksParent.containsKey(_tmpKey_5)) {
            _collectionblocksParent.put(_tmpKey_5, mutableListOf<BlockEntity>())
          }
        }
      }
      // reset() rewinds the statement to before its first row while keeping the bound id, so the
      // next step() reads the same result again without preparing the query anew.
      _stmt.reset()
      // Each fetch fills its map in place, and all must finish before the second pass, which only
      // looks values up. A fetch given an empty map returns at once without a query.
      __fetchRelationshipblockConfigs(_connection, _collectionblockConfigs)
      __fetchRelationshipblockInputs(_connection, _collectionblockInputs)
      __fetchRelationshipblockTypes(_connection, _collectionblockTypes)
      __fetchRelationshipblocks(_connection, _collectionblocks)
      // Same method as for nextBlockId, given the fallback map; the two maps are fetched
      // independently of each other.
      __fetchRelationshipblocks(_connection, _collectionblocksFallback)
      __fetchRelationshipblocksParent(_connection, _collectionblocksParent)
      val _result: BlockModel?
      if (_stmt.step()) {
        // The entity is null only when all eight columns are NULL. Because WHERE id = ? never
        // matches a NULL id, that branch cannot be reached here; getAll_ uses the same test.
        val _entity: BlockEntity?
        if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfBlockTypeId) && _stmt.isNull(_columnIndexOfDefId) && _stmt.isNull(_columnIndexOfNextBlockId) && _stmt.isNull(_columnIndexOfFallbackId) && _stmt.isNull(_columnIndexOfParentId) && _stmt.isNull(_columnIndexOfTitle) && _stmt.isNull(_columnIndexOfDescription)) {
          _entity = null
        } else {
          // The entity is created with its no-argument constructor and filled field by field, each
          // NULL column copied as null.
          _entity = BlockEntity()
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          _entity.id = _tmpId
          val _tmpBlockTypeId: Int?
          if (_stmt.isNull(_columnIndexOfBlockTypeId)) {
            _tmpBlockTypeId = null
          } else {
            // Integer columns are read as Long and narrowed with toInt(), which keeps the low 32
            // bits; values written through the adapters came from Int fields and round-trip
            // unchanged.
            _tmpBlockTypeId = _stmt.getLong(_columnIndexOfBlockTypeId).toInt()
          }
          _entity.blockTypeId = _tmpBlockTypeId
          val _tmpDefId: Int?
          if (_stmt.isNull(_columnIndexOfDefId)) {
            _tmpDefId = null
          } else {
            _tmpDefId = _stmt.getLong(_columnIndexOfDefId).toInt()
          }
          _entity.defId = _tmpDefId
          val _tmpNextBlockId: Long?
          if (_stmt.isNull(_columnIndexOfNextBlockId)) {
            _tmpNextBlockId = null
          } else {
            _tmpNextBlockId = _stmt.getLong(_columnIndexOfNextBlockId)
          }
          _entity.nextBlockId = _tmpNextBlockId
          val _tmpFallbackId: Long?
          if (_stmt.isNull(_columnIndexOfFallbackId)) {
            _tmpFallbackId = null
          } else {
            _tmpFallbackId = _stmt.getLong(_columnIndexOfFallbackId)
          }
          _entity.fallbackId = _tmpFallbackId
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          _entity.parentId = _tmpParentId
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          _entity.title = _tmpTitle
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          _entity.description = _tmpDescription
        }
        // Each relation lookup rereads the key column from the current row and looks it up in the
        // filled map. LongSparseArray.get returns null both for an unmatched key and for a key
        // never added, so a block with no blockConfigs row gets blockConfig = null.
        val _tmpBlockConfig: BlockConfigEntity?
        val _tmpKey_6: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_6 = null
        } else {
          _tmpKey_6 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_6 != null) {
          _tmpBlockConfig = _collectionblockConfigs.get(_tmpKey_6)
        } else {
          _tmpBlockConfig = null
        }
        val _tmpBlockInput: BlockInputEntity?
        val _tmpKey_7: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_7 = null
        } else {
          _tmpKey_7 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_7 != null) {
          _tmpBlockInput = _collectionblockInputs.get(_tmpKey_7)
        } else {
          _tmpBlockInput = null
        }
        val _tmpBlockType: BlockTypeEntity?
        val _tmpKey_8: Long?
        if (_stmt.isNull(_columnIndexOfBlockTypeId)) {
          _tmpKey_8 = null
        } else {
          _tmpKey_8 = _stmt.getLong(_columnIndexOfBlockTypeId)
        }
        if (_tmpKey_8 != null) {
          _tmpBlockType = _collectionblockTypes.get(_tmpKey_8)
        } else {
          _tmpBlockType = null
        }
        // If three rows all have nextBlockId 5, the map held the single key 5, so all three models
        // share one BlockEntity instance; changing it through one model shows through the others.
        val _tmpNextBlockEntity: BlockEntity?
        val _tmpKey_9: Long?
        if (_stmt.isNull(_columnIndexOfNextBlockId)) {
          _tmpKey_9 = null
        } else {
          _tmpKey_9 = _stmt.getLong(_columnIndexOfNextBlockId)
        }
        if (_tmpKey_9 != null) {
          _tmpNextBlockEntity = _collectionblocks.get(_tmpKey_9)
        } else {
          _tmpNextBlockEntity = null
        }
        val _tmpFallbackEntity: BlockEntity?
        val _tmpKey_10: Long?
        if (_stmt.isNull(_columnIndexOfFallbackId)) {
          _tmpKey_10 = null
        } else {
          _tmpKey_10 = _stmt.getLong(_columnIndexOfFallbackId)
        }
        if (_tmpKey_10 != null) {
          _tmpFallbackEntity = _collectionblocksFallback.get(_tmpKey_10)
        } else {
          _tmpFallbackEntity = null
        }
        // Children come from the map filled by __fetchRelationshipblocksParent: every blocks row
        // whose parentId equals this row's id, in the order that query returned them, or an empty
        // list when there are none.
        val _tmpSubBlockEntities: MutableList<BlockEntity>
        val _tmpKey_11: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_11 = null
        } else {
          _tmpKey_11 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_11 != null) {
          // checkNotNull cannot fail while both passes read the same rows: the first pass created
          // a list for every non-null id, and this row's id was among them.
          _tmpSubBlockEntities = checkNotNull(_collectionblocksParent.get(_tmpKey_11)) { "Required value was null." }
        } else {
          // A null id still yields an empty list, so subBlockEntities is never null on a returned
          // model.
          _tmpSubBlockEntities = mutableListOf()
        }
        // The model is assembled last, with every relation taken from the prefilled maps rather
        // than from a query per row.
        _result = BlockModel()
        _result.entity = _entity
        _result.blockConfig = _tmpBlockConfig
        _result.blockInput = _tmpBlockInput
        _result.blockType = _tmpBlockType
        _result.nextBlockEntity = _tmpNextBlockEntity
        _result.fallbackEntity = _tmpFallbackEntity
        _result.subBlockEntities = _tmpSubBlockEntities
      } else {
        _result = null
      }
      // Returning inside try still runs finally, so the statement is closed on both the found and
      // the not-found path.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same two-pass scheme as get_ but over every blocks row, giving one model per row in the order
   * SELECT * returns them. With no rows every map stays empty, every fetch returns without a query
   * and the result is an empty list.
   */
  private fun getAll_(_connection: SQLiteConnection): List<BlockModel> {
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM blocks")
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfBlockTypeId: Int = getColumnIndexOrThrow(_stmt, "blockTypeId")
      val _columnIndexOfDefId: Int = getColumnIndexOrThrow(_stmt, "defId")
      val _columnIndexOfNextBlockId: Int = getColumnIndexOrThrow(_stmt, "nextBlockId")
      val _columnIndexOfFallbackId: Int = getColumnIndexOrThrow(_stmt, "fallbackId")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      // Keys from all rows share each map, so relation queries run per map for the whole table
      // instead of per row. Example: 3,000 blocks give 3,000 config keys, fetched in batches of at
      // most 999.
      val _collectionblockConfigs: LongSparseArray<BlockConfigEntity?> =
          LongSparseArray<BlockConfigEntity?>()
      val _collectionblockInputs: LongSparseArray<BlockInputEntity?> = LongSparseArray<BlockInputEntity?>()
      val _collectionblockTypes: LongSparseArray<BlockTypeEntity?> = LongSparseArray<BlockTypeEntity?>()
      val _collectionblocks: LongSparseArray<BlockEntity?> = LongSparseArray<BlockEntity?>()
      val _collectionblocksFallback: LongSparseArray<BlockEntity?> = LongSparseArray<BlockEntity?>()
      val _collectionblocksParent: LongSparseArray<MutableList<BlockEntity>> =
          LongSparseArray<MutableList<BlockEntity>>()
      // First pass collects the relation keys; the related rows are then loaded in bulk.
      while (_stmt.step()) {
        val _tmpKey: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey != null) {
          _collectionblockConfigs.put(_tmpKey, null)
        }
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_1 != null) {
          _collectionblockInputs.put(_tmpKey_1, null)
        }
        val _tmpKey_2: Long?
        if (_stmt.isNull(_columnIndexOfBlockTypeId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getLong(_columnIndexOfBlockTypeId)
        }
        if (_tmpKey_2 != null) {
          _collectionblockTypes.put(_tmpKey_2, null)
        }
        val _tmpKey_3: Long?
        if (_stmt.isNull(_columnIndexOfNextBlockId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getLong(_columnIndexOfNextBlockId)
        }
        if (_tmpKey_3 != null) {
          _collectionblocks.put(_tmpKey_3, null)
        }
        val _tmpKey_4: Long?
        if (_stmt.isNull(_columnIndexOfFallbackId)) {
          _tmpKey_4 = null
        } else {
          _tmpKey_4 = _stmt.getLong(_columnIndexOfFallbackId)
        }
        if (_tmpKey_4 != null) {
          _collectionblocksFallback.put(_tmpKey_4, null)
        }
        val _tmpKey_5: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_5 = null
        } else {
          _tmpKey_5 = _stmt.getLong(_columnIndexOfId)
        }
        // Every non-null block id gets an empty list up front, which is why a block with no
        // children ends up with an empty subBlockEntities list rather than null.
        if (_tmpKey_5 != null) {
          if (!_collectionblocksParent.containsKey(_tmpKey_5)) {
            _collectionblocksParent.put(_tmpKey_5, mutableListOf<BlockEntity>())
          }
        }
      }
      // Rewinds for the second pass over the same result set; the bound statement is reused rather
      // than prepared again.
      _stmt.reset()
      __fetchRelationshipblockConfigs(_connection, _collectionblockConfigs)
      __fetchRelationshipblockInputs(_connection, _collectionblockInputs)
      __fetchRelationshipblockTypes(_connection, _collectionblockTypes)
      __fetchRelationshipblocks(_connection, _collectionblocks)
      __fetchRelationshipblocks(_connection, _collectionblocksFallback)
      __fetchRelationshipblocksParent(_connection, _collectionblocksParent)
      // The result list grows by one model per row, in the same order as the blocks scan.
      val _result: MutableList<BlockModel> = mutableListOf()
      while (_stmt.step()) {
        val _item: BlockModel
        // Null entity only for a row with all eight columns NULL; the relation fields are still
        // filled in that case, with lookups on a NULL key giving null or an empty list.
        val _tmpEntity: BlockEntity?
        if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfBlockTypeId) && _stmt.isNull(_columnIndexOfDefId) && _stmt.isNull(_columnIndexOfNextBlockId) && _stmt.isNull(_columnIndexOfFallbackId) && _stmt.isNull(_columnIndexOfParentId) && _stmt.isNull(_columnIndexOfTitle) && _stmt.isNull(_columnIndexOfDescription)) {
          _tmpEntity = null
        } else {
          _tmpEntity = BlockEntity()
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          _tmpEntity.id = _tmpId
          val _tmpBlockTypeId: Int?
          if (_stmt.isNull(_columnIndexOfBlockTypeId)) {
            _tmpBlockTypeId = null
          } else {
            _tmpBlockTypeId = _stmt.getLong(_columnIndexOfBlockTypeId).toInt()
          }
          _tmpEntity.blockTypeId = _tmpBlockTypeId
          val _tmpDefId: Int?
          if (_stmt.isNull(_columnIndexOfDefId)) {
            _tmpDefId = null
          } else {
            _tmpDefId = _stmt.getLong(_columnIndexOfDefId).toInt()
          }
          _tmpEntity.defId = _tmpDefId
          val _tmpNextBlockId: Long?
          if (_stmt.isNull(_columnIndexOfNextBlockId)) {
            _tmpNextBlockId = null
          } else {
            _tmpNextBlockId = _stmt.getLong(_columnIndexOfNextBlockId)
          }
          _tmpEntity.nextBlockId = _tmpNextBlockId
          val _tmpFallbackId: Long?
          if (_stmt.isNull(_columnIndexOfFallbackId)) {
            _tmpFallbackId = null
          } else {
            _tmpFallbackId = _stmt.getLong(_columnIndexOfFallbackId)
          }
          _tmpEntity.fallbackId = _tmpFallbackId
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          _tmpEntity.parentId = _tmpParentId
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          _tmpEntity.title = _tmpTitle
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          _tmpEntity.description = _tmpDescription
        }
        val _tmpBlockConfig: BlockConfigEntity?
        val _tmpKey_6: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_6 = null
        } else {
          _tmpKey_6 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_6 != null) {
          _tmpBlockConfig = _collectionblockConfigs.get(_tmpKey_6)
        } else {
          _tmpBlockConfig = null
        }
        val _tmpBlockInput: BlockInputEntity?
        val _tmpKey_7: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_7 = null
        } else {
          _tmpKey_7 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_7 != null) {
          _tmpBlockInput = _collectionblockInputs.get(_tmpKey_7)
        } else {
          _tmpBlockInput = null
        }
        val _tmpBlockType: BlockTypeEntity?
        val _tmpKey_8: Long?
        if (_stmt.isNull(_columnIndexOfBlockTypeId)) {
          _tmpKey_8 = null
        } else {
          _tmpKey_8 = _stmt.getLong(_columnIndexOfBlockTypeId)
        }
        if (_tmpKey_8 != null) {
          _tmpBlockType = _collectionblockTypes.get(_tmpKey_8)
        } else {
          _tmpBlockType = null
        }
        val _tmpNextBlockEntity: BlockEntity?
        val _tmpKey_9: Long?
        if (_stmt.isNull(_columnIndexOfNextBlockId)) {
          _tmpKey_9 = null
        } else {
          _tmpKey_9 = _stmt.getLong(_columnIndexOfNextBlockId)
        }
        if (_tmpKey_9 != null) {
          _tmpNextBlockEntity = _collectionblocks.get(_tmpKey_9)
        } else {
          _tmpNextBlockEntity = null
        }
        val _tmpFallbackEntity: BlockEntity?
        val _tmpKey_10: Long?
        if (_stmt.isNull(_columnIndexOfFallbackId)) {
          _tmpKey_10 = null
        } else {
          _tmpKey_10 = _stmt.getLong(_columnIndexOfFallbackId)
        }
        if (_tmpKey_10 != null) {
          _tmpFallbackEntity = _collectionblocksFallback.get(_tmpKey_10)
        } else {
          _tmpFallbackEntity = null
        }
        val _tmpSubBlockEntities: MutableList<BlockEntity>
        val _tmpKey_11: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_11 = null
        } else {
          _tmpKey_11 = _stmt.getLong(_columnIndexOfId)
        }
        if (_tmpKey_11 != null) {
          // Cannot throw for the same reason as in get_: each non-null id received a list during
          // the first pass.
          _tmpSubBlockEntities = checkNotNull(_collectionblocksParent.get(_tmpKey_11)) { "Required value was null." }
        } else {
          _tmpSubBlockEntities = mutableListOf()
        }
        // Each row gets a new BlockModel, but related entities fetched once per key may be shared
        // between models, as when several blocks point at the same next block.
        _item = BlockModel()
        _item.entity = _tmpEntity
        _item.blockConfig = _tmpBlockConfig
        _item.blockInput = _tmpBlockInput
        _item.blockType = _tmpBlockType
        _item.nextBlockEntity = _tmpNextBlockEntity
        _item.fallbackEntity = _tmpFallbackEntity
        _item.subBlockEntities = _tmpSubBlockEntities
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Flat read of blockConfigs with no relations: one entity per row in scan order, and an empty
   * list for an empty table.
   */
  private fun getAllBlockConfigs_(_connection: SQLiteConnection): List<BlockConfigEntity> {
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM blockConfigs")
    try {
      // Column indexes are looked up by name because SELECT * fixes no order here; a renamed or
      // dropped column throws before any row is read.
      val _columnIndexOfBlockId: Int = getColumnIndexOrThrow(_stmt, "blockId")
      val _columnIndexOfDelayBeforeStart: Int = getColumnIndexOrThrow(_stmt, "delayBeforeStart")
      val _columnIndexOfDelayAfterFinish: Int = getColumnIndexOrThrow(_stmt, "delayAfterFinish")
      val _columnIndexOfDelayBeforeRetry: Int = getColumnIndexOrThrow(_stmt, "delayBeforeRetry")
      val _columnIndexOfTotalRetryCount: Int = getColumnIndexOrThrow(_stmt, "totalRetryCount")
      val _columnIndexOfIgnoreRunningSpeed: Int = getColumnIndexOrThrow(_stmt, "ignoreRunningSpeed")
      val _result: MutableList<BlockConfigEntity> = mutableListOf()
      while (_stmt.step()) {
        val _entity: BlockConfigEntity = BlockConfigEntity()
        val _tmpBlockId: Long?
        if (_stmt.isNull(_columnIndexOfBlockId)) {
          _tmpBlockId = null
        } else {
          _tmpBlockId = _stmt.getLong(_columnIndexOfBlockId)
        }
        _entity.blockId = _tmpBlockId
        // The four numeric settings are non-null in the entity, so they are read without an isNull
        // check; a NULL in such a column comes back as 0 from getLong.
        val _tmpDelayBeforeStart: Long
        _tmpDelayBeforeStart = _stmt.getLong(_columnIndexOfDelayBeforeStart)
        _entity.delayBeforeStart = _tmpDelayBeforeStart
        val _tmpDelayAfterFinish: Long
        _tmpDelayAfterFinish = _stmt.getLong(_columnIndexOfDelayAfterFinish)
        _entity.delayAfterFinish = _tmpDelayAfterFinish
        val _tmpDelayBeforeRetry: Long
        _tmpDelayBeforeRetry = _stmt.getLong(_columnIndexOfDelayBeforeRetry)
        _entity.delayBeforeRetry = _tmpDelayBeforeRetry
        val _tmpTotalRetryCount: Long
        _tmpTotalRetryCount = _stmt.getLong(_columnIndexOfTotalRetryCount)
        _entity.totalRetryCount = _tmpTotalRetryCount
        // Stored as 0 or 1 by the adapters; any non-zero value reads back as true.
        val _tmpIgnoreRunningSpeed: Int
        _tmpIgnoreRunningSpeed = _stmt.getLong(_columnIndexOfIgnoreRunningSpeed).toInt()
        _entity.ignoreRunningSpeed = _tmpIgnoreRunningSpeed != 0
        _result.add(_entity)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Flat read of blockInputs; nullable Booleans pass through Int? to Boolean? so a NULL column
   * stays null instead of becoming false.
   */
  private fun getAllBlockInputs_(_connection: SQLiteConnection): List<BlockInputEntity> {
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM blockInputs")
    try {
      val _columnIndexOfBlockId: Int = getColumnIndexOrThrow(_stmt, "blockId")
      val _columnIndexOfCustomUrl: Int = getColumnIndexOrThrow(_stmt, "customUrl")
      val _columnIndexOfViewId: Int = getColumnIndexOrThrow(_stmt, "viewId")
      val _columnIndexOfFullViewId: Int = getColumnIndexOrThrow(_stmt, "fullViewId")
      val _columnIndexOfClassName: Int = getColumnIndexOrThrow(_stmt, "className")
      val _columnIndexOfAtIndex: Int = getColumnIndexOrThrow(_stmt, "atIndex")
      val _columnIndexOfClickPosition: Int = getColumnIndexOrThrow(_stmt, "clickPosition")
      val _columnIndexOfFindNodeInReturnedNode: Int = getColumnIndexOrThrow(_stmt, "findNodeInReturnedNode")
      val _columnIndexOfSetNodeTextAsRecipient: Int = getColumnIndexOrThrow(_stmt, "setNodeTextAsRecipient")
      val _columnIndexOfSetNodeTextAsMessage: Int = getColumnIndexOrThrow(_stmt, "setNodeTextAsMessage")
      val _columnIndexOfContainsRecipient: Int = getColumnIndexOrThrow(_stmt, "containsRecipient")
      val _columnIndexOfValueStr1: Int = getColumnIndexOrThrow(_stmt, "valueStr1")
      val _columnIndexOfValueStr2: Int = getColumnIndexOrThrow(_stmt, "valueStr2")
      val _columnIndexOfValueInt1: Int = getColumnIndexOrThrow(_stmt, "valueInt1")
      val _columnIndexOfValueInt2: Int = getColumnIndexOrThrow(_stmt, "valueInt2")
      val _result: MutableList<BlockInputEntity> = mutableListOf()
      while (_stmt.step()) {
        val _entity: BlockInputEntity = BlockInputEntity()
        val _tmpBlockId: Long?
        if (_stmt.isNull(_columnIndexOfBlockId)) {
          _tmpBlockId = null
        } else {
          _tmpBlockId = _stmt.getLong(_columnIndexOfBlockId)
        }
        _entity.blockId = _tmpBlockId
        val _tmpCustomUrl: String?
        if (_stmt.isNull(_columnIndexOfCustomUrl)) {
          _tmpCustomUrl = null
        } else {
          _tmpCustomUrl = _stmt.getText(_columnIndexOfCustomUrl)
        }
        _entity.customUrl = _tmpCustomUrl
        val _tmpViewId: String?
        if (_stmt.isNull(_columnIndexOfViewId)) {
          _tmpViewId = null
        } else {
          _tmpViewId = _stmt.getText(_columnIndexOfViewId)
        }
        _entity.viewId = _tmpViewId
        val _tmpFullViewId: String?
        if (_stmt.isNull(_columnIndexOfFullViewId)) {
          _tmpFullViewId = null
        } else {
          _tmpFullViewId = _stmt.getText(_columnIndexOfFullViewId)
        }
        _entity.fullViewId = _tmpFullViewId
        val _tmpClassName: String?
        if (_stmt.isNull(_columnIndexOfClassName)) {
          _tmpClassName = null
        } else {
          _tmpClassName = _stmt.getText(_columnIndexOfClassName)
        }
        _entity.className = _tmpClassName
        val _tmpAtIndex: String?
        if (_stmt.isNull(_columnIndexOfAtIndex)) {
          _tmpAtIndex = null
        } else {
          _tmpAtIndex = _stmt.getText(_columnIndexOfAtIndex)
        }
        _entity.atIndex = _tmpAtIndex
        val _tmpClickPosition: String?
        if (_stmt.isNull(_columnIndexOfClickPosition)) {
          _tmpClickPosition = null
        } else {
          _tmpClickPosition = _stmt.getText(_columnIndexOfClickPosition)
        }
        _entity.clickPosition = _tmpClickPosition
        // Two-step conversion: NULL gives null, 0 gives false, any other integer gives true.
        // Example: a stored 1 reads back true, while a stored NULL leaves findNodeInReturnedNode
        // null.
        val _tmpFindNodeInReturnedNode: Int?
        if (_stmt.isNull(_columnIndexOfFindNodeInReturnedNode)) {
          _tmpFindNodeInReturnedNode = null
        } else {
          _tmpFindNodeInReturnedNode = _stmt.getLong(_columnIndexOfFindNodeInReturnedNode).toInt()
        }
        val _tmp: Boolean?
        if (_tmpFindNodeInReturnedNode == null) {
          _tmp = null
        } else {
          _tmp = _tmpFindNodeInReturnedNode != 0
        }
        _entity.findNodeInReturnedNode = _tmp
        val _tmpSetNodeTextAsRecipient: Int?
        if (_stmt.isNull(_columnIndexOfSetNodeTextAsRecipient)) {
          _tmpSetNodeTextAsRecipient = null
        } else {
          _tmpSetNodeTextAsRecipient =
              _stmt.getLong(_columnIndexOfSetNodeTextAsRecipient).toInt()
        }
        val _tmp_1: Boolean?
        if (_tmpSetNodeTextAsRecipient == null) {
          _tmp_1 = null
        } else {
          _tmp_1 = _tmpSetNodeTextAsRecipient != 0
        }
        _entity.setNodeTextAsRecipient = _tmp_1
        val _tmpSetNodeTextAsMessage: Int?
        if (_stmt.isNull(_columnIndexOfSetNodeTextAsMessage)) {
          _tmpSetNodeTextAsMessage = null
        } else {
          _tmpSetNodeTextAsMessage = _stmt.getLong(_columnIndexOfSetNodeTextAsMessage).toInt()
        }
        val _tmp_2: Boolean?
        if (_tmpSetNodeTextAsMessage == null) {
          _tmp_2 = null
        } else {
          _tmp_2 = _tmpSetNodeTextAsMessage != 0
        }
        _entity.setNodeTextAsMessage = _tmp_2
        val _tmpContainsRecipient: Int?
        if (_stmt.isNull(_columnIndexOfContainsRecipient)) {
          _tmpContainsRecipient = null
        } else {
          _tmpContainsRecipient = _stmt.getLong(_columnIndexOfContainsRecipient).toInt()
        }
        val _tmp_3: Boolean?
        if (_tmpContainsRecipient == null) {
          _tmp_3 = null
        } else {
          _tmp_3 = _tmpContainsRecipient != 0
        }
        _entity.containsRecipient = _tmp_3
        val _tmpValueStr1: String?
        if (_stmt.isNull(_columnIndexOfValueStr1)) {
          _tmpValueStr1 = null
        } else {
          _tmpValueStr1 = _stmt.getText(_columnIndexOfValueStr1)
        }
        _entity.valueStr1 = _tmpValueStr1
        val _tmpValueStr2: String?
        if (_stmt.isNull(_columnIndexOfValueStr2)) {
          _tmpValueStr2 = null
        } else {
          _tmpValueStr2 = _stmt.getText(_columnIndexOfValueStr2)
        }
        _entity.valueStr2 = _tmpValueStr2
        val _tmpValueInt1: Int?
        if (_stmt.isNull(_columnIndexOfValueInt1)) {
          _tmpValueInt1 = null
        } else {
          _tmpValueInt1 = _stmt.getLong(_columnIndexOfValueInt1).toInt()
        }
        _entity.valueInt1 = _tmpValueInt1
        val _tmpValueInt2: Int?
        if (_stmt.isNull(_columnIndexOfValueInt2)) {
          _tmpValueInt2 = null
        } else {
          _tmpValueInt2 = _stmt.getLong(_columnIndexOfValueInt2).toInt()
        }
        _entity.valueInt2 = _tmpValueInt2
        _result.add(_entity)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Plain list of blocks rows without relations, unlike getAll_, which also loads configs, inputs,
   * types, next, fallback and children; each entity carries only its own eight columns.
   */
  private fun getAllBlocks_(_connection: SQLiteConnection): List<BlockEntity> {
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM blocks")
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfBlockTypeId: Int = getColumnIndexOrThrow(_stmt, "blockTypeId")
      val _columnIndexOfDefId: Int = getColumnIndexOrThrow(_stmt, "defId")
      val _columnIndexOfNextBlockId: Int = getColumnIndexOrThrow(_stmt, "nextBlockId")
      val _columnIndexOfFallbackId: Int = getColumnIndexOrThrow(_stmt, "fallbackId")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _result: MutableList<BlockEntity> = mutableListOf()
      while (_stmt.step()) {
        val _entity: BlockEntity = BlockEntity()
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        _entity.id = _tmpId
        val _tmpBlockTypeId: Int?
        if (_stmt.isNull(_columnIndexOfBlockTypeId)) {
          _tmpBlockTypeId = null
        } else {
          _tmpBlockTypeId = _stmt.getLong(_columnIndexOfBlockTypeId).toInt()
        }
        _entity.blockTypeId = _tmpBlockTypeId
        val _tmpDefId: Int?
        if (_stmt.isNull(_columnIndexOfDefId)) {
          _tmpDefId = null
        } else {
          _tmpDefId = _stmt.getLong(_columnIndexOfDefId).toInt()
        }
        _entity.defId = _tmpDefId
        val _tmpNextBlockId: Long?
        if (_stmt.isNull(_columnIndexOfNextBlockId)) {
          _tmpNextBlockId = null
        } else {
          _tmpNextBlockId = _stmt.getLong(_columnIndexOfNextBlockId)
        }
        _entity.nextBlockId = _tmpNextBlockId
        val _tmpFallbackId: Long?
        if (_stmt.isNull(_columnIndexOfFallbackId)) {
          _tmpFallbackId = null
        } else {
          _tmpFallbackId = _stmt.getLong(_columnIndexOfFallbackId)
        }
        _entity.fallbackId = _tmpFallbackId
        val _tmpParentId: Long?
        if (_stmt.isNull(_columnIndexOfParentId)) {
          _tmpParentId = null
        } else {
          _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
        }
        _entity.parentId = _tmpParentId
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        _entity.title = _tmpTitle
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        _entity.description = _tmpDescription
        _result.add(_entity)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills _map in place: each key is a block id, and its value becomes the blockConfigs row with
   * that blockId, or stays null if none exists. Callers read results only through the map.
   */
  private fun __fetchRelationshipblockConfigs(_connection: SQLiteConnection,
      _map: LongSparseArray<BlockConfigEntity?>) {
    // No keys means nothing to look up and an IN list with no placeholders, so the method returns
    // before building any SQL.
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for a single query: fetch in smaller batches.
    if (_map.size() > 999) {
      // Hands the keys to recursiveFetchLongSparseArray, which calls back into this method with
      // smaller maps; those pass the size check next time, which ends the recursion. The false
      // flag marks single-entity values rather than lists.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipblockConfigs(_connection, _tmpMap)
        Unit
      }
      return
    }
    // The IN list gets one placeholder per key through appendPlaceholders. Example: 3 keys give IN
    // (?,?,?).
    val _sql: String = buildString {
      append("SELECT `blockId`,`delayBeforeStart`,`delayAfterFinish`,`delayBeforeRetry`,`totalRetryCount`,`ignoreRunningSpeed` FROM `blockConfigs` WHERE `blockId` IN (")
      val _inputSize: Int = _map.size()
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Keys are bound in the map's index order starting at parameter 1; LongSparseArray keeps its
    // keys sorted, so binding runs in ascending key order.
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _tmpKey: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _tmpKey)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when the column is absent, in which case the map is left as it
      // was; the return inside try still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "blockId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indices rely on the SELECT listing its columns in exactly this order; reordering the
      // column list in the SQL string requires renumbering these.
      val _columnIndexOfBlockId: Int = 0
      val _columnIndexOfDelayBeforeStart: Int = 1
      val _columnIndexOfDelayAfterFinish: Int = 2
      val _columnIndexOfDelayBeforeRetry: Int = 3
      val _columnIndexOfTotalRetryCount: Int = 4
      val _columnIndexOfIgnoreRunningSpeed: Int = 5
      while (_stmt.step()) {
        val _tmpKey_1: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        }
        if (_tmpKey_1 != null) {
          // Only keys already in the map receive a value, so the map never gains keys here. If two
          // rows share a blockId, the later row overwrites the earlier one.
          if (_map.containsKey(_tmpKey_1)) {
            val _item: BlockConfigEntity = BlockConfigEntity()
            val _tmpBlockId: Long?
            if (_stmt.isNull(_columnIndexOfBlockId)) {
              _tmpBlockId = null
            } else {
              _tmpBlockId = _stmt.getLong(_columnIndexOfBlockId)
            }
            _item.blockId = _tmpBlockId
            val _tmpDelayBeforeStart: Long
            _tmpDelayBeforeStart = _stmt.getLong(_columnIndexOfDelayBeforeStart)
            _item.delayBeforeStart = _tmpDelayBeforeStart
            val _tmpDelayAfterFinish: Long
            _tmpDelayAfterFinish = _stmt.getLong(_columnIndexOfDelayAfterFinish)
            _item.delayAfterFinish = _tmpDelayAfterFinish
            val _tmpDelayBeforeRetry: Long
            _tmpDelayBeforeRetry = _stmt.getLong(_columnIndexOfDelayBeforeRetry)
            _item.delayBeforeRetry = _tmpDelayBeforeRetry
            val _tmpTotalRetryCount: Long
            _tmpTotalRetryCount = _stmt.getLong(_columnIndexOfTotalRetryCount)
            _item.totalRetryCount = _tmpTotalRetryCount
            val _tmpIgnoreRunningSpeed: Int
            _tmpIgnoreRunningSpeed = _stmt.getLong(_columnIndexOfIgnoreRunningSpeed).toInt()
            _item.ignoreRunningSpeed = _tmpIgnoreRunningSpeed != 0
            _map.put(_tmpKey_1, _item)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same pattern as the config fetch, for blockInputs: one IN query per batch of block ids, each
   * matching row stored under its blockId and keys without a row left null.
   */
  private fun __fetchRelationshipblockInputs(_connection: SQLiteConnection,
      _map: LongSparseArray<BlockInputEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for a single query: fetch in smaller batches.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipblockInputs(_connection, _tmpMap)
        Unit
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `blockId`,`customUrl`,`viewId`,`fullViewId`,`className`,`atIndex`,`clickPosition`,`findNodeInReturnedNode`,`setNodeTextAsRecipient`,`setNodeTextAsMessage`,`containsRecipient`,`valueStr1`,`valueStr2`,`valueInt1`,`valueInt2` FROM `blockInputs` WHERE `blockId` IN (")
      val _inputSize: Int = _map.size()
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _tmpKey: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _tmpKey)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "blockId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Indices 0 to 14 match the fifteen columns in the SELECT string above, in the same order.
      val _columnIndexOfBlockId: Int = 0
      val _columnIndexOfCustomUrl: Int = 1
      val _columnIndexOfViewId: Int = 2
      val _columnIndexOfFullViewId: Int = 3
      val _columnIndexOfClassName: Int = 4
      val _columnIndexOfAtIndex: Int = 5
      val _columnIndexOfClickPosition: Int = 6
      val _columnIndexOfFindNodeInReturnedNode: Int = 7
      val _columnIndexOfSetNodeTextAsRecipient: Int = 8
      val _columnIndexOfSetNodeTextAsMessage: Int = 9
      val _columnIndexOfContainsRecipient: Int = 10
      val _columnIndexOfValueStr1: Int = 11
      val _columnIndexOfValueStr2: Int = 12
      val _columnIndexOfValueInt1: Int = 13
      val _columnIndexOfValueInt2: Int = 14
      while (_stmt.step()) {
        val _tmpKey_1: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        }
        if (_tmpKey_1 != null) {
          // The row becomes the value for its blockId; a later row with the same blockId would
          // replace it.
          if (_map.containsKey(_tmpKey_1)) {
            val _item: BlockInputEntity = BlockInputEntity()
            val _tmpBlockId: Long?
            if (_stmt.isNull(_columnIndexOfBlockId)) {
              _tmpBlockId = null
            } else {
              _tmpBlockId = _stmt.getLong(_columnIndexOfBlockId)
            }
            _item.blockId = _tmpBlockId
            val _tmpCustomUrl: String?
            if (_stmt.isNull(_columnIndexOfCustomUrl)) {
              _tmpCustomUrl = null
            } else {
              _tmpCustomUrl = _stmt.getText(_columnIndexOfCustomUrl)
            }
            _item.customUrl = _tmpCustomUrl
            val _tmpViewId: String?
            if (_stmt.isNull(_columnIndexOfViewId)) {
              _tmpViewId = null
            } else {
              _tmpViewId = _stmt.getText(_columnIndexOfViewId)
            }
            _item.viewId = _tmpViewId
            val _tmpFullViewId: String?
            if (_stmt.isNull(_columnIndexOfFullViewId)) {
              _tmpFullViewId = null
            } else {
              _tmpFullViewId = _stmt.getText(_columnIndexOfFullViewId)
            }
            _item.fullViewId = _tmpFullViewId
            val _tmpClassName: String?
            if (_stmt.isNull(_columnIndexOfClassName)) {
              _tmpClassName = null
            } else {
              _tmpClassName = _stmt.getText(_columnIndexOfClassName)
            }
            _item.className = _tmpClassName
            val _tmpAtIndex: String?
            if (_stmt.isNull(_columnIndexOfAtIndex)) {
              _tmpAtIndex = null
            } else {
              _tmpAtIndex = _stmt.getText(_columnIndexOfAtIndex)
            }
            _item.atIndex = _tmpAtIndex
            val _tmpClickPosition: String?
            if (_stmt.isNull(_columnIndexOfClickPosition)) {
              _tmpClickPosition = null
            } else {
              _tmpClickPosition = _stmt.getText(_columnIndexOfClickPosition)
            }
            _item.clickPosition = _tmpClickPosition
            val _tmpFindNodeInReturnedNode: Int?
            if (_stmt.isNull(_columnIndexOfFindNodeInReturnedNode)) {
              _tmpFindNodeInReturnedNode = null
            } else {
              _tmpFindNodeInReturnedNode =
                  _stmt.getLong(_columnIndexOfFindNodeInReturnedNode).toInt()
            }
            val _tmp: Boolean?
            if (_tmpFindNodeInReturnedNode == null) {
              _tmp = null
            } else {
              _tmp = _tmpFindNodeInReturnedNode != 0
            }
            _item.findNodeInReturnedNode = _tmp
            val _tmpSetNodeTextAsRecipient: Int?
            if (_stmt.isNull(_columnIndexOfSetNodeTextAsRecipient)) {
              _tmpSetNodeTextAsRecipient = null
            } else {
              _tmpSetNodeTextAsRecipient =
                  _stmt.getLong(_columnIndexOfSetNodeTextAsRecipient).toInt()
            }
            val _tmp_1: Boolean?
            if (_tmpSetNodeTextAsRecipient == null) {
              _tmp_1 = null
            } else {
              _tmp_1 = _tmpSetNodeTextAsRecipient != 0
            }
            _item.setNodeTextAsRecipient = _tmp_1
            val _tmpSetNodeTextAsMessage: Int?
            if (_stmt.isNull(_columnIndexOfSetNodeTextAsMessage)) {
              _tmpSetNodeTextAsMessage = null
            } else {
              _tmpSetNodeTextAsMessage =
                  _stmt.getLong(_columnIndexOfSetNodeTextAsMessage).toInt()
            }
            val _tmp_2: Boolean?
            if (_tmpSetNodeTextAsMessage == null) {
              _tmp_2 = null
            } else {
              _tmp_2 = _tmpSetNodeTextAsMessage != 0
            }
            _item.setNodeTextAsMessage = _tmp_2
            val _tmpContainsRecipient: Int?
            if (_stmt.isNull(_columnIndexOfContainsRecipient)) {
              _tmpContainsRecipient = null
            } else {
              _tmpContainsRecipient = _stmt.getLong(_columnIndexOfContainsRecipient).toInt()
            }
            val _tmp_3: Boolean?
            if (_tmpContainsRecipient == null) {
              _tmp_3 = null
            } else {
              _tmp_3 = _tmpContainsRecipient != 0
            }
            _item.containsRecipient = _tmp_3
            val _tmpValueStr1: String?
            if (_stmt.isNull(_columnIndexOfValueStr1)) {
              _tmpValueStr1 = null
            } else {
              _tmpValueStr1 = _stmt.getText(_columnIndexOfValueStr1)
            }
            _item.valueStr1 = _tmpValueStr1
            val _tmpValueStr2: String?
            if (_stmt.isNull(_columnIndexOfValueStr2)) {
              _tmpValueStr2 = null
            } else {
              _tmpValueStr2 = _stmt.getText(_columnIndexOfValueStr2)
            }
            _item.valueStr2 = _tmpValueStr2
            val _tmpValueInt1: Int?
            if (_stmt.isNull(_columnIndexOfValueInt1)) {
              _tmpValueInt1 = null
            } else {
              _tmpValueInt1 = _stmt.getLong(_columnIndexOfValueInt1).toInt()
            }
            _item.valueInt1 = _tmpValueInt1
            val _tmpValueInt2: Int?
            if (_stmt.isNull(_columnIndexOfValueInt2)) {
              _tmpValueInt2 = null
            } else {
              _tmpValueInt2 = _stmt.getLong(_columnIndexOfValueInt2).toInt()
            }
            _item.valueInt2 = _tmpValueInt2
            _map.put(_tmpKey_1, _item)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up blockTypes by id for the blockTypeId values gathered from blocks rows; only id, name
   * and description are read.
   */
  private fun __fetchRelationshipblockTypes(_connection: SQLiteConnection,
      _map: LongSparseArray<BlockTypeEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for a single query: fetch in smaller batches.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipblockTypes(_connection, _tmpMap)
        Unit
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`name`,`description` FROM `blockTypes` WHERE `id` IN (")
      val _inputSize: Int = _map.size()
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      // Keys are Long while blockTypes ids are read back as Int below; both come from the same
      // stored integer.
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfDescription: Int = 2
      while (_stmt.step()) {
        // The key is read without an isNull check, unlike the other fetchers, and is matched
        // against the map as a Long; the entity's id field is a non-null Int.
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: BlockTypeEntity = BlockTypeEntity()
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item_1.id = _tmpId
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          _item_1.name = _tmpName
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          _item_1.description = _tmpDescription
          // put replaces the null placeholder; a blocks row whose blockTypeId has no blockTypes
          // row keeps null, and its model gets blockType = null.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads blocks rows by id for both the next and the fallback maps; one routine serves both
   * because both hold BlockEntity values keyed by a target block id.
   */
  private fun __fetchRelationshipblocks(_connection: SQLiteConnection,
      _map: LongSparseArray<BlockEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for a single query: fetch in smaller batches.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipblocks(_connection, _tmpMap)
        Unit
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`blockTypeId`,`defId`,`nextBlockId`,`fallbackId`,`parentId`,`title`,`description` FROM `blocks` WHERE `id` IN (")
      val _inputSize: Int = _map.size()
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _tmpKey: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _tmpKey)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions 0 to 7 follow the SELECT list; the key column id is also position 0, found above
      // by name.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfBlockTypeId: Int = 1
      val _columnIndexOfDefId: Int = 2
      val _columnIndexOfNextBlockId: Int = 3
      val _columnIndexOfFallbackId: Int = 4
      val _columnIndexOfParentId: Int = 5
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      while (_stmt.step()) {
        val _tmpKey_1: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        }
        if (_tmpKey_1 != null) {
          if (_map.containsKey(_tmpKey_1)) {
            val _item: BlockEntity = BlockEntity()
            val _tmpId: Long?
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _stmt.getLong(_columnIndexOfId)
            }
            _item.id = _tmpId
            val _tmpBlockTypeId: Int?
            if (_stmt.isNull(_columnIndexOfBlockTypeId)) {
              _tmpBlockTypeId = null
            } else {
              _tmpBlockTypeId = _stmt.getLong(_columnIndexOfBlockTypeId).toInt()
            }
            _item.blockTypeId = _tmpBlockTypeId
            val _tmpDefId: Int?
            if (_stmt.isNull(_columnIndexOfDefId)) {
              _tmpDefId = null
            } else {
              _tmpDefId = _stmt.getLong(_columnIndexOfDefId).toInt()
            }
            _item.defId = _tmpDefId
            val _tmpNextBlockId: Long?
            if (_stmt.isNull(_columnIndexOfNextBlockId)) {
              _tmpNextBlockId = null
            } else {
              _tmpNextBlockId = _stmt.getLong(_columnIndexOfNextBlockId)
            }
            _item.nextBlockId = _tmpNextBlockId
            val _tmpFallbackId: Long?
            if (_stmt.isNull(_columnIndexOfFallbackId)) {
              _tmpFallbackId = null
            } else {
              _tmpFallbackId = _stmt.getLong(_columnIndexOfFallbackId)
            }
            _item.fallbackId = _tmpFallbackId
            val _tmpParentId: Long?
            if (_stmt.isNull(_columnIndexOfParentId)) {
              _tmpParentId = null
            } else {
              _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
            }
            _item.parentId = _tmpParentId
            val _tmpTitle: String?
            if (_stmt.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            }
            _item.title = _tmpTitle
            val _tmpDescription: String?
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription)
            }
            _item.description = _tmpDescription
            // The fetched entity carries only its own columns; its own next, fallback and children
            // are not loaded, so relations reach one level deep.
            _map.put(_tmpKey_1, _item)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Gathers children: for each parent id in _map, every blocks row whose parentId equals it is
   * appended to that id's list. Unlike the other fetchers the values are lists created by the
   * caller, and they are filled rather than replaced.
   */
  private fun __fetchRelationshipblocksParent(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<BlockEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for a single query: fetch in smaller batches.
    if (_map.size() > 999) {
      // The true flag tells the batching helper that the map values are collections rather than
      // single entities.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipblocksParent(_connection, _tmpMap)
        Unit
      }
      return
    }
    val _sql: String = buildString {
      // Filters on parentId instead of id, because the map keys are parent ids and any number of
      // rows may match one key.
      append("SELECT `id`,`blockTypeId`,`defId`,`nextBlockId`,`fallbackId`,`parentId`,`title`,`description` FROM `blocks` WHERE `parentId` IN (")
      val _inputSize: Int = _map.size()
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _tmpKey: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _tmpKey)
      _argIndex++
    }
    try {
      // The relation key is the parentId column, not id, since rows are grouped under their
      // parent.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfBlockTypeId: Int = 1
      val _columnIndexOfDefId: Int = 2
      val _columnIndexOfNextBlockId: Int = 3
      val _columnIndexOfFallbackId: Int = 4
      val _columnIndexOfParentId: Int = 5
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      while (_stmt.step()) {
        val _tmpKey_1: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        }
        if (_tmpKey_1 != null) {
          // get returns the list for this parent; a null result means the row's parentId is not
          // among this batch's keys, and the row is skipped.
          val _tmpRelation: MutableList<BlockEntity>? = _map.get(_tmpKey_1)
          if (_tmpRelation != null) {
            val _item_1: BlockEntity = BlockEntity()
            val _tmpId: Long?
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _stmt.getLong(_columnIndexOfId)
            }
            _item_1.id = _tmpId
            val _tmpBlockTypeId: Int?
            if (_stmt.isNull(_columnIndexOfBlockTypeId)) {
              _tmpBlockTypeId = null
            } else {
              _tmpBlockTypeId = _stmt.getLong(_columnIndexOfBlockTypeId).toInt()
            }
            _item_1.blockTypeId = _tmpBlockTypeId
            val _tmpDefId: Int?
            if (_stmt.isNull(_columnIndexOfDefId)) {
              _tmpDefId = null
            } else {
              _tmpDefId = _stmt.getLong(_columnIndexOfDefId).toInt()
            }
            _item_1.defId = _tmpDefId
            val _tmpNextBlockId: Long?
            if (_stmt.isNull(_columnIndexOfNextBlockId)) {
              _tmpNextBlockId = null
            } else {
              _tmpNextBlockId = _stmt.getLong(_columnIndexOfNextBlockId)
            }
            _item_1.nextBlockId = _tmpNextBlockId
            val _tmpFallbackId: Long?
            if (_stmt.isNull(_columnIndexOfFallbackId)) {
              _tmpFallbackId = null
            } else {
              _tmpFallbackId = _stmt.getLong(_columnIndexOfFallbackId)
            }
            _item_1.fallbackId = _tmpFallbackId
            val _tmpParentId: Long?
            if (_stmt.isNull(_columnIndexOfParentId)) {
              _tmpParentId = null
            } else {
              _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
            }
            _item_1.parentId = _tmpParentId
            val _tmpTitle: String?
            if (_stmt.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            }
            _item_1.title = _tmpTitle
            val _tmpDescription: String?
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription)
            }
            _item_1.description = _tmpDescription
            // Rows are appended in the order the query returns them; a parent whose children are
            // blocks 11 and 12 ends up with both in one list.
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists the type converter classes this DAO depends on; the list is empty because every field
   * maps directly to an integer or text column.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
