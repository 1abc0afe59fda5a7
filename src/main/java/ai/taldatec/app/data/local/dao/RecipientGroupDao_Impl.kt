/*
 * Implements RecipientGroupDao against the recipientGroups table of a RoomDatabase. Inserts,
 * deletes and updates go through three statement adapters that are built once in init and reused.
 * The reads and clearAll prepare their SQL on each call. Every method runs its work inside
 * performSuspending, which supplies the connection; the second argument is true only for the two
 * reads. Nullable name and description are written as SQL NULL and read back as null, and the Int
 * id is stored as a 64-bit integer.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class RecipientGroupDao_Impl(
  __db: RoomDatabase,
) : RecipientGroupDao {
  private val __db: RoomDatabase

  /**
   * INSERT OR REPLACE means a row whose id already exists is replaced rather than rejected, so
   * insert and insertAll do not fail on a duplicate id.
   */
  private val __insertAdapterOfRecipientGroupEntity: EntityInsertAdapter<RecipientGroupEntity>

  private val __deleteAdapterOfRecipientGroupEntity: EntityDeleteOrUpdateAdapter<RecipientGroupEntity>

  private val __updateAdapterOfRecipientGroupEntity: EntityDeleteOrUpdateAdapter<RecipientGroupEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfRecipientGroupEntity = object : EntityInsertAdapter<RecipientGroupEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recipientGroups` (`id`,`name`,`description`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecipientGroupEntity) {
        // SQLite binds integers as 64-bit, so the Int id is widened; the reads narrow it back with
        // toInt.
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
      }
    }
    this.__deleteAdapterOfRecipientGroupEntity = object : EntityDeleteOrUpdateAdapter<RecipientGroupEntity>() {
      // Only the id is bound, so name and description on the passed entity do not affect which row
      // is deleted; a missing id deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `recipientGroups` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RecipientGroupEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfRecipientGroupEntity = object : EntityDeleteOrUpdateAdapter<RecipientGroupEntity>() {
      // OR ABORT makes a constraint violation fail this statement and throw, instead of replacing
      // another row.
      protected override fun createQuery(): String = "UPDATE OR ABORT `recipientGroups` SET `id` = ?,`name` = ?,`description` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RecipientGroupEntity) {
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
        // Parameter 4 is the WHERE key and repeats the id from parameter 1, so the row is matched
        // and keeps the same key; an entity whose id has no row changes nothing.
        statement.bindLong(4, entity.id.toLong())
      }
    }
  }

  /**
   * The returned Long is the rowid SQLite reports for the inserted or replacing row.
   */
  public override suspend fun insert(entity: RecipientGroupEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfRecipientGroupEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Returns one id per entity in list order, so ids[i] belongs to entities[i].
   */
  public override suspend fun insertAll(entities: List<RecipientGroupEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfRecipientGroupEntity.insertAndReturnIdsList(_connection, entities)
    _result
  }

  public override suspend fun delete(entity: RecipientGroupEntity) {
    performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfRecipientGroupEntity.handle(_connection, entity)
    }
  }

  public override suspend fun update(entity: RecipientGroupEntity) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfRecipientGroupEntity.handle(_connection, entity)
    }
  }

  public override suspend fun clearAll() {
    // Unlike the adapter-based writes, this prepares a fresh statement on each call and removes
    // every row in one step.
    val _sql: String = "DELETE FROM recipientGroups"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        // Closing in finally releases the statement even when step throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<RecipientGroupEntity> {
    val _sql: String = "SELECT * FROM recipientGroups"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name once before the loop, so the column order of SELECT * does
        // not matter; a missing column throws instead of reading the wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _result: MutableList<RecipientGroupEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecipientGroupEntity
          val _tmpId: Int
          // toInt keeps only the low 32 bits of the stored value, so an id of 4294967297 would
          // read back as 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          // The entity is built with its no-argument constructor and then filled, so every field
          // it has besides these three keeps its default.
          _item = RecipientGroupEntity().apply {
            id = _tmpId
            name = _tmpName
            description = _tmpDescription
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun get(id: Long): RecipientGroupEntity? {
    val _sql: String = "SELECT * FROM recipientGroups WHERE id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding at index 1 fills the single ? in the WHERE clause.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _result: RecipientGroupEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          _result = RecipientGroupEntity().apply {
            this.id = _tmpId
            name = _tmpName
            description = _tmpDescription
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The columns are only integers and text, so no type converters are registered.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
