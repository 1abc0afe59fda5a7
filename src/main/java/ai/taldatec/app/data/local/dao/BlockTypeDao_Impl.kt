/*
 * Implements BlockTypeDao on a RoomDatabase with SQL against the blockTypes table, mapping its id,
 * name and description columns to BlockTypeEntity. Three adapters built once in init hold the
 * insert, delete and update statements and their bindings. Each write method hands the entity to
 * one adapter, while the two reads prepare their own SELECT, step through rows and build entities
 * field by field. Every call goes through performSuspending on the same database, marked read-only
 * only for the reads and run in a transaction in all cases.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.block.BlockTypeEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "CanBeVal", "LocalVariableName", "RedundantVisibilityModifier", "PrivatePropertyName", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER", "ConvertSecondaryConstructorToPrimary", "ClassName", "MemberVisibilityCanBePrivate", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "USELESS_ELVIS", "RedundantNullableReturnType", "NON_NULL_SMART_CAST_TO_USELESS_ELVIS", "UNCHECKED_CAST"])
public class BlockTypeDao_Impl(
  __db: RoomDatabase,
) : BlockTypeDao {
  private val __db: RoomDatabase

  /**
   * Built in init and reused for every insert; only the statement text and binding live here,
   * while the connection comes from each call.
   */
  private val __insertAdapterOfBlockTypeEntity: EntityInsertAdapter<BlockTypeEntity>

  private val __deleteAdapterOfBlockTypeEntity: EntityDeleteOrUpdateAdapter<BlockTypeEntity>

  private val __updateAdapterOfBlockTypeEntity: EntityDeleteOrUpdateAdapter<BlockTypeEntity>
  init {
    this.__db = __db
    // SQLite placeholders are numbered from 1, so the binding order must match the column list: 1
    // id, 2 name, 3 description.
    this.__insertAdapterOfBlockTypeEntity = object : EntityInsertAdapter<BlockTypeEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `blockTypes` (`id`,`name`,`description`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BlockTypeEntity) {
        // id is an Int in the entity and is widened to Long for SQLite; the reads narrow it back
        // with toInt.
        statement.bindLong(1, entity.id.toLong())
        val _tmpName: String? = entity.name
        // A missing name is bound with bindNull, because bindText takes a non-null String;
        // description is handled the same way.
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDescription)
        }
      }
    }
    // Deletes match only on id, so the name and description of the passed entity are ignored; an
    // id with no row deletes nothing.
    this.__deleteAdapterOfBlockTypeEntity = object : EntityDeleteOrUpdateAdapter<BlockTypeEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `blockTypes` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BlockTypeEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfBlockTypeEntity = object : EntityDeleteOrUpdateAdapter<BlockTypeEntity>() {
      // The id is bound both as the new value and as the WHERE key, so an update never moves a row
      // to another id; OR ABORT makes a constraint failure cancel the statement.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `blockTypes` SET `id` = ?,`name` = ?,`description` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BlockTypeEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDescription)
        }
        // Position 4 is the WHERE id and carries the same value as position 1, which finds the row
        // and keeps it in place.
        statement.bindLong(4, entity.id.toLong())
      }
    }
  }

  /**
   * The flags passed here are isReadOnly false and inTransaction true; the result is the rowid of
   * the inserted or replacing row.
   */
  public override suspend fun insert(block: BlockTypeEntity): Long = performSuspending(this.__db, false, true, { _connection ->
    __insertAdapterOfBlockTypeEntity.insertAndReturnId(_connection, block)
  })

  /**
   * Returns one id per entity, in list order.
   */
  public override suspend fun insertAll(blockTypes: List<BlockTypeEntity>): List<Long> = performSuspending(this.__db, false, true, { _connection ->
    __insertAdapterOfBlockTypeEntity.insertAndReturnIdsList(_connection, blockTypes)
  })

  public override suspend fun delete(block: BlockTypeEntity): Unit = performSuspending(this.__db, false, true, { _connection ->
    __deleteAdapterOfBlockTypeEntity.handle(_connection, block)
  })

  public override suspend fun update(block: BlockTypeEntity): Unit = performSuspending(this.__db, false, true, { _connection ->
    __updateAdapterOfBlockTypeEntity.handle(_connection, block)
  })

  /**
   * Columns are looked up by name once before the loop, so column order in the table does not
   * matter, but a missing column throws before any row is read; an empty table yields an empty
   * list.
   */
  public override suspend fun getAll(): List<BlockTypeEntity> {
    val _sql: String = "SELECT * FROM blockTypes"
    return performSuspending(this.__db, true, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _result: MutableList<BlockTypeEntity> = mutableListOf<BlockTypeEntity>()
        while (_stmt.step()) {
          val _item: BlockTypeEntity
          val _tmpId: Int
          // The round trip is exact only for ids within Int range; for example, a stored
          // 4294967297 reads back as 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          // The entity is built with its no-argument constructor and filled by assigning
          // properties, so id, name and description must stay settable.
          _item = BlockTypeEntity()
          _item.id = _tmpId
          _item.name = _tmpName
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          _item.description = _tmpDescription
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun get(id: Long): BlockTypeEntity? {
    val _sql: String = "SELECT * FROM blockTypes WHERE id = ?"
    return performSuspending(this.__db, true, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _result: BlockTypeEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          _result = BlockTypeEntity()
          _result.id = _tmpId
          _result.name = _tmpName
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          _result.description = _tmpDescription
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun clearAll() {
    val _sql: String = "DELETE FROM blockTypes"
    // A single step executes the DELETE; it yields no rows, so the Boolean from step is discarded
    // and the function returns Unit.
    return performSuspending(this.__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  public companion object {
    /**
     * Empty because every column maps directly to Long or String, so this DAO needs no type
     * converter classes.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
