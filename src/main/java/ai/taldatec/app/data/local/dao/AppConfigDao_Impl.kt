/*
 * Implements AppConfigDao over a RoomDatabase. The constructor builds one insert, one delete and
 * one update adapter, each holding its SQL and a bind step, and every method runs inside
 * performSuspending on a connection from __db. Writes hand the entity to an adapter. Reads prepare
 * a statement, resolve column indexes by name, copy each row into a new AppConfigEntity, and close
 * the statement in finally. All five columns are integers, read as Long and narrowed to Int.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.app.AppConfigEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(
  "ArrayInDataClass",
  "CAST_NEVER_SUCCEEDS",
  "REDUNDANT_PROJECTION",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
)
public class AppConfigDao_Impl(
  __db: RoomDatabase,
) : AppConfigDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAppConfigEntity: EntityInsertAdapter<AppConfigEntity>

  private val __deleteAdapterOfAppConfigEntity: EntityDeleteOrUpdateAdapter<AppConfigEntity>

  private val __updateAdapterOfAppConfigEntity: EntityDeleteOrUpdateAdapter<AppConfigEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAppConfigEntity = object : EntityInsertAdapter<AppConfigEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `appConfigs` (`id`,`dataSource`,`dataVersion`,`resourcesDataSource`,`resourcesVersion`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppConfigEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.dataSource.toLong())
        statement.bindLong(3, entity.dataVersion.toLong())
        statement.bindLong(4, entity.resourcesDataSource.toLong())
        statement.bindLong(5, entity.resourcesVersion.toLong())
      }
    }
    this.__deleteAdapterOfAppConfigEntity = object : EntityDeleteOrUpdateAdapter<AppConfigEntity>()
        {
      // Only the id takes part in the match, so the entity's other fields do not affect which row
      // is deleted.
      protected override fun createQuery(): String = "DELETE FROM `appConfigs` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AppConfigEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfAppConfigEntity = object : EntityDeleteOrUpdateAdapter<AppConfigEntity>()
        {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `appConfigs` SET `id` = ?,`dataSource` = ?,`dataVersion` = ?,`resourcesDataSource` = ?,`resourcesVersion` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AppConfigEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.dataSource.toLong())
        statement.bindLong(3, entity.dataVersion.toLong())
        statement.bindLong(4, entity.resourcesDataSource.toLong())
        statement.bindLong(5, entity.resourcesVersion.toLong())
        // Position 6 repeats the id as the WHERE key; if no row has that id, the table stays
        // unchanged.
        statement.bindLong(6, entity.id.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction and returns the row id of the inserted row.
   */
  public override suspend fun insert(entity: AppConfigEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfAppConfigEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * The whole list runs in one transaction, so an exception on any entity rolls back the rows
   * inserted before it.
   */
  public override suspend fun insertAll(entities: List<AppConfigEntity>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAppConfigEntity.insertAndReturnIdsList(_connection, entities)
  }

  public override suspend fun delete(entity: AppConfigEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfAppConfigEntity.handle(_connection, entity)
  }

  public override suspend fun update(entity: AppConfigEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfAppConfigEntity.handle(_connection, entity)
  }

  /**
   * Opened read-only. At most one row is read, so when no row has the id the result is null.
   */
  public override suspend fun `get`(id: Int): AppConfigEntity? = performSuspending(__db, true,
      true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM appConfigs WHERE id = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      // Resolving indexes by name makes a missing column throw instead of reading a wrong one.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDataSource: Int = getColumnIndexOrThrow(_stmt, "dataSource")
      val _columnIndexOfDataVersion: Int = getColumnIndexOrThrow(_stmt, "dataVersion")
      val _columnIndexOfResourcesDataSource: Int = getColumnIndexOrThrow(_stmt,
          "resourcesDataSource")
      val _columnIndexOfResourcesVersion: Int = getColumnIndexOrThrow(_stmt, "resourcesVersion")
      val _result: AppConfigEntity?
      if (_stmt.step()) {
        // The entity is built with its no-argument constructor and then filled field by field.
        _result = AppConfigEntity()
        // toInt keeps only the low 32 bits, so a stored value outside Int range comes back
        // changed.
        _result.id = _stmt.getLong(_columnIndexOfId).toInt()
        _result.dataSource = _stmt.getLong(_columnIndexOfDataSource).toInt()
        _result.dataVersion = _stmt.getLong(_columnIndexOfDataVersion).toInt()
        _result.resourcesDataSource = _stmt.getLong(_columnIndexOfResourcesDataSource).toInt()
        _result.resourcesVersion = _stmt.getLong(_columnIndexOfResourcesVersion).toInt()
      } else {
        _result = null
      }
      _result
    } finally {
      // Closing in finally releases the statement even when binding or reading throws.
      _stmt.close()
    }
  }

  /**
   * An empty table gives an empty list, not null. With no ORDER BY, rows come in whatever order
   * SQLite scans them.
   */
  public override suspend fun getAll(): List<AppConfigEntity> = performSuspending(__db, true, true)
      { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM appConfigs")
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDataSource: Int = getColumnIndexOrThrow(_stmt, "dataSource")
      val _columnIndexOfDataVersion: Int = getColumnIndexOrThrow(_stmt, "dataVersion")
      val _columnIndexOfResourcesDataSource: Int = getColumnIndexOrThrow(_stmt,
          "resourcesDataSource")
      val _columnIndexOfResourcesVersion: Int = getColumnIndexOrThrow(_stmt, "resourcesVersion")
      val _result: MutableList<AppConfigEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AppConfigEntity
        _item = AppConfigEntity()
        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
        _item.dataSource = _stmt.getLong(_columnIndexOfDataSource).toInt()
        _item.dataVersion = _stmt.getLong(_columnIndexOfDataVersion).toInt()
        _item.resourcesDataSource = _stmt.getLong(_columnIndexOfResourcesDataSource).toInt()
        _item.resourcesVersion = _stmt.getLong(_columnIndexOfResourcesVersion).toInt()
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs in a write transaction; a single step() executes the DELETE, which returns no rows.
   */
  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM appConfigs")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list: no type converter is used, since every column binds and reads as a
     * plain integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
