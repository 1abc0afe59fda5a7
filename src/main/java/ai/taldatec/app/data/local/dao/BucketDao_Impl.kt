package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.bucket.BucketCategoryEntity
import ai.taldatec.app.data.local.entities.bucket.BucketEntity
import ai.taldatec.app.data.local.entities.bucket.BucketMessageEntity
import ai.taldatec.app.data.local.models.BucketCategoryModel
import ai.taldatec.app.data.local.models.BucketModel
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
 * Room implementation of [BucketDao] over bucketCategories, buckets and bucketMessages. A
 * BucketModel comes with its messages and its category; a BucketCategoryModel with its buckets.
 */
public class BucketDao_Impl(
  private val __db: RoomDatabase,
) : BucketDao {
  private val __insertAdapterOfBucketCategoryEntity: EntityInsertAdapter<BucketCategoryEntity> =
      object : EntityInsertAdapter<BucketCategoryEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `bucketCategories` (`id`,`name`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: BucketCategoryEntity) {
      bindBucketCategory(statement, entity)
    }
  }

  private val __deleteAdapterOfBucketCategoryEntity: EntityDeleteOrUpdateAdapter<BucketCategoryEntity> =
      object : EntityDeleteOrUpdateAdapter<BucketCategoryEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `bucketCategories` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: BucketCategoryEntity) {
      bindNullableLong(statement, 1, entity.id)
    }
  }

  private val __updateAdapterOfBucketCategoryEntity: EntityDeleteOrUpdateAdapter<BucketCategoryEntity> =
      object : EntityDeleteOrUpdateAdapter<BucketCategoryEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `bucketCategories` SET `id` = ?,`name` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: BucketCategoryEntity) {
      bindBucketCategory(statement, entity)
      bindNullableLong(statement, 3, entity.id)
    }
  }

  private val __insertAdapterOfBucketEntity: EntityInsertAdapter<BucketEntity> =
      object : EntityInsertAdapter<BucketEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `buckets` (`id`,`categoryId`,`name`,`description`,`colorName`,`colorCode`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: BucketEntity) {
      bindBucket(statement, entity)
    }
  }

  private val __deleteAdapterOfBucketEntity: EntityDeleteOrUpdateAdapter<BucketEntity> =
      object : EntityDeleteOrUpdateAdapter<BucketEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `buckets` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: BucketEntity) {
      bindNullableLong(statement, 1, entity.id)
    }
  }

  private val __updateAdapterOfBucketEntity: EntityDeleteOrUpdateAdapter<BucketEntity> =
      object : EntityDeleteOrUpdateAdapter<BucketEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `buckets` SET `id` = ?,`categoryId` = ?,`name` = ?,`description` = ?,`colorName` = ?,`colorCode` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: BucketEntity) {
      bindBucket(statement, entity)
      bindNullableLong(statement, 7, entity.id)
    }
  }

  private val __insertAdapterOfBucketMessageEntity: EntityInsertAdapter<BucketMessageEntity> =
      object : EntityInsertAdapter<BucketMessageEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `bucketMessages` (`id`,`bucketId`,`message`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: BucketMessageEntity) {
      bindBucketMessage(statement, entity)
    }
  }

  private val __deleteAdapterOfBucketMessageEntity: EntityDeleteOrUpdateAdapter<BucketMessageEntity> =
      object : EntityDeleteOrUpdateAdapter<BucketMessageEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `bucketMessages` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: BucketMessageEntity) {
      bindNullableLong(statement, 1, entity.id)
    }
  }

  private val __updateAdapterOfBucketMessageEntity: EntityDeleteOrUpdateAdapter<BucketMessageEntity> =
      object : EntityDeleteOrUpdateAdapter<BucketMessageEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `bucketMessages` SET `id` = ?,`bucketId` = ?,`message` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: BucketMessageEntity) {
      bindBucketMessage(statement, entity)
      bindNullableLong(statement, 4, entity.id)
    }
  }

  // The bucket relation readers live in TaskDao_Impl, which loads the buckets of a task.
  private val __taskDao: TaskDao_Impl by lazy { TaskDao_Impl(__db) }

  // ===== BUCKET-CATEGORY =====

  override suspend fun getAllBucketCategories(): List<BucketCategoryEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM bucketCategories")
    try {
      val _result: MutableList<BucketCategoryEntity> = ArrayList()
      while (_stmt.step()) {
        _result.add(readBucketCategoryEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getAll(): List<BucketCategoryModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM bucketCategories")
    try {
      readBucketCategoryModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun `get`(id: Long): BucketCategoryModel? = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM bucketCategories WHERE id = ? LIMIT 1")
    try {
      _stmt.bindLong(1, id)
      readBucketCategoryModels(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun insert(categoryDetails: BucketCategoryEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBucketCategoryEntity.insertAndReturnId(_connection, categoryDetails)
  }

  override suspend fun insertAll(categories: List<BucketCategoryEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBucketCategoryEntity.insertAndReturnIdsList(_connection, categories)
  }

  override suspend fun delete(categoryDetails: BucketCategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBucketCategoryEntity.handle(_connection, categoryDetails)
  }

  override suspend fun update(categoryDetails: BucketCategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBucketCategoryEntity.handle(_connection, categoryDetails)
  }

  // ===== BUCKET =====

  override suspend fun getAllBuckets(): List<BucketModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM buckets")
    try {
      readBucketModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getAllBucketsByCategoryId(id: Long): List<BucketModel> = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM buckets WHERE categoryId = ?")
    try {
      _stmt.bindLong(1, id)
      readBucketModels(_connection, _stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getBucket(id: Long): BucketModel? = performSuspending(__db, true, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM buckets WHERE id = ?")
    try {
      _stmt.bindLong(1, id)
      readBucketModels(_connection, _stmt).firstOrNull()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun insert(bucketDetails: BucketEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBucketEntity.insertAndReturnId(_connection, bucketDetails)
  }

  override suspend fun insertAllBuckets(bucketDetails: List<BucketEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBucketEntity.insertAndReturnIdsList(_connection, bucketDetails)
  }

  override suspend fun update(bucketDetails: BucketEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBucketEntity.handle(_connection, bucketDetails)
  }

  override suspend fun delete(bucketDetails: BucketEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBucketEntity.handle(_connection, bucketDetails)
  }

  override suspend fun deleteAllBuckets(bucketDetails: List<BucketEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBucketEntity.handleMultiple(_connection, bucketDetails)
  }

  override suspend fun clearAllBuckets(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM buckets")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  // ===== BUCKET-MESSAGE =====

  override suspend fun getAllBucketMessages(): List<BucketMessageEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM bucketMessages")
    try {
      readBucketMessages(_stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun getAllBucketMessagesByBucketId(id: Long): List<BucketMessageEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM bucketMessages WHERE bucketId = ?")
    try {
      _stmt.bindLong(1, id)
      readBucketMessages(_stmt)
    } finally {
      _stmt.close()
    }
  }

  override suspend fun insert(bucketMessage: BucketMessageEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBucketMessageEntity.insertAndReturnId(_connection, bucketMessage)
  }

  override suspend fun insertAllBucketMessages(bucketMessages: List<BucketMessageEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBucketMessageEntity.insertAndReturnIdsList(_connection, bucketMessages)
  }

  override suspend fun update(bucketMessages: BucketMessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfBucketMessageEntity.handle(_connection, bucketMessages)
  }

  override suspend fun delete(bucketMessages: BucketMessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBucketMessageEntity.handle(_connection, bucketMessages)
  }

  override suspend fun deleteAllBucketMessages(bucketMessages: List<BucketMessageEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfBucketMessageEntity.handleMultiple(_connection, bucketMessages)
  }

  // ===== GLOBAL =====

  /**
   * Deleting the categories cascades to their buckets and from there to the bucket messages.
   */
  override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM bucketCategories")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun readBucketCategoryModels(_connection: SQLiteConnection, _stmt: SQLiteStatement): List<BucketCategoryModel> {
    val _entities: MutableList<BucketCategoryEntity> = ArrayList()
    while (_stmt.step()) {
      _entities.add(readBucketCategoryEntity(_stmt))
    }
    val _collectionBuckets: LongSparseArray<MutableList<BucketModel>> = LongSparseArray()
    for (_entity: BucketCategoryEntity in _entities) {
      _entity.id?.let { _collectionBuckets.put(it, ArrayList()) }
    }
    if (!_collectionBuckets.isEmpty()) {
      val _bucketStmt: SQLiteStatement = JobDao_Impl.prepareIn(_connection, "SELECT * FROM `buckets` WHERE `categoryId` IN (", _collectionBuckets)
      try {
        for (_item: BucketModel in readBucketModels(_connection, _bucketStmt)) {
          _item.entity?.categoryId?.let { _collectionBuckets.get(it)?.add(_item) }
        }
      } finally {
        _bucketStmt.close()
      }
    }
    return _entities.map { _entity ->
      BucketCategoryModel().apply {
        entity = _entity
        buckets = _entity.id?.let { _collectionBuckets.get(it) } ?: ArrayList()
      }
    }
  }

  private fun readBucketModels(_connection: SQLiteConnection, _stmt: SQLiteStatement): List<BucketModel> {
    val _entities: MutableList<BucketEntity> = ArrayList()
    while (_stmt.step()) {
      _entities.add(readBucketEntity(_stmt))
    }
    val _collectionBucketMessages: LongSparseArray<MutableList<BucketMessageEntity>> = LongSparseArray()
    val _collectionBucketCategory: LongSparseArray<BucketCategoryEntity?> = LongSparseArray()
    for (_entity: BucketEntity in _entities) {
      _entity.id?.let { _collectionBucketMessages.put(it, ArrayList()) }
      _entity.categoryId?.let { _collectionBucketCategory.put(it, null) }
    }
    __taskDao.fetchBucketMessagesRelationship(_connection, _collectionBucketMessages)
    __taskDao.fetchBucketCategoriesRelationship(_connection, _collectionBucketCategory)
    return _entities.map { _entity ->
      BucketModel().apply {
        entity = _entity
        bucketMessages = _entity.id?.let { _collectionBucketMessages.get(it) } ?: ArrayList()
        bucketCategory = _entity.categoryId?.let { _collectionBucketCategory.get(it) }
      }
    }
  }

  public companion object {
    private fun bindNullableLong(statement: SQLiteStatement, index: Int, value: Long?) {
      if (value == null) {
        statement.bindNull(index)
      } else {
        statement.bindLong(index, value)
      }
    }

    private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
      if (value == null) {
        statement.bindNull(index)
      } else {
        statement.bindText(index, value)
      }
    }

    private fun bindBucketCategory(statement: SQLiteStatement, entity: BucketCategoryEntity) {
      bindNullableLong(statement, 1, entity.id)
      bindNullableText(statement, 2, entity.name)
    }

    private fun bindBucket(statement: SQLiteStatement, entity: BucketEntity) {
      bindNullableLong(statement, 1, entity.id)
      bindNullableLong(statement, 2, entity.categoryId)
      bindNullableText(statement, 3, entity.name)
      bindNullableText(statement, 4, entity.description)
      bindNullableText(statement, 5, entity.colorName)
      bindNullableText(statement, 6, entity.colorCode)
    }

    private fun bindBucketMessage(statement: SQLiteStatement, entity: BucketMessageEntity) {
      bindNullableLong(statement, 1, entity.id)
      bindNullableLong(statement, 2, entity.bucketId)
      bindNullableText(statement, 3, entity.message)
    }

    private fun readBucketCategoryEntity(_stmt: SQLiteStatement): BucketCategoryEntity {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _item: BucketCategoryEntity = BucketCategoryEntity()
      _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
      _item.name = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
      return _item
    }

    private fun readBucketEntity(_stmt: SQLiteStatement): BucketEntity {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfColorName: Int = getColumnIndexOrThrow(_stmt, "colorName")
      val _columnIndexOfColorCode: Int = getColumnIndexOrThrow(_stmt, "colorCode")
      val _item: BucketEntity = BucketEntity()
      _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
      _item.categoryId = if (_stmt.isNull(_columnIndexOfCategoryId)) null else _stmt.getLong(_columnIndexOfCategoryId)
      _item.name = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
      _item.description = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
      _item.colorName = if (_stmt.isNull(_columnIndexOfColorName)) null else _stmt.getText(_columnIndexOfColorName)
      _item.colorCode = if (_stmt.isNull(_columnIndexOfColorCode)) null else _stmt.getText(_columnIndexOfColorCode)
      return _item
    }

    private fun readBucketMessages(_stmt: SQLiteStatement): List<BucketMessageEntity> {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfBucketId: Int = getColumnIndexOrThrow(_stmt, "bucketId")
      val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
      val _result: MutableList<BucketMessageEntity> = ArrayList()
      while (_stmt.step()) {
        val _item: BucketMessageEntity = BucketMessageEntity()
        _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
        _item.bucketId = if (_stmt.isNull(_columnIndexOfBucketId)) null else _stmt.getLong(_columnIndexOfBucketId)
        _item.message = if (_stmt.isNull(_columnIndexOfMessage)) null else _stmt.getText(_columnIndexOfMessage)
        _result.add(_item)
      }
      return _result
    }

    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
