package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import ai.taldatec.app.data.local.entities.localize.LocalizeEntity
import ai.taldatec.app.data.local.entities.localize.LocalizedEntity
import ai.taldatec.app.data.local.models.LocalizeModel
import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room implementation of [LocalizeDao]. A localize row holds a text key, optionally for one
 * channel type; its localized rows hold the translations. A LocalizeModel comes with both.
 */
public class LocalizeDao_Impl(
  private val __db: RoomDatabase,
) : LocalizeDao {
  // An id of 0 is stored as NULL so that SQLite assigns a new id.
  private val __insertAdapterOfLocalizeEntity: EntityInsertAdapter<LocalizeEntity> =
      object : EntityInsertAdapter<LocalizeEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `localize` (`id`,`text`,`channelTypeId`) VALUES (nullif(?, 0),?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LocalizeEntity) {
      bindLocalize(statement, entity)
    }
  }

  private val __deleteAdapterOfLocalizeEntity: EntityDeleteOrUpdateAdapter<LocalizeEntity> =
      object : EntityDeleteOrUpdateAdapter<LocalizeEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `localize` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: LocalizeEntity) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  private val __updateAdapterOfLocalizeEntity: EntityDeleteOrUpdateAdapter<LocalizeEntity> =
      object : EntityDeleteOrUpdateAdapter<LocalizeEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `localize` SET `id` = ?,`text` = ?,`channelTypeId` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: LocalizeEntity) {
      bindLocalize(statement, entity)
      statement.bindLong(4, entity.id.toLong())
    }
  }

  private val __insertAdapterOfLocalizedEntity: EntityInsertAdapter<LocalizedEntity> =
      object : EntityInsertAdapter<LocalizedEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `localized` (`id`,`localizeId`,`text`,`locale`) VALUES (nullif(?, 0),?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LocalizedEntity) {
      bindLocalized(statement, entity)
    }
  }

  private val __deleteAdapterOfLocalizedEntity: EntityDeleteOrUpdateAdapter<LocalizedEntity> =
      object : EntityDeleteOrUpdateAdapter<LocalizedEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `localized` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: LocalizedEntity) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  private val __updateAdapterOfLocalizedEntity: EntityDeleteOrUpdateAdapter<LocalizedEntity> =
      object : EntityDeleteOrUpdateAdapter<LocalizedEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `localized` SET `id` = ?,`localizeId` = ?,`text` = ?,`locale` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: LocalizedEntity) {
      bindLocalized(statement, entity)
      statement.bindLong(5, entity.id.toLong())
    }
  }

  // The channel type relation reader lives in RecipientDao_Impl.
  private val __recipientDao: RecipientDao_Impl by lazy { RecipientDao_Impl(__db) }

  override suspend fun `get`(id: Long): LocalizeModel? = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM localize WHERE id = ? LIMIT 1")
    try {
      _stmt.bindLong(1, id)
      readLocalizeModels(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun `get`(key: String): LocalizeModel? = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM localize WHERE text = ? LIMIT 1")
    try {
      _stmt.bindText(1, key)
      readLocalizeModels(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  /**
   * A null channelTypeId matches rows that have no channel type.
   */
  override suspend fun `get`(channelTypeId: Int?, key: String): LocalizeModel? = performSuspending(__db, true, true) { _connection ->
    getByChannelTypeAndText(channelTypeId, key, this, _connection)
  }

  override suspend fun getAll(): List<LocalizeModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM localize")
    try {
      readLocalizeModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun insert(entity: LocalizeEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocalizeEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun insertAll(entities: List<LocalizeEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocalizeEntity.insertAndReturnIdsList(_connection, entities)
  }

  override suspend fun update(entity: LocalizeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfLocalizeEntity.handle(_connection, entity)
  }

  override suspend fun delete(entity: LocalizeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfLocalizeEntity.handle(_connection, entity)
  }

  override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM localize")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getAllLocalizations(): List<LocalizeEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM localize")
    try {
      val _result: MutableList<LocalizeEntity> = ArrayList()
      while (_stmt.step()) {
        _result.add(readLocalizeEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  override suspend fun insert(entity: LocalizedEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocalizedEntity.insertAndReturnId(_connection, entity)
  }

  override suspend fun update(entity: LocalizedEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfLocalizedEntity.handle(_connection, entity)
  }

  override suspend fun delete(entity: LocalizedEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfLocalizedEntity.handle(_connection, entity)
  }

  override suspend fun getAllLocalized(): List<LocalizedEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM localized")
    try {
      val _result: MutableList<LocalizedEntity> = ArrayList()
      while (_stmt.step()) {
        _result.add(readLocalizedEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  override suspend fun insertAllLocalized(entities: List<LocalizedEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocalizedEntity.insertAndReturnIdsList(_connection, entities)
  }

  private fun readLocalizeModels(_connection: SQLiteConnection, _stmt: SQLiteStatement): List<LocalizeModel> {
    val _entities: MutableList<LocalizeEntity> = ArrayList()
    while (_stmt.step()) {
      _entities.add(readLocalizeEntity(_stmt))
    }
    val _collectionChannelType: LongSparseArray<ChannelTypeEntity?> = LongSparseArray()
    val _collectionLocalizedList: LongSparseArray<MutableList<LocalizedEntity>> = LongSparseArray()
    for (_entity: LocalizeEntity in _entities) {
      _entity.channelTypeId?.let { _collectionChannelType.put(it.toLong(), null) }
      _collectionLocalizedList.put(_entity.id.toLong(), ArrayList())
    }
    __recipientDao.__fetchRelationshipChannelTypes(_connection, _collectionChannelType)
    if (!_collectionLocalizedList.isEmpty()) {
      val _localizedStmt: SQLiteStatement = JobDao_Impl.prepareIn(_connection, "SELECT * FROM `localized` WHERE `localizeId` IN (", _collectionLocalizedList)
      try {
        while (_localizedStmt.step()) {
          val _item: LocalizedEntity = readLocalizedEntity(_localizedStmt)
          _item.localizeId?.let { _collectionLocalizedList.get(it.toLong())?.add(_item) }
        }
      } finally {
        _localizedStmt.close()
      }
    }
    return _entities.map { _entity ->
      LocalizeModel().apply {
        entity = _entity
        channelType = _entity.channelTypeId?.let { _collectionChannelType.get(it.toLong()) }
        localizedList = _collectionLocalizedList.get(_entity.id.toLong()) ?: ArrayList()
      }
    }
  }

  public companion object {
    /** The body of [get] by channel type and text, run on [connection]. */
    @JvmStatic
    public fun getByChannelTypeAndText(channelTypeId: Int?, key: String, dao: LocalizeDao_Impl, connection: SQLiteConnection): LocalizeModel? {
      val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM localize WHERE text = ? AND channelTypeId IS ? LIMIT 1")
      try {
        _stmt.bindText(1, key)
        if (channelTypeId == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindLong(2, channelTypeId.toLong())
        }
        return dao.readLocalizeModels(connection, _stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }

    private fun bindLocalize(statement: SQLiteStatement, entity: LocalizeEntity) {
      statement.bindLong(1, entity.id.toLong())
      val _tmpText: String? = entity.text
      if (_tmpText == null) statement.bindNull(2) else statement.bindText(2, _tmpText)
      val _tmpChannelTypeId: Int? = entity.channelTypeId
      if (_tmpChannelTypeId == null) statement.bindNull(3) else statement.bindLong(3, _tmpChannelTypeId.toLong())
    }

    private fun bindLocalized(statement: SQLiteStatement, entity: LocalizedEntity) {
      statement.bindLong(1, entity.id.toLong())
      val _tmpLocalizeId: Int? = entity.localizeId
      if (_tmpLocalizeId == null) statement.bindNull(2) else statement.bindLong(2, _tmpLocalizeId.toLong())
      val _tmpText: String? = entity.text
      if (_tmpText == null) statement.bindNull(3) else statement.bindText(3, _tmpText)
      val _tmpLocale: String? = entity.locale
      if (_tmpLocale == null) statement.bindNull(4) else statement.bindText(4, _tmpLocale)
    }

    private fun readLocalizeEntity(_stmt: SQLiteStatement): LocalizeEntity {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfChannelTypeId: Int = getColumnIndexOrThrow(_stmt, "channelTypeId")
      val _item: LocalizeEntity = LocalizeEntity()
      _item.id = _stmt.getLong(_columnIndexOfId).toInt()
      _item.text = if (_stmt.isNull(_columnIndexOfText)) null else _stmt.getText(_columnIndexOfText)
      _item.channelTypeId = if (_stmt.isNull(_columnIndexOfChannelTypeId)) null else _stmt.getLong(_columnIndexOfChannelTypeId).toInt()
      return _item
    }

    private fun readLocalizedEntity(_stmt: SQLiteStatement): LocalizedEntity {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfLocalizeId: Int = getColumnIndexOrThrow(_stmt, "localizeId")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfLocale: Int = getColumnIndexOrThrow(_stmt, "locale")
      val _item: LocalizedEntity = LocalizedEntity()
      _item.id = _stmt.getLong(_columnIndexOfId).toInt()
      _item.localizeId = if (_stmt.isNull(_columnIndexOfLocalizeId)) null else _stmt.getLong(_columnIndexOfLocalizeId).toInt()
      _item.text = if (_stmt.isNull(_columnIndexOfText)) null else _stmt.getText(_columnIndexOfText)
      _item.locale = if (_stmt.isNull(_columnIndexOfLocale)) null else _stmt.getText(_columnIndexOfLocale)
      return _item
    }

    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
