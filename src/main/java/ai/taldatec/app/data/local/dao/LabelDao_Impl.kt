/*
 * Implements the LabelDao contract on a RoomDatabase, mapping label categories and labels to
 * SQLite rows and back. Writes go through six adapters built once in init. Each adapter pairs a
 * fixed SQL statement with a bind step that copies entity fields into 1-based parameters, and each
 * write runs inside a transaction through performSuspending. Reads that return models make two
 * passes over one statement: the first pass collects relation keys into a LongSparseArray, a
 * private fetch helper fills that array with one IN query, and the statement is reset and read
 * again to build the models. Plain entity reads make a single pass.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.label.LabelCategoryEntity
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.data.local.models.LabelCategoryModel
import ai.taldatec.app.data.local.models.LabelModel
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
 * Every field is assigned once in init. Statements, key arrays and result lists are local to each
 * call, and each method closes the statement it prepares in a finally block.
 */
@Suppress("UNCHECKED_CAST")
public class LabelDao_Impl(
    __db: RoomDatabase,
) : LabelDao {
    /**
     * The database passed to performSuspending by every method; it supplies the SQLiteConnection
     * that adapters and queries run on.
     */
    private val __db: RoomDatabase

    /**
     * Binds a category's id and name into an INSERT OR REPLACE, so inserting an id that already
     * exists replaces that row instead of failing on the conflict.
     */
    private val __insertAdapterOfLabelCategoryEntity: EntityInsertAdapter<LabelCategoryEntity>

    /**
     * The same replace-on-conflict insert for labels, binding all six columns in the order the
     * INSERT lists them.
     */
    private val __insertAdapterOfLabelEntity: EntityInsertAdapter<LabelEntity>

    /**
     * Deletes by primary key only; bind reads nothing from the category except its id.
     */
    private val __deleteAdapterOfLabelCategoryEntity: EntityDeleteOrUpdateAdapter<LabelCategoryEntity>

    /**
     * Label delete, also keyed only on id, reused for both single deletes and deleteAllLabels.
     */
    private val __deleteAdapterOfLabelEntity: EntityDeleteOrUpdateAdapter<LabelEntity>

    /**
     * Rewrites both columns of the category whose id matches. OR ABORT makes a constraint failure
     * stop the statement and raise an error.
     */
    private val __updateAdapterOfLabelCategoryEntity: EntityDeleteOrUpdateAdapter<LabelCategoryEntity>

    /**
     * Rewrites all six label columns for the row whose id matches entity.id.
     */
    private val __updateAdapterOfLabelEntity: EntityDeleteOrUpdateAdapter<LabelEntity>
    /**
     * Builds each adapter once. Each adapter's createQuery returns its fixed SQL, and its bind
     * fills the placeholders for one entity before each execution.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfLabelCategoryEntity = object : EntityInsertAdapter<LabelCategoryEntity>() {
            public override fun createQuery(): String = "INSERT OR REPLACE INTO `labelCategories` (`id`,`name`) VALUES (?,?)"

            public override fun bind(statement: SQLiteStatement, entity: LabelCategoryEntity) {
                val _tmpId: Long? = entity.id
                // Nullable fields are bound as SQL NULL rather than skipped, because every
                // placeholder in the statement must have a value when it runs.
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpName)
                }
            }
        }
        this.__insertAdapterOfLabelEntity = object : EntityInsertAdapter<LabelEntity>() {
            // Placeholder positions 1 to 6 follow this column list. A new column must be added
            // here and also bound in bind at the matching index.
            public override fun createQuery(): String = "INSERT OR REPLACE INTO `labels` (`id`,`categoryId`,`name`,`description`,`colorName`,`colorCode`) VALUES (?,?,?,?,?,?)"

            public override fun bind(statement: SQLiteStatement, entity: LabelEntity) {
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                // categoryId is bound as written, so a label may be stored with a NULL category.
                val _tmpCategoryId: Long? = entity.categoryId
                if (_tmpCategoryId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpCategoryId)
                }
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpName)
                }
                val _tmpDescription: String? = entity.description
                if (_tmpDescription == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpDescription)
                }
                val _tmpColorName: String? = entity.colorName
                if (_tmpColorName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpColorName)
                }
                val _tmpColorCode: String? = entity.colorCode
                if (_tmpColorCode == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpColorCode)
                }
            }
        }
        this.__deleteAdapterOfLabelCategoryEntity = object : EntityDeleteOrUpdateAdapter<LabelCategoryEntity>() {
            // Only the id is bound. Other fields on the passed category do not affect which row is
            // removed.
            public override fun createQuery(): String = "DELETE FROM `labelCategories` WHERE `id` = ?"

            public override fun bind(statement: SQLiteStatement, entity: LabelCategoryEntity) {
                val _tmpId: Long? = entity.id
                // With a null id the WHERE clause compares id to NULL, which is never true in SQL,
                // so the delete removes nothing.
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
            }
        }
        this.__deleteAdapterOfLabelEntity = object : EntityDeleteOrUpdateAdapter<LabelEntity>() {
            public override fun createQuery(): String = "DELETE FROM `labels` WHERE `id` = ?"

            public override fun bind(statement: SQLiteStatement, entity: LabelEntity) {
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
            }
        }
        this.__updateAdapterOfLabelCategoryEntity = object : EntityDeleteOrUpdateAdapter<LabelCategoryEntity>() {
            // The id appears twice, in SET at position 1 and in WHERE at position 3. Both come
            // from entity.id, so the row keeps its key: a category with id 7 and name "Work" binds
            // 7, "Work", 7.
            public override fun createQuery(): String = "UPDATE OR ABORT `labelCategories` SET `id` = ?,`name` = ? WHERE `id` = ?"

            public override fun bind(statement: SQLiteStatement, entity: LabelCategoryEntity) {
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpName)
                }
                // Position 3 fills the WHERE clause. A null id matches no row, so the update
                // changes nothing.
                val _tmpId_1: Long? = entity.id
                if (_tmpId_1 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpId_1)
                }
            }
        }
        this.__updateAdapterOfLabelEntity = object : EntityDeleteOrUpdateAdapter<LabelEntity>() {
            // Seven placeholders: six SET values, then the WHERE id at position 7. A label with id
            // 4 binds 4 first and 4 again last.
            public override fun createQuery(): String = "UPDATE OR ABORT `labels` SET `id` = ?,`categoryId` = ?,`name` = ?,`description` = ?,`colorName` = ?,`colorCode` = ? WHERE `id` = ?"

            public override fun bind(statement: SQLiteStatement, entity: LabelEntity) {
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                val _tmpCategoryId: Long? = entity.categoryId
                if (_tmpCategoryId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpCategoryId)
                }
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpName)
                }
                val _tmpDescription: String? = entity.description
                if (_tmpDescription == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpDescription)
                }
                val _tmpColorName: String? = entity.colorName
                if (_tmpColorName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpColorName)
                }
                val _tmpColorCode: String? = entity.colorCode
                if (_tmpColorCode == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpColorCode)
                }
                // Repeats entity.id for the WHERE clause. If id is null no row matches, and the
                // update does nothing without raising an error.
                val _tmpId_1: Long? = entity.id
                if (_tmpId_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmpId_1)
                }
            }
        }
    }

    /**
     * The flags false and true ask performSuspending for a writable connection inside a
     * transaction. handle returns the number of affected rows, which this method drops, so callers
     * get Unit whether or not a row matched.
     */
    override suspend fun delete(entity: LabelCategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfLabelCategoryEntity.handle(_connection, entity)
    }

    /**
     * insertAndReturnId returns the rowid of the row that was inserted or replaced.
     */
    override suspend fun insert(entity: LabelCategoryEntity): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLabelCategoryEntity.insertAndReturnId(_connection, entity)
    }

    /**
     * No row changes when the category's id is absent from the table; callers cannot tell this
     * case from a successful update.
     */
    override suspend fun update(entity: LabelCategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfLabelCategoryEntity.handle(_connection, entity)
    }

    /**
     * Same replace-on-conflict insert for a single label; returns the new row's rowid.
     */
    override suspend fun insert(entity: LabelEntity): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLabelEntity.insertAndReturnId(_connection, entity)
    }

    /**
     * Deletes the one label whose id matches; a null id removes nothing.
     */
    override suspend fun delete(entity: LabelEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfLabelEntity.handle(_connection, entity)
    }

    /**
     * Overwrites every column of the matching label, including setting categoryId to NULL if the
     * entity holds null.
     */
    override suspend fun update(entity: LabelEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfLabelEntity.handle(_connection, entity)
    }

    /**
     * Removes every row of labelCategories only. The statement does not name the labels table,
     * which clearAllLabels handles separately.
     */
    override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM labelCategories"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // A single step runs the DELETE to completion. The finally block closes the statement
            // even if the step throws.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Empties the labels table and leaves categories as they are.
     */
    override suspend fun clearAllLabels(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM labels"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Same one-step execution as clearAll, with the statement closed in finally.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * handleMultiple binds and runs the delete once per entity, in list order, inside the one
     * transaction opened here, so all deletes take effect together. An empty list runs no delete.
     */
    override suspend fun deleteAllLabels(entities: List<LabelEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfLabelEntity.handleMultiple(_connection, entities)
    }

    /**
     * Read-only but transactional (true, true), so the category query and the labels query in the
     * fetch helper see the same data. Only the first row of the second pass becomes the result; no
     * matching row gives null.
     */
    public override suspend fun get(id: Long): LabelCategoryModel? = performSuspending(__db, true, true) { _connection ->
        val _sql: String = "SELECT * FROM labelCategories WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // The requested id fills the only placeholder, at position 1.
            _stmt.bindLong(_argIndex, id)
            // getColumnIndexOrThrow fails at once if SELECT * lacks the column, instead of later
            // reading a wrong index.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            // Maps each category id to the list of its labels. Each list starts empty here and is
            // filled by the fetch helper.
            val _collectionLabels: LongSparseArray<MutableList<LabelEntity>> =
                LongSparseArray<MutableList<LabelEntity>>()
            // The first pass only gathers keys. A null id adds nothing, and containsKey keeps a
            // repeated id from replacing a list already stored.
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(_columnIndexOfId)
                }
                if (_tmpKey != null) {
                    if (!_collectionLabels.containsKey(_tmpKey)) {
                        _collectionLabels.put(_tmpKey, ArrayList<LabelEntity>())
                    }
                }
            }
            // reset rewinds the statement to before its first row while keeping the bound id, so
            // the second pass rereads the same rows. Without it, step would return false and no
            // model would be built.
            _stmt.reset()
            // Runs after every key is known, so one IN query loads the labels for all of them.
            __fetchRelationshiplabelsAsaiTaldatecAppDataLocalEntitiesLabelLabelEntity(_connection,
                    _collectionLabels)
            val _result: LabelCategoryModel?
            if (_stmt.step()) {
                val _tmpEntity: LabelCategoryEntity?
                if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfName)) {
                    _tmpEntity = null
                } else {
                    _tmpEntity = LabelCategoryEntity()
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpEntity.id = null
                    } else {
                        _tmpEntity.id = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpEntity.name = null
                    } else {
                        _tmpEntity.name = _stmt.getText(_columnIndexOfName)
                    }
                }
                val _tmpKey_1: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpKey_1 = null
                } else {
                    _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
                }
                // Every non-null id was put into the map in the first pass, so checkNotNull finds
                // a list here. A category with no labels gets the empty list created in that pass.
                val _tmpLabelsCollection: MutableList<LabelEntity>
                if (_tmpKey_1 != null) {
                    val __tmpValue: MutableList<LabelEntity>? = _collectionLabels.get(_tmpKey_1)
                    _tmpLabelsCollection = checkNotNull(__tmpValue) { "Required value was null." }
                } else {
                    // A null id never entered the map, so such a row gets a fresh empty list
                    // instead.
                    _tmpLabelsCollection = ArrayList<LabelEntity>()
                }
                // The model's labels field holds the same list the helper appended to, not a copy.
                _result = LabelCategoryModel()
                _result.entity = _tmpEntity
                _result.labels = _tmpLabelsCollection
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same two-pass scheme as get, but every row becomes a model. For example, with categories 1
     * and 2 and two labels whose categoryId is 1, category 1 gets both labels and category 2 gets
     * an empty list.
     */
    override suspend fun getAll(): List<LabelCategoryModel> = performSuspending(__db, true, true) { _connection ->
        val _sql: String = "SELECT * FROM labelCategories"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _collectionLabels: LongSparseArray<MutableList<LabelEntity>> =
                LongSparseArray<MutableList<LabelEntity>>()
            // Collects each distinct category id once; the fetch helper then issues a single query
            // for all of them, not one per category.
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(_columnIndexOfId)
                }
                if (_tmpKey != null) {
                    if (!_collectionLabels.containsKey(_tmpKey)) {
                        _collectionLabels.put(_tmpKey, ArrayList<LabelEntity>())
                    }
                }
            }
            // Rewinds for the second pass over the same rows.
            _stmt.reset()
            __fetchRelationshiplabelsAsaiTaldatecAppDataLocalEntitiesLabelLabelEntity(_connection,
                    _collectionLabels)
            // Models are added in the order the statement returns rows.
            val _result: MutableList<LabelCategoryModel> = ArrayList<LabelCategoryModel>()
            while (_stmt.step()) {
                val _item: LabelCategoryModel
                val _tmpEntity: LabelCategoryEntity?
                if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfName)) {
                    _tmpEntity = null
                } else {
                    _tmpEntity = LabelCategoryEntity()
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpEntity.id = null
                    } else {
                        _tmpEntity.id = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpEntity.name = null
                    } else {
                        _tmpEntity.name = _stmt.getText(_columnIndexOfName)
                    }
                }
                val _tmpKey_1: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpKey_1 = null
                } else {
                    _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpLabelsCollection: MutableList<LabelEntity>
                // Lists are looked up by id. Two rows with the same id would share one list
                // object.
                if (_tmpKey_1 != null) {
                    val __tmpValue: MutableList<LabelEntity>? = _collectionLabels.get(_tmpKey_1)
                    _tmpLabelsCollection = checkNotNull(__tmpValue) { "Required value was null." }
                } else {
                    _tmpLabelsCollection = ArrayList<LabelEntity>()
                }
                _item = LabelCategoryModel()
                _item.entity = _tmpEntity
                _item.labels = _tmpLabelsCollection
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Flags (true, false): read-only with no transaction, since one statement returns plain
     * entities and no relation query follows.
     */
    override suspend fun getAllLabelCategories(): List<LabelCategoryEntity> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM labelCategories"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _result: MutableList<LabelCategoryEntity> = ArrayList<LabelCategoryEntity>()
            while (_stmt.step()) {
                val _item: LabelCategoryEntity
                _item = LabelCategoryEntity()
                // Unlike the model reads, an all-null row here still yields an entity whose fields
                // are all null.
                if (_stmt.isNull(_columnIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = _stmt.getLong(_columnIndexOfId)
                }
                if (_stmt.isNull(_columnIndexOfName)) {
                    _item.name = null
                } else {
                    _item.name = _stmt.getText(_columnIndexOfName)
                }
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Single-pass read of every label as a plain entity, with no category attached.
     */
    override suspend fun getAllLabelEntities(): List<LabelEntity> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM labels"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfColorName: Int = getColumnIndexOrThrow(_stmt, "colorName")
            val _columnIndexOfColorCode: Int = getColumnIndexOrThrow(_stmt, "colorCode")
            val _result: MutableList<LabelEntity> = ArrayList<LabelEntity>()
            // Each row maps column by column, with SQL NULL becoming a Kotlin null.
            while (_stmt.step()) {
                val _item: LabelEntity
                _item = LabelEntity()
                if (_stmt.isNull(_columnIndexOfId)) {
                    _item.id = null
                } else {
                    _item.id = _stmt.getLong(_columnIndexOfId)
                }
                if (_stmt.isNull(_columnIndexOfCategoryId)) {
                    _item.categoryId = null
                } else {
                    _item.categoryId = _stmt.getLong(_columnIndexOfCategoryId)
                }
                if (_stmt.isNull(_columnIndexOfName)) {
                    _item.name = null
                } else {
                    _item.name = _stmt.getText(_columnIndexOfName)
                }
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _item.description = null
                } else {
                    _item.description = _stmt.getText(_columnIndexOfDescription)
                }
                if (_stmt.isNull(_columnIndexOfColorName)) {
                    _item.colorName = null
                } else {
                    _item.colorName = _stmt.getText(_columnIndexOfColorName)
                }
                if (_stmt.isNull(_columnIndexOfColorCode)) {
                    _item.colorCode = null
                } else {
                    _item.colorCode = _stmt.getText(_columnIndexOfColorCode)
                }
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Two-pass read for a to-one relation: each label gets the category row whose id equals its
     * categoryId.
     */
    override suspend fun getAllLabels(): List<LabelModel> = performSuspending(__db, true, true) { _connection ->
        val _sql: String = "SELECT * FROM labels"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfColorName: Int = getColumnIndexOrThrow(_stmt, "colorName")
            val _columnIndexOfColorCode: Int = getColumnIndexOrThrow(_stmt, "colorCode")
            // Keys are category ids. The null values are placeholders that the fetch helper
            // replaces with the category it finds.
            val _collectionLabelCategory: LongSparseArray<LabelCategoryEntity?> =
                LongSparseArray<LabelCategoryEntity?>()
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_columnIndexOfCategoryId)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
                }
                if (_tmpKey != null) {
                    // put with null adds the key once; a repeated categoryId just overwrites the
                    // same null.
                    _collectionLabelCategory.put(_tmpKey, null)
                }
            }
            _stmt.reset()
            // For example, labels with categoryId 3, 3 and 9 where only category 3 exists: the map
            // holds keys 3 and 9, the query binds IN (?,?), and 3 gets its entity while 9 stays
            // null.
            __fetchRelationshiplabelCategoriesAsaiTaldatecAppDataLocalEntitiesLabelLabelCategoryEntity(_connection,
                    _collectionLabelCategory)
            val _result: MutableList<LabelModel> = ArrayList<LabelModel>()
            while (_stmt.step()) {
                val _item: LabelModel
                // The label is null only when all six columns are null.
                val _tmpLabel: LabelEntity?
                if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfCategoryId) &&
                        _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfDescription) &&
                        _stmt.isNull(_columnIndexOfColorName) && _stmt.isNull(_columnIndexOfColorCode)) {
                    _tmpLabel = null
                } else {
                    _tmpLabel = LabelEntity()
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpLabel.id = null
                    } else {
                        _tmpLabel.id = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_stmt.isNull(_columnIndexOfCategoryId)) {
                        _tmpLabel.categoryId = null
                    } else {
                        _tmpLabel.categoryId = _stmt.getLong(_columnIndexOfCategoryId)
                    }
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpLabel.name = null
                    } else {
                        _tmpLabel.name = _stmt.getText(_columnIndexOfName)
                    }
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpLabel.description = null
                    } else {
                        _tmpLabel.description = _stmt.getText(_columnIndexOfDescription)
                    }
                    if (_stmt.isNull(_columnIndexOfColorName)) {
                        _tmpLabel.colorName = null
                    } else {
                        _tmpLabel.colorName = _stmt.getText(_columnIndexOfColorName)
                    }
                    if (_stmt.isNull(_columnIndexOfColorCode)) {
                        _tmpLabel.colorCode = null
                    } else {
                        _tmpLabel.colorCode = _stmt.getText(_columnIndexOfColorCode)
                    }
                }
                val _tmpKey_1: Long?
                if (_stmt.isNull(_columnIndexOfCategoryId)) {
                    _tmpKey_1 = null
                } else {
                    _tmpKey_1 = _stmt.getLong(_columnIndexOfCategoryId)
                }
                // Reads the entity the helper stored. A categoryId with no matching category row
                // keeps its null placeholder, so labelCategory is null.
                val _tmpLabelCategory: LabelCategoryEntity?
                if (_tmpKey_1 != null) {
                    _tmpLabelCategory = _collectionLabelCategory.get(_tmpKey_1)
                } else {
                    // A label with a NULL categoryId never entered the map and gets no category.
                    _tmpLabelCategory = null
                }
                _item = LabelModel()
                _item.entity = _tmpLabel
                _item.labelCategory = _tmpLabelCategory
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Filters labels by categoryId, so every row shares one key and the map holds at most one
     * entry. With no matching rows the map stays empty, the helper returns without querying, and
     * the result is an empty list.
     */
    override suspend fun getAllLabelsByCategoryId(id: Long): List<LabelModel> = performSuspending(__db, true, true) { _connection ->
        val _sql: String = "SELECT * FROM labels WHERE categoryId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // The category id fills the only placeholder of the WHERE clause.
            _stmt.bindLong(_argIndex, id)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfColorName: Int = getColumnIndexOrThrow(_stmt, "colorName")
            val _columnIndexOfColorCode: Int = getColumnIndexOrThrow(_stmt, "colorCode")
            val _collectionLabelCategory: LongSparseArray<LabelCategoryEntity?> =
                LongSparseArray<LabelCategoryEntity?>()
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_columnIndexOfCategoryId)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(_columnIndexOfCategoryId)
                }
                if (_tmpKey != null) {
                    _collectionLabelCategory.put(_tmpKey, null)
                }
            }
            // Rewinds with the bound category id kept, so the second pass sees the same filtered
            // rows.
            _stmt.reset()
            __fetchRelationshiplabelCategoriesAsaiTaldatecAppDataLocalEntitiesLabelLabelCategoryEntity(_connection,
                    _collectionLabelCategory)
            val _result: MutableList<LabelModel> = ArrayList<LabelModel>()
            while (_stmt.step()) {
                val _item: LabelModel
                val _tmpLabel: LabelEntity?
                if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfCategoryId) &&
                        _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfDescription) &&
                        _stmt.isNull(_columnIndexOfColorName) && _stmt.isNull(_columnIndexOfColorCode)) {
                    _tmpLabel = null
                } else {
                    _tmpLabel = LabelEntity()
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpLabel.id = null
                    } else {
                        _tmpLabel.id = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_stmt.isNull(_columnIndexOfCategoryId)) {
                        _tmpLabel.categoryId = null
                    } else {
                        _tmpLabel.categoryId = _stmt.getLong(_columnIndexOfCategoryId)
                    }
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpLabel.name = null
                    } else {
                        _tmpLabel.name = _stmt.getText(_columnIndexOfName)
                    }
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpLabel.description = null
                    } else {
                        _tmpLabel.description = _stmt.getText(_columnIndexOfDescription)
                    }
                    if (_stmt.isNull(_columnIndexOfColorName)) {
                        _tmpLabel.colorName = null
                    } else {
                        _tmpLabel.colorName = _stmt.getText(_columnIndexOfColorName)
                    }
                    if (_stmt.isNull(_columnIndexOfColorCode)) {
                        _tmpLabel.colorCode = null
                    } else {
                        _tmpLabel.colorCode = _stmt.getText(_columnIndexOfColorCode)
                    }
                }
                val _tmpKey_1: Long?
                if (_stmt.isNull(_columnIndexOfCategoryId)) {
                    _tmpKey_1 = null
                } else {
                    _tmpKey_1 = _stmt.getLong(_columnIndexOfCategoryId)
                }
                val _tmpLabelCategory: LabelCategoryEntity?
                if (_tmpKey_1 != null) {
                    // The same category entity object is attached to every label in the result.
                    _tmpLabelCategory = _collectionLabelCategory.get(_tmpKey_1)
                } else {
                    _tmpLabelCategory = null
                }
                _item = LabelModel()
                _item.entity = _tmpLabel
                _item.labelCategory = _tmpLabelCategory
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * insertAndReturnIdsList inserts each entity in list order inside this transaction and returns
     * one rowid per entity, in the same order. An empty list gives an empty result.
     */
    override suspend fun insertAll(entities: List<LabelCategoryEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLabelCategoryEntity.insertAndReturnIdsList(_connection, entities)
    }

    /**
     * Label counterpart of insertAll, with the same replace-on-conflict behaviour for each
     * element.
     */
    override suspend fun insertAllLabels(entities: List<LabelEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLabelEntity.insertAndReturnIdsList(_connection, entities)
    }

    /**
     * Fills a to-one map: for each key it stores the category whose id equals that key. Callers
     * put every key with a null value first, so keys with no matching row stay null.
     */
    private fun __fetchRelationshiplabelCategoriesAsaiTaldatecAppDataLocalEntitiesLabelLabelCategoryEntity(_connection: SQLiteConnection,
            _map: LongSparseArray<LabelCategoryEntity?>) {
        // An empty map returns without building a query, so no statement with an empty IN list is
        // prepared.
        if (_map.isEmpty()) {
            return
        }
        // Too many keys for one query's bound parameters: fetch in chunks.
        if (_map.size() > 999) {
            // 2,500 keys, for example, exceed 999 and take this path.
            // recursiveFetchLongSparseArray calls back into this method with smaller maps.
            recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
                __fetchRelationshiplabelCategoriesAsaiTaldatecAppDataLocalEntitiesLabelLabelCategoryEntity(_connection,
                        _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The selected column order (id, name) must match the fixed indices read below.
        _stringBuilder.append("SELECT `id`,`name` FROM `labelCategories` WHERE `id` IN (")
        val _inputSize: Int = _map.size()
        // appendPlaceholders writes one ? per key, separated by commas: three keys give IN
        // (?,?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // keyAt walks keys by index. _argIndex starts at 1 because SQLite parameters are 1-based,
        // so key i is bound at position i+1.
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // getColumnIndex returns -1 when the column is absent. The method then reads no rows
            // and every map value stays null.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            // Fixed indices follow the SELECT list built above; reordering that list requires
            // changing these numbers too.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfName: Int = 1
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(_itemKeyIndex)
                }
                if (_tmpKey != null) {
                    // Rows whose id was not requested are skipped, so only keys already in the map
                    // receive a value.
                    if (_map.containsKey(_tmpKey)) {
                        val _item_1: LabelCategoryEntity
                        _item_1 = LabelCategoryEntity()
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _item_1.id = null
                        } else {
                            _item_1.id = _stmt.getLong(_columnIndexOfId)
                        }
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _item_1.name = null
                        } else {
                            _item_1.name = _stmt.getText(_columnIndexOfName)
                        }
                        // Replaces the null placeholder with the loaded entity.
                        _map.put(_tmpKey, _item_1)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills a to-many map by appending each label to the list stored under its categoryId. These
     * lists are the objects callers later attach to models, so filling them here is how labels
     * reach the result.
     */
    private fun __fetchRelationshiplabelsAsaiTaldatecAppDataLocalEntitiesLabelLabelEntity(_connection: SQLiteConnection,
            _map: LongSparseArray<MutableList<LabelEntity>>) {
        // An empty map skips the query entirely; all lists stay empty.
        if (_map.isEmpty()) {
            return
        }
        // Too many keys for one query's bound parameters: fetch in chunks.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                __fetchRelationshiplabelsAsaiTaldatecAppDataLocalEntitiesLabelLabelEntity(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Matches on categoryId, not id, because labels are grouped under the category that owns
        // them.
        _stringBuilder.append("SELECT `id`,`categoryId`,`name`,`description`,`colorName`,`colorCode` FROM `labels` WHERE `categoryId` IN (")
        val _inputSize: Int = _map.size()
        // One placeholder per distinct category id in the map.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // Keys are bound in index order, starting at parameter 1.
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // The key column is categoryId. If it is missing from the result, the method returns
            // and all lists stay empty.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "categoryId")
            if (_itemKeyIndex == -1) {
                return
            }
            // Indices 0 to 5 follow the column order of the SELECT text above.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfCategoryId: Int = 1
            val _columnIndexOfName: Int = 2
            val _columnIndexOfDescription: Int = 3
            val _columnIndexOfColorName: Int = 4
            val _columnIndexOfColorCode: Int = 5
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(_itemKeyIndex)
                }
                if (_tmpKey != null) {
                    // A categoryId that was not requested returns null from get, so that row is
                    // skipped.
                    val _tmpRelation: MutableList<LabelEntity>? = _map.get(_tmpKey)
                    if (_tmpRelation != null) {
                        val _item_1: LabelEntity
                        _item_1 = LabelEntity()
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _item_1.id = null
                        } else {
                            _item_1.id = _stmt.getLong(_columnIndexOfId)
                        }
                        if (_stmt.isNull(_columnIndexOfCategoryId)) {
                            _item_1.categoryId = null
                        } else {
                            _item_1.categoryId = _stmt.getLong(_columnIndexOfCategoryId)
                        }
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _item_1.name = null
                        } else {
                            _item_1.name = _stmt.getText(_columnIndexOfName)
                        }
                        if (_stmt.isNull(_columnIndexOfDescription)) {
                            _item_1.description = null
                        } else {
                            _item_1.description = _stmt.getText(_columnIndexOfDescription)
                        }
                        if (_stmt.isNull(_columnIndexOfColorName)) {
                            _item_1.colorName = null
                        } else {
                            _item_1.colorName = _stmt.getText(_columnIndexOfColorName)
                        }
                        if (_stmt.isNull(_columnIndexOfColorCode)) {
                            _item_1.colorCode = null
                        } else {
                            _item_1.colorCode = _stmt.getText(_columnIndexOfColorCode)
                        }
                        // Labels are appended in the order rows come back. The query has no ORDER
                        // BY, so order within a list is whatever SQLite returns.
                        _tmpRelation.add(_item_1)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    companion object {
        /**
         * Returns an empty list because every column here binds and reads as a Long or String,
         * with no type converter involved.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
