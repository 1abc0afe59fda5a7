package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.action.ActionTypeEntity
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room implementation of [ActionTypeDao] backed by the `actionTypes` table.
 */
public class ActionTypeDao_Impl(
  private val __db: RoomDatabase,
) : ActionTypeDao {
  private val __insertAdapterOfActionTypeEntity: EntityInsertAdapter<ActionTypeEntity> =
      object : EntityInsertAdapter<ActionTypeEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `actionTypes` (`id`,`name`,`description`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ActionTypeEntity) {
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

  override suspend fun insert(entity: ActionTypeEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfActionTypeEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun insertAll(entities: List<ActionTypeEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfActionTypeEntity.insertAndReturnIdsList(_connection, entities)
  }

  override suspend fun getAll(): List<ActionTypeEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM actionTypes")
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _result: MutableList<ActionTypeEntity> = ArrayList()
      while (_stmt.step()) {
        val _item: ActionTypeEntity = ActionTypeEntity()
        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
        _item.name = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
        _item.description = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM actionTypes")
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
