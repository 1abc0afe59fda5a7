/*
 * Implements RecipientDao on a Room database. Single-row and list writes use three statement
 * adapters that init builds once, and clearAll runs a raw DELETE. Every read prepares one
 * statement and steps through its rows twice. The first pass collects recipientGroupId,
 * channelTypeId and id keys into LongSparseArray maps. The three __fetchRelationship helpers then
 * fill those maps with batched IN queries, and the second pass builds one RecipientModel per row
 * from the row plus the filled maps. The maps are local to each call, so calls share only the
 * database and the adapters.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity
import ai.taldatec.app.data.local.models.RecipientModel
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

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_DEFINITELY_NOT_NULL")
class RecipientDao_Impl(
    __db: RoomDatabase,
) : RecipientDao {
    /**
     * Database handle passed to every performSuspending call; all statements run on connections it
     * provides.
     */
    private val __db: RoomDatabase

    /**
     * Reused by insert and insertAll; its SQL replaces any existing row that conflicts on a unique
     * key instead of failing.
     */
    private val __insertAdapterOfRecipientEntity: EntityInsertAdapter<RecipientEntity>

    /**
     * Reused by delete and deleteAll; it matches rows only by id, so every other field of the
     * passed entity is ignored.
     */
    private val __deleteAdapterOfRecipientEntity: EntityDeleteOrUpdateAdapter<RecipientEntity>

    /**
     * Reused by update; it rewrites all ten columns of the row whose id equals the entity's id.
     */
    private val __updateAdapterOfRecipientEntity: EntityDeleteOrUpdateAdapter<RecipientEntity>

    /**
     * The adapters are anonymous objects that hold only SQL text and binding logic, so building
     * them here costs no database work.
     */
    init {
        this.__db = __db
        // With OR REPLACE, inserting an entity whose id already exists removes the old row and
        // writes the new one, so insert doubles as an upsert by id.
        this.__insertAdapterOfRecipientEntity = object : EntityInsertAdapter<RecipientEntity>() {
            // The ten placeholders follow the column list exactly; bind below must fill positions
            // 1 to 10 in the same order or values land in the wrong columns.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recipients` (`id`,`jobId`,`parentId`,`channelTypeId`,`recipientGroupId`,`name`,`value`,`legacyValue`,`type`,`dualVersion`) VALUES (?,?,?,?,?,?,?,?,?,?)"

            // Each nullable field binds NULL when absent, so a missing Kotlin value is stored as
            // SQL NULL rather than a default such as 0 or an empty string.
            protected override fun bind(
                statement: SQLiteStatement,
                entity: RecipientEntity,
            ) {
                // Position 1 is id; a null id is written as NULL, and the id the row actually
                // receives is what insertAndReturnId reports back.
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                val _tmpJobId: Long? = entity.jobId
                if (_tmpJobId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpJobId)
                }
                val _tmpParentId: Long? = entity.parentId
                if (_tmpParentId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpParentId)
                }
                // Int fields are widened with toLong because SQLiteStatement binds integers only
                // as 64-bit values; reading them back narrows them again with toInt.
                val _tmpChannelTypeId: Int? = entity.channelTypeId
                if (_tmpChannelTypeId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpChannelTypeId.toLong())
                }
                val _tmpRecipientGroupId: Int? = entity.recipientGroupId
                if (_tmpRecipientGroupId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpRecipientGroupId.toLong())
                }
                // Text fields use bindText; positions 6 to 8 are name, value and legacyValue in
                // that order.
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpName)
                }
                val _tmpValue: String? = entity.value
                if (_tmpValue == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpValue)
                }
                val _tmpLegacyValue: String? = entity.legacyValue
                if (_tmpLegacyValue == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpLegacyValue)
                }
                val _tmpType: Int? = entity.type
                if (_tmpType == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmpType.toLong())
                }
                // Position 10 is the last column in the INSERT list; adding a column to the entity
                // means extending both the SQL and this binding sequence.
                val _tmpDualVersion: Int? = entity.dualVersion
                if (_tmpDualVersion == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmpDualVersion.toLong())
                }
            }
        }
        // Delete matches on id alone. An entity whose id is null binds NULL, and since `id = NULL`
        // is never true in SQL, such a delete removes nothing.
        this.__deleteAdapterOfRecipientEntity = object : EntityDeleteOrUpdateAdapter<RecipientEntity>() {
            protected override fun createQuery(): String = "DELETE FROM `recipients` WHERE `id` = ?"

            protected override fun bind(
                statement: SQLiteStatement,
                entity: RecipientEntity,
            ) {
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
            }
        }
        // OR ABORT makes a constraint violation fail the statement instead of silently replacing
        // rows, unlike the insert adapter's OR REPLACE.
        this.__updateAdapterOfRecipientEntity = object : EntityDeleteOrUpdateAdapter<RecipientEntity>() {
            // Eleven placeholders: ten for the SET list in column order, and the eleventh for the
            // WHERE clause.
            protected override fun createQuery(): String = "UPDATE OR ABORT `recipients` SET `id` = ?,`jobId` = ?,`parentId` = ?,`channelTypeId` = ?,`recipientGroupId` = ?,`name` = ?,`value` = ?,`legacyValue` = ?,`type` = ?,`dualVersion` = ? WHERE `id` = ?"

            protected override fun bind(
                statement: SQLiteStatement,
                entity: RecipientEntity,
            ) {
                // Position 1 sets id to the entity's own id, which also picks the row in the WHERE
                // clause, so in practice the id never changes through this update.
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                val _tmpJobId: Long? = entity.jobId
                if (_tmpJobId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpJobId)
                }
                val _tmpParentId: Long? = entity.parentId
                if (_tmpParentId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpParentId)
                }
                val _tmpChannelTypeId: Int? = entity.channelTypeId
                if (_tmpChannelTypeId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpChannelTypeId.toLong())
                }
                val _tmpRecipientGroupId: Int? = entity.recipientGroupId
                if (_tmpRecipientGroupId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpRecipientGroupId.toLong())
                }
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpName)
                }
                val _tmpValue: String? = entity.value
                if (_tmpValue == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpValue)
                }
                val _tmpLegacyValue: String? = entity.legacyValue
                if (_tmpLegacyValue == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpLegacyValue)
                }
                val _tmpType: Int? = entity.type
                if (_tmpType == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmpType.toLong())
                }
                val _tmpDualVersion: Int? = entity.dualVersion
                if (_tmpDualVersion == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmpDualVersion.toLong())
                }
                // Position 11 is the WHERE key and is read from entity.id again. A null id binds
                // NULL, which matches no row, so the update does nothing.
                val _tmpId_1: Long? = entity.id
                if (_tmpId_1 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmpId_1)
                }
            }
        }
    }

    /**
     * Returns the rowid SQLite reports for the written row. Under OR REPLACE that is the new row's
     * rowid even when an older row with the same id was replaced.
     */
    override suspend fun insert(entity: RecipientEntity): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfRecipientEntity.insertAndReturnId(_connection, entity)
        _result
    }

    /**
     * The returned ids follow the order of the input list, one per entity. An empty list returns
     * an empty list without writing anything.
     */
    override suspend fun insertAll(entities: List<RecipientEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
        val _result: List<Long> = __insertAdapterOfRecipientEntity.insertAndReturnIdsList(_connection, entities)
        _result
    }

    /**
     * Result is Unit, so the caller cannot tell whether any row matched; an entity with an unknown
     * or null id updates nothing without error.
     */
    override suspend fun update(entity: RecipientEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfRecipientEntity.handle(_connection, entity)
    }

    /**
     * Applies the id-only delete to each entity in the list; entities whose ids are absent from
     * the table are passed over without error.
     */
    override suspend fun deleteAll(entities: List<RecipientEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfRecipientEntity.handleMultiple(_connection, entities)
    }

    /**
     * Removes at most the row whose id equals entity.id.
     */
    override suspend fun delete(entity: RecipientEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfRecipientEntity.handle(_connection, entity)
    }

    /**
     * Empties the recipients table regardless of parentId, type or any other column, so child rows
     * go too.
     */
    override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM recipients"
        // use closes the statement even if step throws. A DELETE yields no result rows, so a
        // single step runs it to completion.
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    }

    /**
     * Returns every recipient. Each model also carries its group, its channel type, and the
     * recipients whose parentId equals its id. For rows A(id=1), B(id=2, parentId=1) and C(id=3,
     * parentId=1), the result holds three models: A's list holds B and C, while B's and C's lists
     * are empty.
     */
    override suspend fun getAll(): List<RecipientModel> {
        // SELECT * leaves the column order to the table definition, which is why indexes are
        // looked up by name below rather than assumed.
        val _sql: String = "SELECT * FROM recipients"
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The finally block closes the statement on every path, including exceptions thrown by
            // the relation helpers or by checkNotNull.
            try {
                // Throws if the result set lacks the named column, so a schema without any of
                // these ten columns fails here before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfChannelTypeId: Int = getColumnIndexOrThrow(_stmt, "channelTypeId")
                val _columnIndexOfRecipientGroupId: Int = getColumnIndexOrThrow(_stmt, "recipientGroupId")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
                val _columnIndexOfLegacyValue: Int = getColumnIndexOrThrow(_stmt, "legacyValue")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfDualVersion: Int = getColumnIndexOrThrow(_stmt, "dualVersion")
                // Maps keyed by recipientGroupId. The first pass stores a null value per key, and
                // __fetchRelationshipRecipientGroups later replaces it with the loaded group.
                val _collectionRecipientGroup: LongSparseArray<RecipientGroupEntity?> = LongSparseArray<RecipientGroupEntity?>()
                // Same scheme for channelTypeId keys, filled by __fetchRelationshipChannelTypes.
                val _collectionChannelType: LongSparseArray<ChannelTypeEntity?> = LongSparseArray<ChannelTypeEntity?>()
                // Keyed by each row's own id. Every key gets an empty list up front, which
                // __fetchRelationshipRecipients fills with that row's children.
                val _collectionListOfRecipients: LongSparseArray<MutableList<RecipientEntity>> = LongSparseArray<MutableList<RecipientEntity>>()
                // First pass: collect the keys of all related rows
                while (_stmt.step()) {
                    // Null group ids are not recorded, because no group row can match a missing
                    // key.
                    val _tmpKey: Long?
                    if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getLong(_columnIndexOfRecipientGroupId)
                    }
                    if (_tmpKey != null) {
                        // put with a null value only registers the key. A key seen twice stays one
                        // entry, so ten recipients in group 4 query that group once.
                        _collectionRecipientGroup.put(_tmpKey, null)
                    }
                    val _tmpKey_1: Long?
                    if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _stmt.getLong(_columnIndexOfChannelTypeId)
                    }
                    if (_tmpKey_1 != null) {
                        // Collects channelTypeId keys the same way; duplicates collapse into one
                        // map entry.
                        _collectionChannelType.put(_tmpKey_1, null)
                    }
                    val _tmpKey_2: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_2 = null
                    } else {
                        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
                    }
                    // The containsKey check keeps one list per id. Should two rows share an id,
                    // both models get the same list object.
                    if (_tmpKey_2 != null) {
                        if (!_collectionListOfRecipients.containsKey(_tmpKey_2)) {
                            _collectionListOfRecipients.put(_tmpKey_2, mutableListOf<RecipientEntity>())
                        }
                    }
                }
                // reset rewinds the statement so the loop below sees the rows again from the
                // start. Bound parameters survive a reset in SQLite, which the filtered reads rely
                // on.
                _stmt.reset()
                // The helpers must run after the first pass has collected every key and before the
                // second pass reads the maps; otherwise lookups would return only null
                // placeholders.
                __fetchRelationshipRecipientGroups(_connection, _collectionRecipientGroup)
                __fetchRelationshipChannelTypes(_connection, _collectionChannelType)
                __fetchRelationshipRecipients(_connection, _collectionListOfRecipients)
                // An empty table yields an empty list, since neither loop runs and the helpers
                // return at once on empty maps.
                val _result: MutableList<RecipientModel> = mutableListOf<RecipientModel>()
                while (_stmt.step()) {
                    val _item: RecipientModel
                    val _tmpEntity: RecipientEntity?
                    if ((_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfJobId) && _stmt.isNull(_columnIndexOfParentId) && _stmt.isNull(_columnIndexOfChannelTypeId) && _stmt.isNull(_columnIndexOfRecipientGroupId) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfLegacyValue) && _stmt.isNull(_columnIndexOfType) && _stmt.isNull(_columnIndexOfDualVersion))) {
                        _tmpEntity = null
                    } else {
                        // Each column is copied with its own null check, so a NULL column becomes
                        // a null property rather than 0 or an empty string.
                        _tmpEntity = RecipientEntity()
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
                        if (_stmt.isNull(_columnIndexOfParentId)) {
                            _tmpEntity.parentId = null
                        } else {
                            _tmpEntity.parentId = _stmt.getLong(_columnIndexOfParentId)
                        }
                        if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                            _tmpEntity.channelTypeId = null
                        } else {
                            // The stored 64-bit value is narrowed with toInt, which keeps only the
                            // low 32 bits. A value of 4294967301 (2^32 + 5) would come back as 5.
                            _tmpEntity.channelTypeId = _stmt.getLong(_columnIndexOfChannelTypeId).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                            _tmpEntity.recipientGroupId = null
                        } else {
                            _tmpEntity.recipientGroupId = _stmt.getLong(_columnIndexOfRecipientGroupId).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpEntity.name = null
                        } else {
                            _tmpEntity.name = _stmt.getText(_columnIndexOfName)
                        }
                        if (_stmt.isNull(_columnIndexOfValue)) {
                            _tmpEntity.value = null
                        } else {
                            _tmpEntity.value = _stmt.getText(_columnIndexOfValue)
                        }
                        if (_stmt.isNull(_columnIndexOfLegacyValue)) {
                            _tmpEntity.legacyValue = null
                        } else {
                            _tmpEntity.legacyValue = _stmt.getText(_columnIndexOfLegacyValue)
                        }
                        if (_stmt.isNull(_columnIndexOfType)) {
                            _tmpEntity.type = null
                        } else {
                            _tmpEntity.type = _stmt.getLong(_columnIndexOfType).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfDualVersion)) {
                            _tmpEntity.dualVersion = null
                        } else {
                            _tmpEntity.dualVersion = _stmt.getLong(_columnIndexOfDualVersion).toInt()
                        }
                    }
                    // The group lookup key is re-read from the row as a full Long, matching the
                    // key the first pass stored.
                    val _tmpRecipientGroupKey: Long?
                    if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                        _tmpRecipientGroupKey = null
                    } else {
                        _tmpRecipientGroupKey = _stmt.getLong(_columnIndexOfRecipientGroupId)
                    }
                    val _tmpRecipientGroup: RecipientGroupEntity?
                    if (_tmpRecipientGroupKey != null) {
                        // get yields null when no recipientGroups row has this id, because the
                        // first-pass placeholder was never replaced.
                        _tmpRecipientGroup = _collectionRecipientGroup.get(_tmpRecipientGroupKey)
                    } else {
                        _tmpRecipientGroup = null
                    }
                    val _tmpChannelTypeKey: Long?
                    if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                        _tmpChannelTypeKey = null
                    } else {
                        _tmpChannelTypeKey = _stmt.getLong(_columnIndexOfChannelTypeId)
                    }
                    val _tmpChannelType: ChannelTypeEntity?
                    if (_tmpChannelTypeKey != null) {
                        // Same rule as the group: a channelTypeId with no matching channelTypes
                        // row leaves channelType null.
                        _tmpChannelType = _collectionChannelType.get(_tmpChannelTypeKey)
                    } else {
                        _tmpChannelType = null
                    }
                    val _tmpKey_3: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_3 = null
                    } else {
                        _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpListOfRecipients: MutableList<RecipientEntity>
                    if (_tmpKey_3 != null) {
                        // The first pass created a list for every non-null id, so this lookup
                        // finds one. If it did not, checkNotNull would throw
                        // IllegalStateException, and the finally block would still close the
                        // statement.
                        _tmpListOfRecipients = checkNotNull(_collectionListOfRecipients.get(_tmpKey_3))
                    } else {
                        // A row with a null id gets a fresh empty list, since no child's parentId
                        // can match a missing id.
                        _tmpListOfRecipients = mutableListOf<RecipientEntity>()
                    }
                    // The model gets the filled list object itself, not a copy. Child entities in
                    // it are separate objects from the top-level models, and their own children
                    // are not loaded.
                    _item = RecipientModel()
                    _item.entity = _tmpEntity
                    _item.recipientGroup = _tmpRecipientGroup
                    _item.channelType = _tmpChannelType
                    _item.listOfRecipients = _tmpListOfRecipients
                    _result.add(_item)
                }
                // Rows appear in the order the query returns them; the SQL has no ORDER BY.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same two-pass assembly as getAll, restricted to rows whose type column equals the argument.
     * Children in each list are not filtered by type, because the child query matches on parentId
     * only.
     */
    override suspend fun getAllRecipients(type: Int): List<RecipientModel> {
        // Rows whose type is NULL never match `type = ?`, so they are left out for any argument.
        val _sql: String = "SELECT * FROM recipients WHERE type = ? "
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Bound once before the first step. reset below keeps the binding, so both passes
                // see the same filtered rows.
                _stmt.bindLong(_argIndex, type.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfChannelTypeId: Int = getColumnIndexOrThrow(_stmt, "channelTypeId")
                val _columnIndexOfRecipientGroupId: Int = getColumnIndexOrThrow(_stmt, "recipientGroupId")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
                val _columnIndexOfLegacyValue: Int = getColumnIndexOrThrow(_stmt, "legacyValue")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfDualVersion: Int = getColumnIndexOrThrow(_stmt, "dualVersion")
                val _collectionRecipientGroup: LongSparseArray<RecipientGroupEntity?> = LongSparseArray<RecipientGroupEntity?>()
                val _collectionChannelType: LongSparseArray<ChannelTypeEntity?> = LongSparseArray<ChannelTypeEntity?>()
                val _collectionListOfRecipients: LongSparseArray<MutableList<RecipientEntity>> = LongSparseArray<MutableList<RecipientEntity>>()
                // First pass: collect the keys of all related rows
                while (_stmt.step()) {
                    val _tmpKey: Long?
                    if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getLong(_columnIndexOfRecipientGroupId)
                    }
                    if (_tmpKey != null) {
                        _collectionRecipientGroup.put(_tmpKey, null)
                    }
                    val _tmpKey_1: Long?
                    if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _stmt.getLong(_columnIndexOfChannelTypeId)
                    }
                    if (_tmpKey_1 != null) {
                        _collectionChannelType.put(_tmpKey_1, null)
                    }
                    val _tmpKey_2: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_2 = null
                    } else {
                        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_tmpKey_2 != null) {
                        if (!_collectionListOfRecipients.containsKey(_tmpKey_2)) {
                            _collectionListOfRecipients.put(_tmpKey_2, mutableListOf<RecipientEntity>())
                        }
                    }
                }
                // Rewinds without clearing the type binding, so the second pass reproduces exactly
                // the rows whose keys were collected.
                _stmt.reset()
                __fetchRelationshipRecipientGroups(_connection, _collectionRecipientGroup)
                __fetchRelationshipChannelTypes(_connection, _collectionChannelType)
                // Children are looked up only for ids of the filtered rows, so the batch size
                // depends on how many rows matched type.
                __fetchRelationshipRecipients(_connection, _collectionListOfRecipients)
                val _result: MutableList<RecipientModel> = mutableListOf<RecipientModel>()
                while (_stmt.step()) {
                    val _item: RecipientModel
                    val _tmpEntity: RecipientEntity?
                    if ((_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfJobId) && _stmt.isNull(_columnIndexOfParentId) && _stmt.isNull(_columnIndexOfChannelTypeId) && _stmt.isNull(_columnIndexOfRecipientGroupId) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfLegacyValue) && _stmt.isNull(_columnIndexOfType) && _stmt.isNull(_columnIndexOfDualVersion))) {
                        _tmpEntity = null
                    } else {
                        _tmpEntity = RecipientEntity()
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
                        if (_stmt.isNull(_columnIndexOfParentId)) {
                            _tmpEntity.parentId = null
                        } else {
                            _tmpEntity.parentId = _stmt.getLong(_columnIndexOfParentId)
                        }
                        if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                            _tmpEntity.channelTypeId = null
                        } else {
                            _tmpEntity.channelTypeId = _stmt.getLong(_columnIndexOfChannelTypeId).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                            _tmpEntity.recipientGroupId = null
                        } else {
                            _tmpEntity.recipientGroupId = _stmt.getLong(_columnIndexOfRecipientGroupId).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpEntity.name = null
                        } else {
                            _tmpEntity.name = _stmt.getText(_columnIndexOfName)
                        }
                        if (_stmt.isNull(_columnIndexOfValue)) {
                            _tmpEntity.value = null
                        } else {
                            _tmpEntity.value = _stmt.getText(_columnIndexOfValue)
                        }
                        if (_stmt.isNull(_columnIndexOfLegacyValue)) {
                            _tmpEntity.legacyValue = null
                        } else {
                            _tmpEntity.legacyValue = _stmt.getText(_columnIndexOfLegacyValue)
                        }
                        if (_stmt.isNull(_columnIndexOfType)) {
                            _tmpEntity.type = null
                        } else {
                            _tmpEntity.type = _stmt.getLong(_columnIndexOfType).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfDualVersion)) {
                            _tmpEntity.dualVersion = null
                        } else {
                            _tmpEntity.dualVersion = _stmt.getLong(_columnIndexOfDualVersion).toInt()
                        }
                    }
                    val _tmpRecipientGroupKey: Long?
                    if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                        _tmpRecipientGroupKey = null
                    } else {
                        _tmpRecipientGroupKey = _stmt.getLong(_columnIndexOfRecipientGroupId)
                    }
                    val _tmpRecipientGroup: RecipientGroupEntity?
                    if (_tmpRecipientGroupKey != null) {
                        _tmpRecipientGroup = _collectionRecipientGroup.get(_tmpRecipientGroupKey)
                    } else {
                        _tmpRecipientGroup = null
                    }
                    val _tmpChannelTypeKey: Long?
                    if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                        _tmpChannelTypeKey = null
                    } else {
                        _tmpChannelTypeKey = _stmt.getLong(_columnIndexOfChannelTypeId)
                    }
                    val _tmpChannelType: ChannelTypeEntity?
                    if (_tmpChannelTypeKey != null) {
                        _tmpChannelType = _collectionChannelType.get(_tmpChannelTypeKey)
                    } else {
                        _tmpChannelType = null
                    }
                    val _tmpKey_3: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_3 = null
                    } else {
                        _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpListOfRecipients: MutableList<RecipientEntity>
                    if (_tmpKey_3 != null) {
                        _tmpListOfRecipients = checkNotNull(_collectionListOfRecipients.get(_tmpKey_3))
                    } else {
                        _tmpListOfRecipients = mutableListOf<RecipientEntity>()
                    }
                    _item = RecipientModel()
                    _item.entity = _tmpEntity
                    _item.recipientGroup = _tmpRecipientGroup
                    _item.channelType = _tmpChannelType
                    _item.listOfRecipients = _tmpListOfRecipients
                    _result.add(_item)
                }
                // When no row matches the type, the maps stay empty, the helpers return at once,
                // and an empty list comes back.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up one recipient by id with the same relation loading as the list reads. Returns null
     * when no row has that id.
     */
    override suspend fun get(id: Long): RecipientModel? {
        val _sql: String = "SELECT * FROM recipients WHERE id = ?"
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The Long id is bound directly with no narrowing, unlike the Int arguments of the
                // other filtered reads.
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfChannelTypeId: Int = getColumnIndexOrThrow(_stmt, "channelTypeId")
                val _columnIndexOfRecipientGroupId: Int = getColumnIndexOrThrow(_stmt, "recipientGroupId")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
                val _columnIndexOfLegacyValue: Int = getColumnIndexOrThrow(_stmt, "legacyValue")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfDualVersion: Int = getColumnIndexOrThrow(_stmt, "dualVersion")
                val _collectionRecipientGroup: LongSparseArray<RecipientGroupEntity?> = LongSparseArray<RecipientGroupEntity?>()
                val _collectionChannelType: LongSparseArray<ChannelTypeEntity?> = LongSparseArray<ChannelTypeEntity?>()
                val _collectionListOfRecipients: LongSparseArray<MutableList<RecipientEntity>> = LongSparseArray<MutableList<RecipientEntity>>()
                // First pass: collect the keys of all related rows
                while (_stmt.step()) {
                    val _tmpKey: Long?
                    if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getLong(_columnIndexOfRecipientGroupId)
                    }
                    if (_tmpKey != null) {
                        _collectionRecipientGroup.put(_tmpKey, null)
                    }
                    val _tmpKey_1: Long?
                    if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _stmt.getLong(_columnIndexOfChannelTypeId)
                    }
                    if (_tmpKey_1 != null) {
                        _collectionChannelType.put(_tmpKey_1, null)
                    }
                    val _tmpKey_2: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_2 = null
                    } else {
                        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_tmpKey_2 != null) {
                        if (!_collectionListOfRecipients.containsKey(_tmpKey_2)) {
                            _collectionListOfRecipients.put(_tmpKey_2, mutableListOf<RecipientEntity>())
                        }
                    }
                }
                _stmt.reset()
                __fetchRelationshipRecipientGroups(_connection, _collectionRecipientGroup)
                __fetchRelationshipChannelTypes(_connection, _collectionChannelType)
                // Loads the rows whose parentId equals the requested id; they become this model's
                // listOfRecipients.
                __fetchRelationshipRecipients(_connection, _collectionListOfRecipients)
                val _result: RecipientModel?
                if (_stmt.step()) {
                    val _tmpEntity: RecipientEntity?
                    if ((_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfJobId) && _stmt.isNull(_columnIndexOfParentId) && _stmt.isNull(_columnIndexOfChannelTypeId) && _stmt.isNull(_columnIndexOfRecipientGroupId) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfLegacyValue) && _stmt.isNull(_columnIndexOfType) && _stmt.isNull(_columnIndexOfDualVersion))) {
                        _tmpEntity = null
                    } else {
                        _tmpEntity = RecipientEntity()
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
                        if (_stmt.isNull(_columnIndexOfParentId)) {
                            _tmpEntity.parentId = null
                        } else {
                            _tmpEntity.parentId = _stmt.getLong(_columnIndexOfParentId)
                        }
                        if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                            _tmpEntity.channelTypeId = null
                        } else {
                            _tmpEntity.channelTypeId = _stmt.getLong(_columnIndexOfChannelTypeId).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                            _tmpEntity.recipientGroupId = null
                        } else {
                            _tmpEntity.recipientGroupId = _stmt.getLong(_columnIndexOfRecipientGroupId).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpEntity.name = null
                        } else {
                            _tmpEntity.name = _stmt.getText(_columnIndexOfName)
                        }
                        if (_stmt.isNull(_columnIndexOfValue)) {
                            _tmpEntity.value = null
                        } else {
                            _tmpEntity.value = _stmt.getText(_columnIndexOfValue)
                        }
                        if (_stmt.isNull(_columnIndexOfLegacyValue)) {
                            _tmpEntity.legacyValue = null
                        } else {
                            _tmpEntity.legacyValue = _stmt.getText(_columnIndexOfLegacyValue)
                        }
                        if (_stmt.isNull(_columnIndexOfType)) {
                            _tmpEntity.type = null
                        } else {
                            _tmpEntity.type = _stmt.getLong(_columnIndexOfType).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfDualVersion)) {
                            _tmpEntity.dualVersion = null
                        } else {
                            _tmpEntity.dualVersion = _stmt.getLong(_columnIndexOfDualVersion).toInt()
                        }
                    }
                    val _tmpRecipientGroupKey: Long?
                    if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                        _tmpRecipientGroupKey = null
                    } else {
                        _tmpRecipientGroupKey = _stmt.getLong(_columnIndexOfRecipientGroupId)
                    }
                    val _tmpRecipientGroup: RecipientGroupEntity?
                    if (_tmpRecipientGroupKey != null) {
                        _tmpRecipientGroup = _collectionRecipientGroup.get(_tmpRecipientGroupKey)
                    } else {
                        _tmpRecipientGroup = null
                    }
                    val _tmpChannelTypeKey: Long?
                    if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                        _tmpChannelTypeKey = null
                    } else {
                        _tmpChannelTypeKey = _stmt.getLong(_columnIndexOfChannelTypeId)
                    }
                    val _tmpChannelType: ChannelTypeEntity?
                    if (_tmpChannelTypeKey != null) {
                        _tmpChannelType = _collectionChannelType.get(_tmpChannelTypeKey)
                    } else {
                        _tmpChannelType = null
                    }
                    val _tmpKey_3: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_3 = null
                    } else {
                        _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpListOfRecipients: MutableList<RecipientEntity>
                    if (_tmpKey_3 != null) {
                        // Same guarantee as in getAll: the first pass registered this id, so a
                        // list exists.
                        _tmpListOfRecipients = checkNotNull(_collectionListOfRecipients.get(_tmpKey_3))
                    } else {
                        _tmpListOfRecipients = mutableListOf<RecipientEntity>()
                    }
                    // _result is assigned exactly once on each branch, which lets it stay a val.
                    _result = RecipientModel()
                    _result.entity = _tmpEntity
                    _result.recipientGroup = _tmpRecipientGroup
                    _result.channelType = _tmpChannelType
                    _result.listOfRecipients = _tmpListOfRecipients
                } else {
                    // Reached when the id matches no row; the relation maps were empty, so no
                    // extra queries ran.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Filters on both type and channelTypeId. The argument named id is bound to channelTypeId, not
     * to the recipient's own id column.
     */
    override suspend fun getAllRecipientsByCategoryId(type: Int, id: Int): List<RecipientModel> {
        // A row matches only if both columns are non-NULL and equal to the arguments, so type = 2
        // and id = 7 returns only rows with type 2 and channelTypeId 7.
        val _sql: String = "SELECT * FROM recipients WHERE type = ? AND channelTypeId = ?"
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, type.toLong())
                // Placeholders are numbered from 1 in SQL order: type is 1 and channelTypeId is 2.
                // Swapping them would silently return other rows.
                _argIndex = 2
                _stmt.bindLong(_argIndex, id.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfChannelTypeId: Int = getColumnIndexOrThrow(_stmt, "channelTypeId")
                val _columnIndexOfRecipientGroupId: Int = getColumnIndexOrThrow(_stmt, "recipientGroupId")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
                val _columnIndexOfLegacyValue: Int = getColumnIndexOrThrow(_stmt, "legacyValue")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfDualVersion: Int = getColumnIndexOrThrow(_stmt, "dualVersion")
                val _collectionRecipientGroup: LongSparseArray<RecipientGroupEntity?> = LongSparseArray<RecipientGroupEntity?>()
                val _collectionChannelType: LongSparseArray<ChannelTypeEntity?> = LongSparseArray<ChannelTypeEntity?>()
                val _collectionListOfRecipients: LongSparseArray<MutableList<RecipientEntity>> = LongSparseArray<MutableList<RecipientEntity>>()
                // First pass: collect the keys of all related rows
                while (_stmt.step()) {
                    val _tmpKey: Long?
                    if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getLong(_columnIndexOfRecipientGroupId)
                    }
                    if (_tmpKey != null) {
                        _collectionRecipientGroup.put(_tmpKey, null)
                    }
                    val _tmpKey_1: Long?
                    if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _stmt.getLong(_columnIndexOfChannelTypeId)
                    }
                    // Every matched row shares one channelTypeId, so this map ends up with at most
                    // one key.
                    if (_tmpKey_1 != null) {
                        _collectionChannelType.put(_tmpKey_1, null)
                    }
                    val _tmpKey_2: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_2 = null
                    } else {
                        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_tmpKey_2 != null) {
                        if (!_collectionListOfRecipients.containsKey(_tmpKey_2)) {
                            _collectionListOfRecipients.put(_tmpKey_2, mutableListOf<RecipientEntity>())
                        }
                    }
                }
                // Both bindings remain after reset, so the second pass walks the same matching
                // rows.
                _stmt.reset()
                __fetchRelationshipRecipientGroups(_connection, _collectionRecipientGroup)
                __fetchRelationshipChannelTypes(_connection, _collectionChannelType)
                // Children of the matched rows are loaded without the type and channelTypeId
                // filters, since the child query matches parentId only.
                __fetchRelationshipRecipients(_connection, _collectionListOfRecipients)
                val _result: MutableList<RecipientModel> = mutableListOf<RecipientModel>()
                while (_stmt.step()) {
                    val _item: RecipientModel
                    val _tmpEntity: RecipientEntity?
                    if ((_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfJobId) && _stmt.isNull(_columnIndexOfParentId) && _stmt.isNull(_columnIndexOfChannelTypeId) && _stmt.isNull(_columnIndexOfRecipientGroupId) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfValue) && _stmt.isNull(_columnIndexOfLegacyValue) && _stmt.isNull(_columnIndexOfType) && _stmt.isNull(_columnIndexOfDualVersion))) {
                        _tmpEntity = null
                    } else {
                        _tmpEntity = RecipientEntity()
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
                        if (_stmt.isNull(_columnIndexOfParentId)) {
                            _tmpEntity.parentId = null
                        } else {
                            _tmpEntity.parentId = _stmt.getLong(_columnIndexOfParentId)
                        }
                        if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                            _tmpEntity.channelTypeId = null
                        } else {
                            _tmpEntity.channelTypeId = _stmt.getLong(_columnIndexOfChannelTypeId).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                            _tmpEntity.recipientGroupId = null
                        } else {
                            _tmpEntity.recipientGroupId = _stmt.getLong(_columnIndexOfRecipientGroupId).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpEntity.name = null
                        } else {
                            _tmpEntity.name = _stmt.getText(_columnIndexOfName)
                        }
                        if (_stmt.isNull(_columnIndexOfValue)) {
                            _tmpEntity.value = null
                        } else {
                            _tmpEntity.value = _stmt.getText(_columnIndexOfValue)
                        }
                        if (_stmt.isNull(_columnIndexOfLegacyValue)) {
                            _tmpEntity.legacyValue = null
                        } else {
                            _tmpEntity.legacyValue = _stmt.getText(_columnIndexOfLegacyValue)
                        }
                        if (_stmt.isNull(_columnIndexOfType)) {
                            _tmpEntity.type = null
                        } else {
                            _tmpEntity.type = _stmt.getLong(_columnIndexOfType).toInt()
                        }
                        if (_stmt.isNull(_columnIndexOfDualVersion)) {
                            _tmpEntity.dualVersion = null
                        } else {
                            _tmpEntity.dualVersion = _stmt.getLong(_columnIndexOfDualVersion).toInt()
                        }
                    }
                    val _tmpRecipientGroupKey: Long?
                    if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                        _tmpRecipientGroupKey = null
                    } else {
                        _tmpRecipientGroupKey = _stmt.getLong(_columnIndexOfRecipientGroupId)
                    }
                    val _tmpRecipientGroup: RecipientGroupEntity?
                    if (_tmpRecipientGroupKey != null) {
                        _tmpRecipientGroup = _collectionRecipientGroup.get(_tmpRecipientGroupKey)
                    } else {
                        _tmpRecipientGroup = null
                    }
                    val _tmpChannelTypeKey: Long?
                    if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                        _tmpChannelTypeKey = null
                    } else {
                        _tmpChannelTypeKey = _stmt.getLong(_columnIndexOfChannelTypeId)
                    }
                    val _tmpChannelType: ChannelTypeEntity?
                    if (_tmpChannelTypeKey != null) {
                        _tmpChannelType = _collectionChannelType.get(_tmpChannelTypeKey)
                    } else {
                        _tmpChannelType = null
                    }
                    val _tmpKey_3: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_3 = null
                    } else {
                        _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpListOfRecipients: MutableList<RecipientEntity>
                    if (_tmpKey_3 != null) {
                        _tmpListOfRecipients = checkNotNull(_collectionListOfRecipients.get(_tmpKey_3))
                    } else {
                        _tmpListOfRecipients = mutableListOf<RecipientEntity>()
                    }
                    _item = RecipientModel()
                    _item.entity = _tmpEntity
                    _item.recipientGroup = _tmpRecipientGroup
                    _item.channelType = _tmpChannelType
                    _item.listOfRecipients = _tmpListOfRecipients
                    _result.add(_item)
                }
                // An empty list comes back when no row matches both conditions.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Replaces each null value in _map with the channelTypes row whose id equals the key. Keys
     * with no matching row keep their null value. The caller must put all keys in the map before
     * calling.
     */
    internal fun __fetchRelationshipChannelTypes(_connection: SQLiteConnection, _map: LongSparseArray<ChannelTypeEntity?>) {
        // An empty map would produce `IN ()`, which SQLite rejects, so the query is skipped
        // entirely.
        if (_map.isEmpty()) {
            return
        }
        // Large key sets are loaded in smaller batches
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
                __fetchRelationshipChannelTypes(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Only the three columns the entity needs are selected, in a fixed order that the constant
        // indexes below depend on.
        _stringBuilder.append("SELECT `id`,`name`,`packageName` FROM `channelTypes` WHERE `id` IN (")
        val _inputSize: Int = _map.size()
        // Adds one placeholder per key; three keys give `IN (?,?,?)`.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // Keys are bound in the map's index order, and position i+1 receives keyAt(i). Any
            // order works for IN, but each key must be bound exactly once.
            for (i in 0 until _map.size()) {
                val _tmpKey: Long = _map.keyAt(i)
                _stmt.bindLong(_argIndex, _tmpKey)
                _argIndex++
            }
            // Returns -1 if the result set has no id column. In that case the method returns with
            // every value still null.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            // Fixed indexes mirror the SELECT list: id at 0, name at 1, packageName at 2.
            val _columnIndexOfId: Int = 0
            val _columnIndex: Int = 1
            val _columnIndex_1: Int = 2
            while (_stmt.step()) {
                // The row's id serves as the map key, because this relation is matched on the
                // channelTypes id.
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                // Only keys the caller asked for are filled, so the helper never adds new entries
                // to _map.
                if (_map.containsKey(_tmpKey)) {
                    val _item: ChannelTypeEntity
                    val _tmpId: Int
                    // id is read without a null check and narrowed to Int, while the map key keeps
                    // the full Long read above.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndex)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndex)
                    }
                    val _tmpPackageName: String?
                    if (_stmt.isNull(_columnIndex_1)) {
                        _tmpPackageName = null
                    } else {
                        _tmpPackageName = _stmt.getText(_columnIndex_1)
                    }
                    _item = ChannelTypeEntity()
                    _item.id = _tmpId
                    _item.name = _tmpName
                    _item.packageName = _tmpPackageName
                    // Overwrites the null placeholder. Should the query return two rows with the
                    // same id, the later one wins.
                    _map.put(_tmpKey, _item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same contract as the channel-type helper, for recipientGroups: each requested id key
     * receives its group, and unknown ids stay null.
     */
    internal fun __fetchRelationshipRecipientGroups(_connection: SQLiteConnection, _map: LongSparseArray<RecipientGroupEntity?>) {
        // Skipped when no row had a recipientGroupId, which avoids an empty IN list.
        if (_map.isEmpty()) {
            return
        }
        // Large key sets are loaded in smaller batches
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
                __fetchRelationshipRecipientGroups(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Column order here fixes the indexes below: id at 0, name at 1, description at 2.
        _stringBuilder.append("SELECT `id`,`name`,`description` FROM `recipientGroups` WHERE `id` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            for (i in 0 until _map.size()) {
                val _tmpKey: Long = _map.keyAt(i)
                _stmt.bindLong(_argIndex, _tmpKey)
                _argIndex++
            }
            // The match column is the group's id. A -1 result leaves all groups null.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfId: Int = 0
            val _columnIndex: Int = 1
            val _columnIndex_1: Int = 2
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                // Limits writes to requested keys; every other row is ignored.
                if (_map.containsKey(_tmpKey)) {
                    val _item: RecipientGroupEntity
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndex)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndex)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndex_1)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndex_1)
                    }
                    _item = RecipientGroupEntity()
                    _item.id = _tmpId
                    _item.name = _tmpName
                    _item.description = _tmpDescription
                    // Replaces the placeholder so the second pass in the caller finds the group by
                    // its recipientGroupId.
                    _map.put(_tmpKey, _item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads child recipients, meaning rows whose parentId equals a key, and appends them to the
     * list already stored under that key. Lists must exist before the call, because rows whose key
     * has no list are dropped.
     */
    internal fun __fetchRelationshipRecipients(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<RecipientEntity>>) {
        // No parent ids means no children to load and no query to run.
        if (_map.isEmpty()) {
            return
        }
        // Large key sets are loaded in smaller batches
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                __fetchRelationshipRecipients(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Selects children by parentId, not by id. The same table serves both as parent rows in
        // the caller and as child rows here.
        _stringBuilder.append("SELECT `id`,`jobId`,`parentId`,`channelTypeId`,`recipientGroupId`,`name`,`value`,`legacyValue`,`type`,`dualVersion` FROM `recipients` WHERE `parentId` IN (")
        val _inputSize: Int = _map.size()
        // One placeholder per parent id; two parents give `IN (?,?)`.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            for (i in 0 until _map.size()) {
                val _tmpKey: Long = _map.keyAt(i)
                _stmt.bindLong(_argIndex, _tmpKey)
                _argIndex++
            }
            // Children are grouped by their parentId column. A -1 result leaves every list empty.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentId")
            if (_itemKeyIndex == -1) {
                return
            }
            // Constant indexes follow the explicit column list above, so adding a column to the
            // SELECT means shifting these numbers to match.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfJobId: Int = 1
            val _columnIndexOfParentId: Int = 2
            val _columnIndexOfChannelTypeId: Int = 3
            val _columnIndexOfRecipientGroupId: Int = 4
            val _columnIndexOfName: Int = 5
            val _columnIndexOfValue: Int = 6
            val _columnIndexOfLegacyValue: Int = 7
            val _columnIndexOfType: Int = 8
            val _columnIndexOfDualVersion: Int = 9
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(_itemKeyIndex)
                }
                if (_tmpKey != null) {
                    // Fetches the caller's list for this parent. A null result means the key was
                    // not requested, and the row is dropped.
                    val _tmpRelation: MutableList<RecipientEntity>? = _map.get(_tmpKey)
                    if (_tmpRelation != null) {
                        val _item: RecipientEntity
                        val _tmpId: Long?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId)
                        }
                        val _tmpJobId: Long?
                        if (_stmt.isNull(_columnIndexOfJobId)) {
                            _tmpJobId = null
                        } else {
                            _tmpJobId = _stmt.getLong(_columnIndexOfJobId)
                        }
                        val _tmpParentId: Long?
                        if (_stmt.isNull(_columnIndexOfParentId)) {
                            _tmpParentId = null
                        } else {
                            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
                        }
                        val _tmpChannelTypeId: Int?
                        if (_stmt.isNull(_columnIndexOfChannelTypeId)) {
                            _tmpChannelTypeId = null
                        } else {
                            // Int columns are narrowed from the stored Long with toInt, just as in
                            // the callers' entity mapping.
                            _tmpChannelTypeId = _stmt.getLong(_columnIndexOfChannelTypeId).toInt()
                        }
                        val _tmpRecipientGroupId: Int?
                        if (_stmt.isNull(_columnIndexOfRecipientGroupId)) {
                            _tmpRecipientGroupId = null
                        } else {
                            _tmpRecipientGroupId = _stmt.getLong(_columnIndexOfRecipientGroupId).toInt()
                        }
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName)
                        }
                        val _tmpValue: String?
                        if (_stmt.isNull(_columnIndexOfValue)) {
                            _tmpValue = null
                        } else {
                            _tmpValue = _stmt.getText(_columnIndexOfValue)
                        }
                        val _tmpLegacyValue: String?
                        if (_stmt.isNull(_columnIndexOfLegacyValue)) {
                            _tmpLegacyValue = null
                        } else {
                            _tmpLegacyValue = _stmt.getText(_columnIndexOfLegacyValue)
                        }
                        val _tmpType: Int?
                        if (_stmt.isNull(_columnIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                        }
                        val _tmpDualVersion: Int?
                        if (_stmt.isNull(_columnIndexOfDualVersion)) {
                            _tmpDualVersion = null
                        } else {
                            _tmpDualVersion = _stmt.getLong(_columnIndexOfDualVersion).toInt()
                        }
                        // Each child is built as a new RecipientEntity. It is a separate object
                        // from any top-level model for the same row, so changing one does not
                        // change the other.
                        _item = RecipientEntity()
                        _item.id = _tmpId
                        _item.jobId = _tmpJobId
                        _item.parentId = _tmpParentId
                        _item.channelTypeId = _tmpChannelTypeId
                        _item.recipientGroupId = _tmpRecipientGroupId
                        _item.name = _tmpName
                        _item.value = _tmpValue
                        _item.legacyValue = _tmpLegacyValue
                        _item.type = _tmpType
                        _item.dualVersion = _tmpDualVersion
                        // Appends in query order; the SQL has no ORDER BY, so the order of
                        // children within a parent's list is whatever SQLite returns.
                        _tmpRelation.add(_item)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Reports the type converters this DAO depends on.
     */
    public companion object {
        /**
         * Empty because every column maps straight to a Long, Int or String binding, so no
         * converter is needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
