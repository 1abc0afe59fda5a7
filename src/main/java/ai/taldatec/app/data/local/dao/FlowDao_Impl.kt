/*
 * Implements the flow DAO on a Room database: it writes rows of the `flows` table through three
 * statement adapters, and reads flows back either as bare FlowEntity rows or as FlowModel objects
 * with their related recipient group, channel type, action type and five block models attached.
 * Each public method hands its work to performSuspending, which supplies one SQLiteConnection that
 * the private helpers then use. Every model read follows the same order. The flow statement is
 * stepped once to collect foreign keys into LongSparseArray maps. It is then reset, the maps are
 * filled by batched `IN` queries, and the statement is stepped again to build models from the
 * filled maps. Block models repeat this two-pass pattern one level deeper, and all maps are local
 * to a single call.
 */
package ai.taldatec.app.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import ai.taldatec.app.data.local.entities.action.ActionTypeEntity
import ai.taldatec.app.data.local.entities.block.BlockConfigEntity
import ai.taldatec.app.data.local.entities.block.BlockEntity
import ai.taldatec.app.data.local.entities.block.BlockInputEntity
import ai.taldatec.app.data.local.entities.block.BlockTypeEntity
import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import ai.taldatec.app.data.local.entities.flow.FlowEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity
import ai.taldatec.app.data.local.models.BlockModel
import ai.taldatec.app.data.local.models.FlowModel
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class FlowDao_Impl(
    __db: RoomDatabase
) : FlowDao {
    /**
     * Database handle taken from the constructor and set in init. Every public method passes it to
     * performSuspending, so all statements of one call run on the connection and transaction
     * settings chosen there.
     */
    private val __db: RoomDatabase

    /**
     * Insert adapter shared by insert and insertAll. OR ABORT makes a constraint violation fail
     * this statement with an error and back out only that statement's changes. The first value is
     * wrapped in nullif(?, 0), so an entity whose id is 0 is written exactly like one whose id is
     * null.
     */
    private val __insertAdapterOfFlowEntity = object : EntityInsertAdapter<FlowEntity>() {
        // The column list fixes the placeholder positions, 1 for id through 18 for
        // supportsPollMultipleOptions, and bind below must follow the same order. Adding a column
        // means editing this string, both bind methods, flowColumnNames and readFlowEntity
        // together.
        override fun createQuery(): String = "INSERT OR ABORT INTO `flows` (`id`,`title`,`description`,`type`,`channelTypeId`,`recipientGroupId`,`actionTypeId`,`switcherBlockId`,`launcherBlockId`,`operatorBlockId`,`senderBlockId`,`finisherBlockId`,`batchSize`,`supportAttachments`,`supportMultiSelection`,`supportsMultipleIterations`,`supportsAccountSwitching`,`supportsPollMultipleOptions`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Fills positions 1 to 18 from the entity. Nullable values become SQL NULL, Int fields are
        // widened with toLong, and nullable Booleans become 1, 0 or NULL. Only type and batchSize
        // are bound without a null check, because their fields are non-null.
        override fun bind(statement: SQLiteStatement, entity: FlowEntity) {
            val _tmpId: Long? = entity.id
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpId)
            }
            val _tmpTitle: String? = entity.title
            if (_tmpTitle == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpTitle)
            }
            val _tmpDescription: String? = entity.description
            if (_tmpDescription == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpDescription)
            }
            // Position 4 is the flow type. It is always bound as a number, and reads filter on it
            // together with channel or action ids.
            statement.bindLong(4, entity.type.toLong())
            val _tmpChannelTypeId: Int? = entity.channelTypeId
            if (_tmpChannelTypeId == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpChannelTypeId.toLong())
            }
            val _tmpRecipientGroupId: Int? = entity.recipientGroupId
            if (_tmpRecipientGroupId == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmpRecipientGroupId.toLong())
            }
            val _tmpActionTypeId: Int? = entity.actionTypeId
            if (_tmpActionTypeId == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmpActionTypeId.toLong())
            }
            val _tmpSwitcherBlockId: Long? = entity.switcherBlockId
            if (_tmpSwitcherBlockId == null) {
                statement.bindNull(8)
            } else {
                statement.bindLong(8, _tmpSwitcherBlockId)
            }
            val _tmpLauncherBlockId: Long? = entity.launcherBlockId
            if (_tmpLauncherBlockId == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, _tmpLauncherBlockId)
            }
            val _tmpOperatorBlockId: Long? = entity.operatorBlockId
            if (_tmpOperatorBlockId == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmpOperatorBlockId)
            }
            val _tmpSenderBlockId: Long? = entity.senderBlockId
            if (_tmpSenderBlockId == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, _tmpSenderBlockId)
            }
            val _tmpFinisherBlockId: Long? = entity.finisherBlockId
            if (_tmpFinisherBlockId == null) {
                statement.bindNull(12)
            } else {
                statement.bindLong(12, _tmpFinisherBlockId)
            }
            // batchSize is bound unconditionally, for example batchSize = 20 is stored as the
            // integer 20.
            statement.bindLong(13, entity.batchSize.toLong())
            val _tmpSupportAttachments: Boolean? = entity.supportAttachments
            if (_tmpSupportAttachments == null) {
                statement.bindNull(14)
            } else {
                // Booleans are stored as integers: true becomes 1 and false becomes 0. A null flag
                // skips this branch and stays NULL, so three states survive the round trip through
                // readFlowEntity.
                val _tmp: Int = if (_tmpSupportAttachments) 1 else 0
                statement.bindLong(14, _tmp.toLong())
            }
            val _tmpSupportMultiSelection: Boolean? = entity.supportMultiSelection
            if (_tmpSupportMultiSelection == null) {
                statement.bindNull(15)
            } else {
                val _tmp_1: Int = if (_tmpSupportMultiSelection) 1 else 0
                statement.bindLong(15, _tmp_1.toLong())
            }
            val _tmpSupportsMultipleIterations: Boolean? = entity.supportsMultipleIterations
            if (_tmpSupportsMultipleIterations == null) {
                statement.bindNull(16)
            } else {
                val _tmp_2: Int = if (_tmpSupportsMultipleIterations) 1 else 0
                statement.bindLong(16, _tmp_2.toLong())
            }
            val _tmpSupportsAccountSwitching: Boolean? = entity.supportsAccountSwitching
            if (_tmpSupportsAccountSwitching == null) {
                statement.bindNull(17)
            } else {
                val _tmp_3: Int = if (_tmpSupportsAccountSwitching) 1 else 0
                statement.bindLong(17, _tmp_3.toLong())
            }
            val _tmpSupportsPollMultipleOptions: Boolean? = entity.supportsPollMultipleOptions
            if (_tmpSupportsPollMultipleOptions == null) {
                statement.bindNull(18)
            } else {
                val _tmp_4: Int = if (_tmpSupportsPollMultipleOptions) 1 else 0
                statement.bindLong(18, _tmp_4.toLong())
            }
        }
    }

    /**
     * Delete adapter that matches on id only, so every other field of the entity is ignored. When
     * the id is null, NULL is bound, and `id` = NULL is never true in SQL, so nothing is deleted.
     */
    private val __deleteAdapterOfFlowEntity: EntityDeleteOrUpdateAdapter<FlowEntity> = object : EntityDeleteOrUpdateAdapter<FlowEntity>() {
        override fun createQuery(): String = "DELETE FROM `flows` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: FlowEntity) {
            val _tmpId: Long? = entity.id
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpId)
            }
        }
    }

    /**
     * Update adapter with 19 placeholders. Positions 1 to 18 mirror the insert order without the
     * nullif wrapper, and position 19 is the id again for the WHERE clause. The row is found by
     * its current id and rewritten in full, including the id itself.
     */
    private val __updateAdapterOfFlowEntity: EntityDeleteOrUpdateAdapter<FlowEntity> = object : EntityDeleteOrUpdateAdapter<FlowEntity>() {
        override fun createQuery(): String = "UPDATE OR ABORT `flows` SET `id` = ?,`title` = ?,`description` = ?,`type` = ?,`channelTypeId` = ?,`recipientGroupId` = ?,`actionTypeId` = ?,`switcherBlockId` = ?,`launcherBlockId` = ?,`operatorBlockId` = ?,`senderBlockId` = ?,`finisherBlockId` = ?,`batchSize` = ?,`supportAttachments` = ?,`supportMultiSelection` = ?,`supportsMultipleIterations` = ?,`supportsAccountSwitching` = ?,`supportsPollMultipleOptions` = ? WHERE `id` = ?"

        // Position 1 binds id to the SET clause. A later step binds id a second time, because the
        // statement refers to the id twice.
        override fun bind(statement: SQLiteStatement, entity: FlowEntity) {
            val _tmpId: Long? = entity.id
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpId)
            }
            val _tmpTitle: String? = entity.title
            if (_tmpTitle == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpTitle)
            }
            val _tmpDescription: String? = entity.description
            if (_tmpDescription == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpDescription)
            }
            statement.bindLong(4, entity.type.toLong())
            val _tmpChannelTypeId: Int? = entity.channelTypeId
            if (_tmpChannelTypeId == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpChannelTypeId.toLong())
            }
            val _tmpRecipientGroupId: Int? = entity.recipientGroupId
            if (_tmpRecipientGroupId == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmpRecipientGroupId.toLong())
            }
            val _tmpActionTypeId: Int? = entity.actionTypeId
            if (_tmpActionTypeId == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmpActionTypeId.toLong())
            }
            val _tmpSwitcherBlockId: Long? = entity.switcherBlockId
            if (_tmpSwitcherBlockId == null) {
                statement.bindNull(8)
            } else {
                statement.bindLong(8, _tmpSwitcherBlockId)
            }
            val _tmpLauncherBlockId: Long? = entity.launcherBlockId
            if (_tmpLauncherBlockId == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, _tmpLauncherBlockId)
            }
            val _tmpOperatorBlockId: Long? = entity.operatorBlockId
            if (_tmpOperatorBlockId == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmpOperatorBlockId)
            }
            val _tmpSenderBlockId: Long? = entity.senderBlockId
            if (_tmpSenderBlockId == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, _tmpSenderBlockId)
            }
            val _tmpFinisherBlockId: Long? = entity.finisherBlockId
            if (_tmpFinisherBlockId == null) {
                statement.bindNull(12)
            } else {
                statement.bindLong(12, _tmpFinisherBlockId)
            }
            statement.bindLong(13, entity.batchSize.toLong())
            val _tmpSupportAttachments: Boolean? = entity.supportAttachments
            if (_tmpSupportAttachments == null) {
                statement.bindNull(14)
            } else {
                val _tmp: Int = if (_tmpSupportAttachments) 1 else 0
                statement.bindLong(14, _tmp.toLong())
            }
            val _tmpSupportMultiSelection: Boolean? = entity.supportMultiSelection
            if (_tmpSupportMultiSelection == null) {
                statement.bindNull(15)
            } else {
                val _tmp_1: Int = if (_tmpSupportMultiSelection) 1 else 0
                statement.bindLong(15, _tmp_1.toLong())
            }
            val _tmpSupportsMultipleIterations: Boolean? = entity.supportsMultipleIterations
            if (_tmpSupportsMultipleIterations == null) {
                statement.bindNull(16)
            } else {
                val _tmp_2: Int = if (_tmpSupportsMultipleIterations) 1 else 0
                statement.bindLong(16, _tmp_2.toLong())
            }
            val _tmpSupportsAccountSwitching: Boolean? = entity.supportsAccountSwitching
            if (_tmpSupportsAccountSwitching == null) {
                statement.bindNull(17)
            } else {
                val _tmp_3: Int = if (_tmpSupportsAccountSwitching) 1 else 0
                statement.bindLong(17, _tmp_3.toLong())
            }
            val _tmpSupportsPollMultipleOptions: Boolean? = entity.supportsPollMultipleOptions
            if (_tmpSupportsPollMultipleOptions == null) {
                statement.bindNull(18)
            } else {
                val _tmp_4: Int = if (_tmpSupportsPollMultipleOptions) 1 else 0
                statement.bindLong(18, _tmp_4.toLong())
            }
            // Second binding of the id, for `WHERE id = ?`. An entity with a null id binds NULL
            // here, so the update matches no row.
            val _tmpId_1: Long? = entity.id
            if (_tmpId_1 == null) {
                statement.bindNull(19)
            } else {
                statement.bindLong(19, _tmpId_1)
            }
        }
    }

    init {
        this.__db = __db
    }

    /**
     * The two flags passed to performSuspending are false and true: not read-only, and run inside
     * a transaction. The result is the row id that insertAndReturnId reports for the new row.
     */
    public override suspend fun insert(entity: FlowEntity): Long = performSuspending(__db, false, true) { _connection ->
            insertEntityOnConnection(entity, _connection) }

    /**
     * All entities are inserted on one connection inside one transaction. The returned ids follow
     * the order of the input list.
     */
    public override suspend fun insertAll(entities: List<FlowEntity>): List<Long> = performSuspending(__db, false, true) { _connection -> insertAllEntitiesOnConnection(entities, _connection) }

    /**
     * Runs the update adapter. Nothing is returned, so an id that matches no row goes unnoticed.
     */
    public override suspend fun update(entity: FlowEntity): Unit = performSuspending(__db, false, true) { _connection -> updateEntityOnConnection(entity, _connection) }

    /**
     * Runs the delete adapter in a write transaction. Only the entity's id is used.
     */
    public override suspend fun delete(entity: FlowEntity): Unit = performSuspending(__db, false, true) { _connection -> deleteEntityOnConnection(entity, _connection) }

    /**
     * A single unconditional DELETE removes every row of flows. Rows in other tables are not
     * touched by this statement.
     */
    public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection -> clearAllFlowsOnConnection("DELETE FROM flows", _connection) }

    /**
     * Read-only, but in a transaction (flags true, true). Building a FlowModel runs the flow query
     * plus several relation queries, and the transaction lets them all read the same state.
     */
    public override suspend fun get(id: Long): FlowModel? = performSuspending(__db, true, true) { _connection ->
            queryFlowModelById("SELECT * FROM flows WHERE id = ?", id, _connection) }

    /**
     * Flags true, false: read-only and with no transaction. This path reads only the flows table
     * with one statement and attaches no relations.
     */
    public override suspend fun getAll(): List<FlowEntity> = performSuspending(__db, true, false) { _connection ->
            queryAllFlowEntities(_connection, "SELECT * FROM flows") }

    /**
     * Returns every flow whose channelTypeId and type both equal the arguments, bound in that
     * order, with all relations loaded. No matches gives an empty list.
     */
    public override suspend fun getByChannel(channelTypeId: Int, flowType: Int): List<FlowModel> =
            performSuspending(__db, true, true) { _connection -> fetchFlowModelsFiltered("SELECT * FROM flows WHERE channelTypeId = ? AND type = ?", channelTypeId, flowType, _connection) }

    /**
     * Same as getByChannel but filters on actionTypeId. It shares fetchFlowModelsFiltered, with
     * actionTypeId bound to the first placeholder and flowType to the second.
     */
    public override suspend fun getByAction(actionTypeId: Int, flowType: Int): List<FlowModel> = performSuspending(__db, true, true) { _connection -> fetchFlowModelsFiltered("SELECT * FROM flows WHERE actionTypeId = ? AND type = ?", actionTypeId, flowType, _connection) }

    /**
     * Loads every flow as a FlowModel. Each relation query runs once over all collected keys
     * rather than once per flow.
     */
    public override suspend fun getAllModels(): List<FlowModel> = performSuspending(__db, true, true) { _connection ->
            queryAllFlowModels(_connection, "SELECT * FROM flows") }

    /**
     * Matches on all four columns and returns a model for the first matching row only, or null
     * when none match. Nullable columns in the row never equal the bound values, so flows with a
     * null in any of the three id columns cannot be found this way.
     */
    public override suspend fun get(
        channelTypeId: Int,
        recipientGroupId: Int,
        actionTypeId: Int,
        flowType: Int,
    ): FlowModel? = performSuspending(__db, true, true) { _connection ->
            queryFlowModelByKeys("SELECT * FROM flows WHERE channelTypeId = ? AND recipientGroupId = ? AND actionTypeId = ? AND type = ?",
                    channelTypeId, recipientGroupId, actionTypeId, flowType, _connection) }

    /**
     * Fills a map whose keys are recipient group ids and whose values are null on entry. Each key
     * that has a matching row gets a RecipientGroupEntity, and keys with no row keep their null
     * value. An empty map issues no query at all.
     */
    private fun fetchRecipientGroups(conn: SQLiteConnection, map: LongSparseArray<RecipientGroupEntity?>) {
        if (map.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch in batches
        if (map.size() > 999) {
            // recursiveFetchLongSparseArray splits the map into chunks and calls this same method
            // for each chunk. The false flag marks the values as single rows, not lists, as
            // opposed to fetchBlocksByParentId.
            recursiveFetchLongSparseArray(map, false) { _tmpMap -> fetchRecipientGroups(conn, _tmpMap) }
            return
        }
        // The IN list gets one placeholder per key, for example three keys give `IN (?,?,?)`. The
        // key count therefore never exceeds the 999 checked above.
        val _stmt: SQLiteStatement = conn.prepare(buildString { append("SELECT `id`,`name`,`description` FROM `recipientGroups` WHERE `id` IN ("); appendPlaceholders(this, map.size()); append(")") })
        val _inputSize: Int = map.size()
        var _argIndex: Int = 1
        for (index in 0 until _inputSize) {
            // `also` binds the key at the current index, and then the index is increased by one.
            // For keys {4, 9} this binds 4 at position 1 and 9 at position 2, in the map's sorted
            // key order.
            _argIndex = _argIndex.also { _stmt.bindLong(it, map.keyAt(index)) } + 1
        }
        try {
            // If the result has no id column the method returns early, leaving every value null.
            // The finally block still closes the statement.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            // Fixed positions that match the SELECT order id, name, description. Reordering that
            // column list requires changing these indexes too.
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfName: Int = 1
            val _cursorIndexOfDescription: Int = 2
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(_itemKeyIndex)
                var _tmpKey: RecipientGroupEntity
                // Only ids that were asked for are stored. Each stored value replaces the null
                // placeholder put in by the caller.
                if (map.containsKey(_key)) {
                    val `_tmp`: RecipientGroupEntity = RecipientGroupEntity()
                    // The id column is read as a Long and narrowed to Int to fit the entity's id
                    // field.
                    val _tmpId: Int = _stmt.getLong(_cursorIndexOfId).toInt()
                    `_tmp`.id = _tmpId
                    val _tmpName: String?
                    if (_stmt.isNull(_cursorIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_cursorIndexOfName)
                    }
                    `_tmp`.name = _tmpName
                    val _tmpDescription: String?
                    if (_stmt.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                    }
                    `_tmp`.description = _tmpDescription
                    _tmpKey = `_tmp`
                    map.put(_key, _tmpKey)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same fill-in-place pattern as fetchRecipientGroups, for channel types keyed by id. Here the
     * third column is packageName instead of description.
     */
    private fun fetchChannelTypes(conn: SQLiteConnection, map: LongSparseArray<ChannelTypeEntity?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { _tmpMap -> fetchChannelTypes(conn, _tmpMap) }
            return
        }
        // SELECT order id, name, packageName, which matches the fixed positions 0 to 2 read below.
        val _stmt: SQLiteStatement = conn.prepare(buildString { append("SELECT `id`,`name`,`packageName` FROM `channelTypes` WHERE `id` IN ("); appendPlaceholders(this, map.size()); append(")") })
        val _inputSize: Int = map.size()
        var _argIndex: Int = 1
        for (index in 0 until _inputSize) {
            _argIndex = _argIndex.also { _stmt.bindLong(it, map.keyAt(index)) } + 1
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfName: Int = 1
            val _cursorIndexOfPackageName: Int = 2
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(_itemKeyIndex)
                var _tmpKey: ChannelTypeEntity
                // Rows for ids outside the map are skipped. Found ids replace their null
                // placeholder, and missing ids stay null, which buildFlowModel passes on as a null
                // channelType.
                if (map.containsKey(_key)) {
                    val `_tmp`: ChannelTypeEntity = ChannelTypeEntity()
                    val _tmpId: Int = _stmt.getLong(_cursorIndexOfId).toInt()
                    `_tmp`.id = _tmpId
                    val _tmpName: String?
                    if (_stmt.isNull(_cursorIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_cursorIndexOfName)
                    }
                    `_tmp`.name = _tmpName
                    val _tmpPackageName: String?
                    if (_stmt.isNull(_cursorIndexOfPackageName)) {
                        _tmpPackageName = null
                    } else {
                        _tmpPackageName = _stmt.getText(_cursorIndexOfPackageName)
                    }
                    `_tmp`.packageName = _tmpPackageName
                    _tmpKey = `_tmp`
                    map.put(_key, _tmpKey)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fill-in-place loader for action types. The keys come from the flows' actionTypeId column,
     * collected in the first pass of each model query.
     */
    private fun fetchActionTypes(conn: SQLiteConnection, map: LongSparseArray<ActionTypeEntity?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { _tmpMap -> fetchActionTypes(conn, _tmpMap) }
            return
        }
        // Columns id, name and description map to positions 0, 1 and 2 below.
        val _stmt: SQLiteStatement = conn.prepare(buildString { append("SELECT `id`,`name`,`description` FROM `actionTypes` WHERE `id` IN ("); appendPlaceholders(this, map.size()); append(")") })
        val _inputSize: Int = map.size()
        var _argIndex: Int = 1
        for (index in 0 until _inputSize) {
            _argIndex = _argIndex.also { _stmt.bindLong(it, map.keyAt(index)) } + 1
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfName: Int = 1
            val _cursorIndexOfDescription: Int = 2
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(_itemKeyIndex)
                var _tmpKey: ActionTypeEntity
                // A requested action type id with no row keeps its null value, so the FlowModel's
                // actionType ends up null.
                if (map.containsKey(_key)) {
                    val `_tmp`: ActionTypeEntity = ActionTypeEntity()
                    val _tmpId: Int = _stmt.getLong(_cursorIndexOfId).toInt()
                    `_tmp`.id = _tmpId
                    val _tmpName: String?
                    if (_stmt.isNull(_cursorIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_cursorIndexOfName)
                    }
                    `_tmp`.name = _tmpName
                    val _tmpDescription: String?
                    if (_stmt.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                    }
                    `_tmp`.description = _tmpDescription
                    _tmpKey = `_tmp`
                    map.put(_key, _tmpKey)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fill-in-place loader for block types. Its keys are the blockTypeId values collected by
     * fetchBlockModels, not flow columns.
     */
    private fun fetchBlockTypes(conn: SQLiteConnection, map: LongSparseArray<BlockTypeEntity?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { _tmpMap -> fetchBlockTypes(conn, _tmpMap) }
            return
        }
        // Columns id, name and description, read at fixed positions 0 to 2.
        val _stmt: SQLiteStatement = conn.prepare(buildString { append("SELECT `id`,`name`,`description` FROM `blockTypes` WHERE `id` IN ("); appendPlaceholders(this, map.size()); append(")") })
        val _inputSize: Int = map.size()
        var _argIndex: Int = 1
        for (index in 0 until _inputSize) {
            _argIndex = _argIndex.also { _stmt.bindLong(it, map.keyAt(index)) } + 1
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfName: Int = 1
            val _cursorIndexOfDescription: Int = 2
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(_itemKeyIndex)
                var _tmpKey: BlockTypeEntity
                // As in the other single-row loaders, only requested ids are written back, and
                // each replaces a null placeholder.
                if (map.containsKey(_key)) {
                    val `_tmp`: BlockTypeEntity = BlockTypeEntity()
                    val _tmpId: Int = _stmt.getLong(_cursorIndexOfId).toInt()
                    `_tmp`.id = _tmpId
                    val _tmpName: String?
                    if (_stmt.isNull(_cursorIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_cursorIndexOfName)
                    }
                    `_tmp`.name = _tmpName
                    val _tmpDescription: String?
                    if (_stmt.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                    }
                    `_tmp`.description = _tmpDescription
                    _tmpKey = `_tmp`
                    map.put(_key, _tmpKey)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads plain BlockEntity rows by id, without config, input or children. fetchBlockModels uses
     * it for next and fallback blocks, which is why block models go only one level deep for those
     * links.
     */
    private fun fetchBlocks(conn: SQLiteConnection, map: LongSparseArray<BlockEntity?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { _tmpMap -> fetchBlocks(conn, _tmpMap) }
            return
        }
        // This column order is the one readBlockEntity expects at positions 0 to 7. A change here
        // must be matched there.
        val _stmt: SQLiteStatement = conn.prepare(buildString { append("SELECT `id`,`blockTypeId`,`defId`,`nextBlockId`,`fallbackId`,`parentId`,`title`,`description` FROM `blocks` WHERE `id` IN ("); appendPlaceholders(this, map.size()); append(")") })
        val _inputSize: Int = map.size()
        var _argIndex: Int = 1
        for (index in 0 until _inputSize) {
            _argIndex = _argIndex.also { _stmt.bindLong(it, map.keyAt(index)) } + 1
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                // A row whose key column is NULL is skipped, and requested ids found in the result
                // get a fully read BlockEntity.
                val _key: Long? = if (_stmt.isNull(_itemKeyIndex)) null else _stmt.getLong(_itemKeyIndex)
                if (_key != null) {
                    if (map.containsKey(_key)) {
                        val _tmpKey: BlockEntity = readBlockEntity(_stmt)
                        map.put(_key, _tmpKey)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * One-to-many loader. Each key is a parent block id whose value is a list created in advance
     * by fetchBlockModels. Every block whose parentId matches is appended to its parent's list, so
     * a parent with no children keeps an empty list.
     */
    private fun fetchBlocksByParentId(conn: SQLiteConnection, map: LongSparseArray<MutableList<BlockEntity>?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            // true marks the map values as lists, unlike the single-row loaders that pass false.
            recursiveFetchLongSparseArray(map, true) { _tmpMap -> fetchBlocksByParentId(conn, _tmpMap) }
            return
        }
        // Same column set as fetchBlocks, but filtered on parentId, so one key can match many
        // rows.
        val _stmt: SQLiteStatement = conn.prepare(buildString { append("SELECT `id`,`blockTypeId`,`defId`,`nextBlockId`,`fallbackId`,`parentId`,`title`,`description` FROM `blocks` WHERE `parentId` IN ("); appendPlaceholders(this, map.size()); append(")") })
        val _inputSize: Int = map.size()
        var _argIndex: Int = 1
        for (index in 0 until _inputSize) {
            _argIndex = _argIndex.also { _stmt.bindLong(it, map.keyAt(index)) } + 1
        }
        try {
            // Rows are grouped by parentId rather than id. The key column is therefore looked up
            // by name instead of taken as position 0.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _key: Long? = if (_stmt.isNull(_itemKeyIndex)) null else _stmt.getLong(_itemKeyIndex)
                if (_key != null) {
                    // get returns null for parent ids not in this map, and such rows are dropped.
                    // Keys that were put in advance always have a list, so their children are
                    // collected.
                    val _tmpGroup: MutableList<BlockEntity>? = map.get(_key)
                    if (_tmpGroup != null) {
                        val _tmpRelation: BlockEntity = readBlockEntity(_stmt)
                        _tmpGroup.add(_tmpRelation)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds a BlockModel for each requested block id. It makes two passes over the same
     * statement. The first pass gathers keys for six relations, the related rows are loaded, and
     * the second pass assembles each model from those results.
     */
    private fun fetchBlockModels(conn: SQLiteConnection, map: LongSparseArray<BlockModel?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { _tmpMap -> fetchBlockModels(conn, _tmpMap) }
            return
        }
        val _stmt: SQLiteStatement = conn.prepare(buildString { append("SELECT `id`,`blockTypeId`,`defId`,`nextBlockId`,`fallbackId`,`parentId`,`title`,`description` FROM `blocks` WHERE `id` IN ("); appendPlaceholders(this, map.size()); append(")") })
        val _inputSize: Int = map.size()
        var _argIndex: Int = 1
        for (index in 0 until _inputSize) {
            _argIndex = _argIndex.also { _stmt.bindLong(it, map.keyAt(index)) } + 1
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            // Six key maps: config and input are keyed by the block's own id, type by blockTypeId,
            // next by nextBlockId, fallback by fallbackId, and children by the block's id used as
            // parentId.
            val _collectionBlockConfigEntity: LongSparseArray<BlockConfigEntity?> =
                    LongSparseArray<BlockConfigEntity?>()
            val _collectionBlockInputEntity: LongSparseArray<BlockInputEntity?> =
                    LongSparseArray<BlockInputEntity?>()
            val _collectionBlockTypeEntity: LongSparseArray<BlockTypeEntity?> =
                    LongSparseArray<BlockTypeEntity?>()
            val _collectionBlockEntity_1: LongSparseArray<BlockEntity?> =
                    LongSparseArray<BlockEntity?>()
            val _collectionBlockEntity_2: LongSparseArray<BlockEntity?> =
                    LongSparseArray<BlockEntity?>()
            val _collectionSubBlockEntities: LongSparseArray<MutableList<BlockEntity>?> =
                    LongSparseArray<MutableList<BlockEntity>?>()
            // First pass: collect the keys of all related rows
            while (_stmt.step()) {
                // Column 0 is the block id. The config lookup is keyed by blockId, so the block's
                // own id is the key.
                val _key: Long? = if (_stmt.isNull(0)) null else _stmt.getLong(0)
                if (_key != null) {
                    _collectionBlockConfigEntity.put(_key, null)
                }
                val _key_1: Long? = if (_stmt.isNull(0)) null else _stmt.getLong(0)
                if (_key_1 != null) {
                    _collectionBlockInputEntity.put(_key_1, null)
                }
                // Column 1 is blockTypeId, which feeds fetchBlockTypes.
                val _key_2: Long? = if (_stmt.isNull(1)) null else _stmt.getLong(1)
                if (_key_2 != null) {
                    _collectionBlockTypeEntity.put(_key_2, null)
                }
                // Columns 3 and 4 are nextBlockId and fallbackId. They go to separate maps, so a
                // block referenced as both next and fallback is loaded twice.
                val _key_3: Long? = if (_stmt.isNull(3)) null else _stmt.getLong(3)
                if (_key_3 != null) {
                    _collectionBlockEntity_1.put(_key_3, null)
                }
                val _key_4: Long? = if (_stmt.isNull(4)) null else _stmt.getLong(4)
                if (_key_4 != null) {
                    _collectionBlockEntity_2.put(_key_4, null)
                }
                val _key_5: Long? = if (_stmt.isNull(0)) null else _stmt.getLong(0)
                if (_key_5 != null) {
                    // A list is created only once per block id. Every requested block therefore
                    // owns an empty list before fetchBlocksByParentId runs, which the later
                    // checkNotNull relies on.
                    if (!_collectionSubBlockEntities.containsKey(_key_5)) {
                        _collectionSubBlockEntities.put(_key_5, ArrayList<BlockEntity>())
                    }
                }
            }
            // reset rewinds the statement so the second pass reads the same rows again, and SQLite
            // keeps the bound IN values across a reset. The relation loaders run in between and
            // use their own statements.
            _stmt.reset()
            // Every relation map must be filled before the second pass, because assembly only
            // reads from these maps and runs no queries of its own.
            fetchBlockConfigs(conn, _collectionBlockConfigEntity)
            fetchBlockInputs(conn, _collectionBlockInputEntity)
            fetchBlockTypes(conn, _collectionBlockTypeEntity)
            fetchBlocks(conn, _collectionBlockEntity_1)
            fetchBlocks(conn, _collectionBlockEntity_2)
            fetchBlocksByParentId(conn, _collectionSubBlockEntities)
            // Second pass over the same rows. Each block id that the caller requested gets a
            // finished BlockModel.
            while (_stmt.step()) {
                // _itemKeyIndex is the position of the id column, which is 0 in this SELECT.
                val _key_6: Long? = if (_stmt.isNull(_itemKeyIndex)) null else _stmt.getLong(_itemKeyIndex)
                if (_key_6 != null) {
                    if (map.containsKey(_key_6)) {
                        val _tmpPojoKey: Long?
                        if (_stmt.isNull(0)) {
                            _tmpPojoKey = null
                        } else {
                            _tmpPojoKey = _stmt.getLong(0)
                        }
                        val _tmpPojoKey_3: Long?
                        if (_stmt.isNull(3)) {
                            _tmpPojoKey_3 = null
                        } else {
                            _tmpPojoKey_3 = _stmt.getLong(3)
                        }
                        val _tmpPojoKey_4: Long?
                        if (_stmt.isNull(4)) {
                            _tmpPojoKey_4 = null
                        } else {
                            _tmpPojoKey_4 = _stmt.getLong(4)
                        }
                        val _tmpPojoKey_5: Long?
                        if (_stmt.isNull(5)) {
                            _tmpPojoKey_5 = null
                        } else {
                            _tmpPojoKey_5 = _stmt.getLong(5)
                        }
                        val _tmpPojoKey_6: String?
                        if (_stmt.isNull(6)) {
                            _tmpPojoKey_6 = null
                        } else {
                            _tmpPojoKey_6 = _stmt.getText(6)
                        }
                        val _tmpPojoKey_7: String?
                        if (_stmt.isNull(7)) {
                            _tmpPojoKey_7 = null
                        } else {
                            _tmpPojoKey_7 = _stmt.getText(7)
                        }
                        // The entity is null only when all eight columns are NULL. A row that has
                        // just an id, for example id 5 with every other column NULL, still yields
                        // a BlockEntity with null fields.
                        val _tmpBlock: BlockEntity?
                        if (_stmt.isNull(0) && _stmt.isNull(1) && _stmt.isNull(2) &&
                                _stmt.isNull(3) && _stmt.isNull(4) && _stmt.isNull(5) &&
                                _stmt.isNull(6) && _stmt.isNull(7)) {
                            _tmpBlock = null
                        } else {
                            val _tmpIdentity: BlockEntity = BlockEntity()
                            _tmpIdentity.id = _tmpPojoKey
                            val _tmpBlockTypeId: Int?
                            if (_stmt.isNull(1)) {
                                _tmpBlockTypeId = null
                            } else {
                                _tmpBlockTypeId = _stmt.getLong(1).toInt()
                            }
                            _tmpIdentity.blockTypeId = _tmpBlockTypeId
                            val _tmpDefId: Int?
                            if (_stmt.isNull(2)) {
                                _tmpDefId = null
                            } else {
                                _tmpDefId = _stmt.getLong(2).toInt()
                            }
                            _tmpIdentity.defId = _tmpDefId
                            _tmpIdentity.nextBlockId = _tmpPojoKey_3
                            _tmpIdentity.fallbackId = _tmpPojoKey_4
                            _tmpIdentity.parentId = _tmpPojoKey_5
                            _tmpIdentity.title = _tmpPojoKey_6
                            _tmpIdentity.description = _tmpPojoKey_7
                            _tmpBlock = _tmpIdentity
                        }
                        val _tmpPojoKey_8: Long?
                        if (_stmt.isNull(0)) {
                            _tmpPojoKey_8 = null
                        } else {
                            _tmpPojoKey_8 = _stmt.getLong(0)
                        }
                        val _tmpBlockConfig: BlockConfigEntity?
                        if (_tmpPojoKey_8 == null) {
                            _tmpBlockConfig = null
                        } else {
                            _tmpBlockConfig = _collectionBlockConfigEntity.get(_tmpPojoKey_8)
                        }
                        val _tmpPojoKey_9: Long?
                        if (_stmt.isNull(0)) {
                            _tmpPojoKey_9 = null
                        } else {
                            _tmpPojoKey_9 = _stmt.getLong(0)
                        }
                        val _tmpBlockInput: BlockInputEntity?
                        if (_tmpPojoKey_9 == null) {
                            _tmpBlockInput = null
                        } else {
                            _tmpBlockInput = _collectionBlockInputEntity.get(_tmpPojoKey_9)
                        }
                        val _tmpPojoKey_10: Long?
                        if (_stmt.isNull(1)) {
                            _tmpPojoKey_10 = null
                        } else {
                            _tmpPojoKey_10 = _stmt.getLong(1)
                        }
                        val _tmpBlockType: BlockTypeEntity?
                        if (_tmpPojoKey_10 == null) {
                            _tmpBlockType = null
                        } else {
                            _tmpBlockType = _collectionBlockTypeEntity.get(_tmpPojoKey_10)
                        }
                        val _tmpPojoKey_11: Long?
                        if (_stmt.isNull(3)) {
                            _tmpPojoKey_11 = null
                        } else {
                            _tmpPojoKey_11 = _stmt.getLong(3)
                        }
                        val _tmpNextBlockEntity: BlockEntity?
                        if (_tmpPojoKey_11 == null) {
                            _tmpNextBlockEntity = null
                        } else {
                            _tmpNextBlockEntity = _collectionBlockEntity_1.get(_tmpPojoKey_11)
                        }
                        val _tmpPojoKey_12: Long?
                        if (_stmt.isNull(4)) {
                            _tmpPojoKey_12 = null
                        } else {
                            _tmpPojoKey_12 = _stmt.getLong(4)
                        }
                        val _tmpFallbackEntity: BlockEntity?
                        if (_tmpPojoKey_12 == null) {
                            _tmpFallbackEntity = null
                        } else {
                            _tmpFallbackEntity = _collectionBlockEntity_2.get(_tmpPojoKey_12)
                        }
                        val _tmpPojoKey_13: Long?
                        if (_stmt.isNull(0)) {
                            _tmpPojoKey_13 = null
                        } else {
                            _tmpPojoKey_13 = _stmt.getLong(0)
                        }
                        // A null block id gets a new empty list. Otherwise the list seeded in the
                        // first pass is used, now holding any children, and checkNotNull throws if
                        // that list were missing.
                        val _tmpSubBlockEntitiesCollection: MutableList<BlockEntity>
                        if (_tmpPojoKey_13 == null) {
                            _tmpSubBlockEntitiesCollection = ArrayList<BlockEntity>()
                        } else {
                            _tmpSubBlockEntitiesCollection =
                                    checkNotNull(_collectionSubBlockEntities.get(_tmpPojoKey_13))
                        }
                        val _tmpValue: BlockModel = BlockModel()
                        _tmpValue.entity = _tmpBlock
                        _tmpValue.blockConfig = _tmpBlockConfig
                        _tmpValue.blockInput = _tmpBlockInput
                        _tmpValue.blockType = _tmpBlockType
                        _tmpValue.nextBlockEntity = _tmpNextBlockEntity
                        _tmpValue.fallbackEntity = _tmpFallbackEntity
                        _tmpValue.subBlockEntities = _tmpSubBlockEntitiesCollection
                        val _tmpValue_1: BlockModel = _tmpValue
                        // The finished model replaces the null placeholder for this block id in
                        // the caller's map.
                        map.put(_key_6, _tmpValue_1)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads one BlockConfigEntity per block id, keyed by blockId. If two config rows share a
     * blockId, the later row overwrites the earlier one, because put replaces the value.
     */
    private fun fetchBlockConfigs(conn: SQLiteConnection, map: LongSparseArray<BlockConfigEntity?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { _tmpMap -> fetchBlockConfigs(conn, _tmpMap) }
            return
        }
        // SELECT order blockId, delayBeforeStart, delayAfterFinish, delayBeforeRetry,
        // totalRetryCount, ignoreRunningSpeed, which gives positions 0 to 5.
        val _stmt: SQLiteStatement = conn.prepare(buildString { append("SELECT `blockId`,`delayBeforeStart`,`delayAfterFinish`,`delayBeforeRetry`,`totalRetryCount`,`ignoreRunningSpeed` FROM `blockConfigs` WHERE `blockId` IN ("); appendPlaceholders(this, map.size()); append(")") })
        val _inputSize: Int = map.size()
        var _argIndex: Int = 1
        for (index in 0 until _inputSize) {
            _argIndex = _argIndex.also { _stmt.bindLong(it, map.keyAt(index)) } + 1
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "blockId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _key: Long? = if (_stmt.isNull(_itemKeyIndex)) null else _stmt.getLong(_itemKeyIndex)
                if (_key != null) {
                    if (map.containsKey(_key)) {
                        val _tmpKey: BlockConfigEntity = BlockConfigEntity()
                        val _tmpBlockId: Long?
                        if (_stmt.isNull(0)) {
                            _tmpBlockId = null
                        } else {
                            _tmpBlockId = _stmt.getLong(0)
                        }
                        _tmpKey.blockId = _tmpBlockId
                        val _tmpDelayBeforeStart: Long
                        // The three delays and totalRetryCount are read straight as non-null
                        // Longs, without an isNull check.
                        _tmpDelayBeforeStart = _stmt.getLong(1)
                        _tmpKey.delayBeforeStart = _tmpDelayBeforeStart
                        val _tmpDelayAfterFinish: Long
                        _tmpDelayAfterFinish = _stmt.getLong(2)
                        _tmpKey.delayAfterFinish = _tmpDelayAfterFinish
                        val _tmpDelayBeforeRetry: Long
                        _tmpDelayBeforeRetry = _stmt.getLong(3)
                        _tmpKey.delayBeforeRetry = _tmpDelayBeforeRetry
                        val _tmpTotalRetryCount: Long
                        _tmpTotalRetryCount = _stmt.getLong(4)
                        _tmpKey.totalRetryCount = _tmpTotalRetryCount
                        val _tmpIgnoreRunningSpeed: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(5).toInt()
                        // Any nonzero stored value counts as true, for example 2 reads as true and
                        // 0 as false.
                        _tmpIgnoreRunningSpeed = _tmp != 0
                        _tmpKey.ignoreRunningSpeed = _tmpIgnoreRunningSpeed
                        val _tmpKey_1: BlockConfigEntity = _tmpKey
                        map.put(_key, _tmpKey_1)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads one BlockInputEntity per block id, keyed by blockId, with fifteen columns read at
     * fixed positions. As with configs, duplicate rows for one blockId leave the last row read.
     */
    private fun fetchBlockInputs(conn: SQLiteConnection, map: LongSparseArray<BlockInputEntity?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { _tmpMap -> fetchBlockInputs(conn, _tmpMap) }
            return
        }
        // The column order fixes positions 0 to 14 below. For example, valueInt2 must stay last,
        // at position 14.
        val _stmt: SQLiteStatement = conn.prepare(buildString { append("SELECT `blockId`,`customUrl`,`viewId`,`fullViewId`,`className`,`atIndex`,`clickPosition`,`findNodeInReturnedNode`,`setNodeTextAsRecipient`,`setNodeTextAsMessage`,`containsRecipient`,`valueStr1`,`valueStr2`,`valueInt1`,`valueInt2` FROM `blockInputs` WHERE `blockId` IN ("); appendPlaceholders(this, map.size()); append(")") })
        val _inputSize: Int = map.size()
        var _argIndex: Int = 1
        for (index in 0 until _inputSize) {
            _argIndex = _argIndex.also { _stmt.bindLong(it, map.keyAt(index)) } + 1
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "blockId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _key: Long? = if (_stmt.isNull(_itemKeyIndex)) null else _stmt.getLong(_itemKeyIndex)
                if (_key != null) {
                    if (map.containsKey(_key)) {
                        val _tmpKey: BlockInputEntity = BlockInputEntity()
                        val _tmpBlockId: Long?
                        if (_stmt.isNull(0)) {
                            _tmpBlockId = null
                        } else {
                            _tmpBlockId = _stmt.getLong(0)
                        }
                        _tmpKey.blockId = _tmpBlockId
                        val _tmpCustomUrl: String?
                        if (_stmt.isNull(1)) {
                            _tmpCustomUrl = null
                        } else {
                            _tmpCustomUrl = _stmt.getText(1)
                        }
                        _tmpKey.customUrl = _tmpCustomUrl
                        val _tmpViewId: String?
                        if (_stmt.isNull(2)) {
                            _tmpViewId = null
                        } else {
                            _tmpViewId = _stmt.getText(2)
                        }
                        _tmpKey.viewId = _tmpViewId
                        val _tmpFullViewId: String?
                        if (_stmt.isNull(3)) {
                            _tmpFullViewId = null
                        } else {
                            _tmpFullViewId = _stmt.getText(3)
                        }
                        _tmpKey.fullViewId = _tmpFullViewId
                        val _tmpClassName: String?
                        if (_stmt.isNull(4)) {
                            _tmpClassName = null
                        } else {
                            _tmpClassName = _stmt.getText(4)
                        }
                        _tmpKey.className = _tmpClassName
                        val _tmpAtIndex: String?
                        if (_stmt.isNull(5)) {
                            _tmpAtIndex = null
                        } else {
                            // atIndex and clickPosition are read as text, not numbers, and a NULL
                            // column stays null.
                            _tmpAtIndex = _stmt.getText(5)
                        }
                        _tmpKey.atIndex = _tmpAtIndex
                        val _tmpClickPosition: String?
                        if (_stmt.isNull(6)) {
                            _tmpClickPosition = null
                        } else {
                            _tmpClickPosition = _stmt.getText(6)
                        }
                        _tmpKey.clickPosition = _tmpClickPosition
                        val _tmpFindNodeInReturnedNode: Boolean?
                        val _tmp: Int?
                        if (_stmt.isNull(7)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(7).toInt()
                        }
                        // Three-state flag: NULL gives null, 0 gives false, and any other value
                        // gives true. The same rule applies to the three flags that follow.
                        _tmpFindNodeInReturnedNode = _tmp?.let { it != 0 }
                        _tmpKey.findNodeInReturnedNode = _tmpFindNodeInReturnedNode
                        val _tmpSetNodeTextAsRecipient: Boolean?
                        val _tmp_1: Int?
                        if (_stmt.isNull(8)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(8).toInt()
                        }
                        _tmpSetNodeTextAsRecipient = _tmp_1?.let { it != 0 }
                        _tmpKey.setNodeTextAsRecipient = _tmpSetNodeTextAsRecipient
                        val _tmpSetNodeTextAsMessage: Boolean?
                        val _tmp_2: Int?
                        if (_stmt.isNull(9)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(9).toInt()
                        }
                        _tmpSetNodeTextAsMessage = _tmp_2?.let { it != 0 }
                        _tmpKey.setNodeTextAsMessage = _tmpSetNodeTextAsMessage
                        val _tmpContainsRecipient: Boolean?
                        val _tmp_3: Int?
                        if (_stmt.isNull(10)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getLong(10).toInt()
                        }
                        _tmpContainsRecipient = _tmp_3?.let { it != 0 }
                        _tmpKey.containsRecipient = _tmpContainsRecipient
                        val _tmpValueStr1: String?
                        if (_stmt.isNull(11)) {
                            _tmpValueStr1 = null
                        } else {
                            _tmpValueStr1 = _stmt.getText(11)
                        }
                        _tmpKey.valueStr1 = _tmpValueStr1
                        val _tmpValueStr2: String?
                        if (_stmt.isNull(12)) {
                            _tmpValueStr2 = null
                        } else {
                            _tmpValueStr2 = _stmt.getText(12)
                        }
                        _tmpKey.valueStr2 = _tmpValueStr2
                        val _tmpValueInt1: Int?
                        if (_stmt.isNull(13)) {
                            _tmpValueInt1 = null
                        } else {
                            // Integer values are read as Long and narrowed to Int. NULL stays null
                            // rather than becoming 0.
                            _tmpValueInt1 = _stmt.getLong(13).toInt()
                        }
                        _tmpKey.valueInt1 = _tmpValueInt1
                        val _tmpValueInt2: Int?
                        if (_stmt.isNull(14)) {
                            _tmpValueInt2 = null
                        } else {
                            _tmpValueInt2 = _stmt.getLong(14).toInt()
                        }
                        _tmpKey.valueInt2 = _tmpValueInt2
                        val _tmpKey_1: BlockInputEntity = _tmpKey
                        map.put(_key, _tmpKey_1)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Reads a BlockEntity from the current row at positions 0 to 7. Any statement passed in must
     * select id, blockTypeId, defId, nextBlockId, fallbackId, parentId, title and description in
     * that order, as fetchBlocks and fetchBlocksByParentId do. It always returns an entity, even
     * when every column is NULL.
     */
    private fun readBlockEntity(_stmt: SQLiteStatement): BlockEntity {
        val _result: BlockEntity = BlockEntity()
        val _tmpId: Long?
        if (_stmt.isNull(0)) {
            _tmpId = null
        } else {
            _tmpId = _stmt.getLong(0)
        }
        _result.id = _tmpId
        val _tmpBlockTypeId: Int?
        if (_stmt.isNull(1)) {
            _tmpBlockTypeId = null
        } else {
            _tmpBlockTypeId = _stmt.getLong(1).toInt()
        }
        _result.blockTypeId = _tmpBlockTypeId
        val _tmpDefId: Int?
        if (_stmt.isNull(2)) {
            _tmpDefId = null
        } else {
            _tmpDefId = _stmt.getLong(2).toInt()
        }
        _result.defId = _tmpDefId
        val _tmpNextBlockId: Long?
        if (_stmt.isNull(3)) {
            _tmpNextBlockId = null
        } else {
            _tmpNextBlockId = _stmt.getLong(3)
        }
        _result.nextBlockId = _tmpNextBlockId
        val _tmpFallbackId: Long?
        if (_stmt.isNull(4)) {
            _tmpFallbackId = null
        } else {
            _tmpFallbackId = _stmt.getLong(4)
        }
        _result.fallbackId = _tmpFallbackId
        val _tmpParentId: Long?
        if (_stmt.isNull(5)) {
            _tmpParentId = null
        } else {
            _tmpParentId = _stmt.getLong(5)
        }
        _result.parentId = _tmpParentId
        val _tmpTitle: String?
        if (_stmt.isNull(6)) {
            _tmpTitle = null
        } else {
            _tmpTitle = _stmt.getText(6)
        }
        _result.title = _tmpTitle
        val _tmpDescription: String?
        if (_stmt.isNull(7)) {
            _tmpDescription = null
        } else {
            _tmpDescription = _stmt.getText(7)
        }
        _result.description = _tmpDescription
        return _result
    }

    // Returns null when nullCheckAll is set and every flow column of the row is null
    private fun readFlowEntity(
        _stmt: SQLiteStatement,
        columnIndices: IntArray,
        nullCheckAll: Boolean,
    ): FlowEntity? {
        // The null check scans the mapped columns and stops at the first non-null one. Model
        // queries pass true, and the entity-only query passes false.
        if (nullCheckAll) {
            var allNull: Boolean = true
            for (index in 0 until columnIndices.size) {
                val idx: Int = columnIndices[index]
                if (!(_stmt.isNull(idx))) {
                    allNull = false
                    break
                }
            }
            if (allNull) {
                return null
            }
        }
        // columnIndices[i] is the statement position of flowColumnNames[i], so this code does not
        // depend on the column order that SELECT * returns.
        val _result: FlowEntity = FlowEntity()
        val _tmpId: Long?
        if (_stmt.isNull(columnIndices[0])) {
            _tmpId = null
        } else {
            _tmpId = _stmt.getLong(columnIndices[0])
        }
        _result.id = _tmpId
        val _tmpTitle: String?
        if (_stmt.isNull(columnIndices[1])) {
            _tmpTitle = null
        } else {
            _tmpTitle = _stmt.getText(columnIndices[1])
        }
        _result.title = _tmpTitle
        val _tmpDescription: String?
        if (_stmt.isNull(columnIndices[2])) {
            _tmpDescription = null
        } else {
            _tmpDescription = _stmt.getText(columnIndices[2])
        }
        _result.description = _tmpDescription
        // type and batchSize are read without a null check, matching their non-null binding in the
        // insert and update adapters.
        _result.type = _stmt.getLong(columnIndices[3]).toInt()
        val _tmpChannelTypeId: Int?
        if (_stmt.isNull(columnIndices[4])) {
            _tmpChannelTypeId = null
        } else {
            _tmpChannelTypeId = _stmt.getLong(columnIndices[4]).toInt()
        }
        _result.channelTypeId = _tmpChannelTypeId
        val _tmpRecipientGroupId: Int?
        if (_stmt.isNull(columnIndices[5])) {
            _tmpRecipientGroupId = null
        } else {
            _tmpRecipientGroupId = _stmt.getLong(columnIndices[5]).toInt()
        }
        _result.recipientGroupId = _tmpRecipientGroupId
        val _tmpActionTypeId: Int?
        if (_stmt.isNull(columnIndices[6])) {
            _tmpActionTypeId = null
        } else {
            _tmpActionTypeId = _stmt.getLong(columnIndices[6]).toInt()
        }
        _result.actionTypeId = _tmpActionTypeId
        val _tmpSwitcherBlockId: Long?
        if (_stmt.isNull(columnIndices[7])) {
            _tmpSwitcherBlockId = null
        } else {
            _tmpSwitcherBlockId = _stmt.getLong(columnIndices[7])
        }
        _result.switcherBlockId = _tmpSwitcherBlockId
        val _tmpLauncherBlockId: Long?
        if (_stmt.isNull(columnIndices[8])) {
            _tmpLauncherBlockId = null
        } else {
            _tmpLauncherBlockId = _stmt.getLong(columnIndices[8])
        }
        _result.launcherBlockId = _tmpLauncherBlockId
        val _tmpOperatorBlockId: Long?
        if (_stmt.isNull(columnIndices[9])) {
            _tmpOperatorBlockId = null
        } else {
            _tmpOperatorBlockId = _stmt.getLong(columnIndices[9])
        }
        _result.operatorBlockId = _tmpOperatorBlockId
        val _tmpSenderBlockId: Long?
        if (_stmt.isNull(columnIndices[10])) {
            _tmpSenderBlockId = null
        } else {
            _tmpSenderBlockId = _stmt.getLong(columnIndices[10])
        }
        _result.senderBlockId = _tmpSenderBlockId
        val _tmpFinisherBlockId: Long?
        if (_stmt.isNull(columnIndices[11])) {
            _tmpFinisherBlockId = null
        } else {
            _tmpFinisherBlockId = _stmt.getLong(columnIndices[11])
        }
        _result.finisherBlockId = _tmpFinisherBlockId
        _result.batchSize = _stmt.getLong(columnIndices[12]).toInt()
        val _tmpSupportAttachments: Boolean?
        val _tmp: Int?
        if (_stmt.isNull(columnIndices[13])) {
            _tmp = null
        } else {
            _tmp = _stmt.getLong(columnIndices[13]).toInt()
        }
        // NULL reads back as null and any nonzero value as true. This reverses the 1/0/NULL
        // encoding used in bind.
        _tmpSupportAttachments = _tmp?.let { it != 0 }
        _result.supportAttachments = _tmpSupportAttachments
        val _tmpSupportMultiSelection: Boolean?
        val _tmp_1: Int?
        if (_stmt.isNull(columnIndices[14])) {
            _tmp_1 = null
        } else {
            _tmp_1 = _stmt.getLong(columnIndices[14]).toInt()
        }
        _tmpSupportMultiSelection = _tmp_1?.let { it != 0 }
        _result.supportMultiSelection = _tmpSupportMultiSelection
        val _tmpSupportsMultipleIterations: Boolean?
        val _tmp_2: Int?
        if (_stmt.isNull(columnIndices[15])) {
            _tmp_2 = null
        } else {
            _tmp_2 = _stmt.getLong(columnIndices[15]).toInt()
        }
        _tmpSupportsMultipleIterations = _tmp_2?.let { it != 0 }
        _result.supportsMultipleIterations = _tmpSupportsMultipleIterations
        val _tmpSupportsAccountSwitching: Boolean?
        val _tmp_3: Int?
        if (_stmt.isNull(columnIndices[16])) {
            _tmp_3 = null
        } else {
            _tmp_3 = _stmt.getLong(columnIndices[16]).toInt()
        }
        _tmpSupportsAccountSwitching = _tmp_3?.let { it != 0 }
        _result.supportsAccountSwitching = _tmpSupportsAccountSwitching
        val _tmpSupportsPollMultipleOptions: Boolean?
        val _tmp_4: Int?
        if (_stmt.isNull(columnIndices[17])) {
            _tmp_4 = null
        } else {
            _tmp_4 = _stmt.getLong(columnIndices[17]).toInt()
        }
        _tmpSupportsPollMultipleOptions = _tmp_4?.let { it != 0 }
        _result.supportsPollMultipleOptions = _tmpSupportsPollMultipleOptions
        return _result
    }

    companion object {
        /**
         * The order of this array defines the indexes used throughout: ci[4] channelTypeId, ci[5]
         * recipientGroupId, ci[6] actionTypeId, and ci[7] to ci[11] the switcher, launcher,
         * operator, sender and finisher block ids. Reordering it breaks every one of those
         * lookups.
         */
        private val flowColumnNames: Array<String> = arrayOf("id", "title", "description", "type",
                "channelTypeId", "recipientGroupId", "actionTypeId", "switcherBlockId",
                "launcherBlockId", "operatorBlockId", "senderBlockId", "finisherBlockId",
                "batchSize", "supportAttachments", "supportMultiSelection",
                "supportsMultipleIterations", "supportsAccountSwitching",
                "supportsPollMultipleOptions")

        /**
         * Returns an empty list, which declares that this DAO needs no type converter classes.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }

    /**
     * Resolves each flow column name to its position in the prepared statement.
     * getColumnIndexOrThrow throws if any of the 18 names is missing, so a mismatched table fails
     * before any row is read.
     */
    private fun flowColumns(_stmt: SQLiteStatement): IntArray {
        val columnIndices: IntArray = IntArray(flowColumnNames.size)
        for (i in flowColumnNames.indices) {
            columnIndices[i] = getColumnIndexOrThrow(_stmt, flowColumnNames[i])
        }
        return columnIndices
    }

    /**
     * Loads one flow by id and returns its model, or null when no row matches. The first pass
     * collects the row's foreign keys. After a reset, the relation maps are filled, and then the
     * single row is stepped again and assembled.
     */
    private fun queryFlowModelById(sql: String, id: Long, conn: SQLiteConnection): FlowModel? {
        val _stmt = conn.prepare(sql)
        try {
            // The id is bound before the passes begin. reset later keeps this binding, so both
            // passes see the same row.
            _stmt.bindLong(1, id)
            val ci = flowColumns(_stmt)
            val rgMap = LongSparseArray<RecipientGroupEntity?>()
            val chMap = LongSparseArray<ChannelTypeEntity?>()
            val atMap = LongSparseArray<ActionTypeEntity?>()
            val swMap = LongSparseArray<BlockModel?>()
            val lcMap = LongSparseArray<BlockModel?>()
            val opMap = LongSparseArray<BlockModel?>()
            val seMap = LongSparseArray<BlockModel?>()
            val fiMap = LongSparseArray<BlockModel?>()
            // Each non-null foreign key is added with a null value. Repeated keys collapse into
            // one entry, so each related row is queried only once.
            while (_stmt.step()) {
                if (!_stmt.isNull(ci[5])) rgMap.put(_stmt.getLong(ci[5]), null)
                if (!_stmt.isNull(ci[4])) chMap.put(_stmt.getLong(ci[4]), null)
                if (!_stmt.isNull(ci[6])) atMap.put(_stmt.getLong(ci[6]), null)
                if (!_stmt.isNull(ci[7])) swMap.put(_stmt.getLong(ci[7]), null)
                if (!_stmt.isNull(ci[8])) lcMap.put(_stmt.getLong(ci[8]), null)
                if (!_stmt.isNull(ci[9])) opMap.put(_stmt.getLong(ci[9]), null)
                if (!_stmt.isNull(ci[10])) seMap.put(_stmt.getLong(ci[10]), null)
                if (!_stmt.isNull(ci[11])) fiMap.put(_stmt.getLong(ci[11]), null)
            }
            // Rewinds the flow statement to its first row, so it can be stepped again after the
            // relation queries have run on the same connection.
            _stmt.reset()
            fetchRecipientGroups(conn, rgMap)
            fetchChannelTypes(conn, chMap)
            fetchActionTypes(conn, atMap)
            // Each block role has its own map and is loaded separately. A block used by one flow
            // as both launcher and sender is built twice, once in each map.
            fetchBlockModels(conn, swMap)
            fetchBlockModels(conn, lcMap)
            fetchBlockModels(conn, opMap)
            fetchBlockModels(conn, seMap)
            fetchBlockModels(conn, fiMap)
            // Only the first row is turned into a model. A flow whose columns are all NULL still
            // gets a FlowModel, but with a null entity.
            if (_stmt.step()) {
                val entity = readFlowEntity(_stmt, ci, true)
                return buildFlowModel(_stmt, ci, entity, rgMap, chMap, atMap, swMap, lcMap, opMap, seMap, fiMap)
            }
            return null
        } finally {
            _stmt.close()
        }
    }

    /**
     * Four-key lookup with the same two-pass flow as queryFlowModelById. If several rows match,
     * the first pass collects relation keys from all of them, but only the first row becomes the
     * result.
     */
    private fun queryFlowModelByKeys(
        sql: String,
        channelTypeId: Int,
        recipientGroupId: Int,
        actionTypeId: Int,
        flowTypeValue: Int,
        conn: SQLiteConnection,
    ): FlowModel? {
        val _stmt = conn.prepare(sql)
        try {
            var argIndex = 1
            // The post-increment binds positions 1, 2 and 3 in WHERE-clause order: channelTypeId,
            // recipientGroupId, actionTypeId.
            _stmt.bindLong(argIndex++, channelTypeId.toLong())
            _stmt.bindLong(argIndex++, recipientGroupId.toLong())
            _stmt.bindLong(argIndex++, actionTypeId.toLong())
            // flowTypeValue goes to position 4 without increment, because it is the last
            // placeholder.
            _stmt.bindLong(argIndex, flowTypeValue.toLong())
            val ci = flowColumns(_stmt)
            val rgMap = LongSparseArray<RecipientGroupEntity?>()
            val chMap = LongSparseArray<ChannelTypeEntity?>()
            val atMap = LongSparseArray<ActionTypeEntity?>()
            val swMap = LongSparseArray<BlockModel?>()
            val lcMap = LongSparseArray<BlockModel?>()
            val opMap = LongSparseArray<BlockModel?>()
            val seMap = LongSparseArray<BlockModel?>()
            val fiMap = LongSparseArray<BlockModel?>()
            while (_stmt.step()) {
                if (!_stmt.isNull(ci[5])) rgMap.put(_stmt.getLong(ci[5]), null)
                if (!_stmt.isNull(ci[4])) chMap.put(_stmt.getLong(ci[4]), null)
                if (!_stmt.isNull(ci[6])) atMap.put(_stmt.getLong(ci[6]), null)
                if (!_stmt.isNull(ci[7])) swMap.put(_stmt.getLong(ci[7]), null)
                if (!_stmt.isNull(ci[8])) lcMap.put(_stmt.getLong(ci[8]), null)
                if (!_stmt.isNull(ci[9])) opMap.put(_stmt.getLong(ci[9]), null)
                if (!_stmt.isNull(ci[10])) seMap.put(_stmt.getLong(ci[10]), null)
                if (!_stmt.isNull(ci[11])) fiMap.put(_stmt.getLong(ci[11]), null)
            }
            _stmt.reset()
            fetchRecipientGroups(conn, rgMap)
            fetchChannelTypes(conn, chMap)
            fetchActionTypes(conn, atMap)
            fetchBlockModels(conn, swMap)
            fetchBlockModels(conn, lcMap)
            fetchBlockModels(conn, opMap)
            fetchBlockModels(conn, seMap)
            fetchBlockModels(conn, fiMap)
            if (_stmt.step()) {
                val entity = readFlowEntity(_stmt, ci, true)
                return buildFlowModel(_stmt, ci, entity, rgMap, chMap, atMap, swMap, lcMap, opMap, seMap, fiMap)
            }
            return null
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds the FlowModel for the row the statement is currently on. It must be called during a
     * second pass, after the maps are filled. Each foreign key column is read again and looked up,
     * and a NULL column or a missing row gives a null field. For example, recipientGroupId 7 with
     * no group row 7 leaves 7 mapped to null, so recipientGroup is null.
     */
    private fun buildFlowModel(
        _stmt: SQLiteStatement,
        ci: IntArray,
        entity: FlowEntity?,
        rgMap: LongSparseArray<RecipientGroupEntity?>,
        chMap: LongSparseArray<ChannelTypeEntity?>,
        atMap: LongSparseArray<ActionTypeEntity?>,
        swMap: LongSparseArray<BlockModel?>,
        lcMap: LongSparseArray<BlockModel?>,
        opMap: LongSparseArray<BlockModel?>,
        seMap: LongSparseArray<BlockModel?>,
        fiMap: LongSparseArray<BlockModel?>,
    ): FlowModel {
        // The keys come from the current row rather than from the maps, so each flow gets its own
        // related objects even though the maps hold entries for all rows.
        val rgKey = if (_stmt.isNull(ci[5])) null else _stmt.getLong(ci[5])
        val recipientGroup = if (rgKey != null) rgMap.get(rgKey) else null
        val chKey = if (_stmt.isNull(ci[4])) null else _stmt.getLong(ci[4])
        val channelType = if (chKey != null) chMap.get(chKey) else null
        val atKey = if (_stmt.isNull(ci[6])) null else _stmt.getLong(ci[6])
        val actionType = if (atKey != null) atMap.get(atKey) else null
        val swKey = if (_stmt.isNull(ci[7])) null else _stmt.getLong(ci[7])
        val switcher = if (swKey != null) swMap.get(swKey) else null
        val lcKey = if (_stmt.isNull(ci[8])) null else _stmt.getLong(ci[8])
        val launcher = if (lcKey != null) lcMap.get(lcKey) else null
        val opKey = if (_stmt.isNull(ci[9])) null else _stmt.getLong(ci[9])
        val operator = if (opKey != null) opMap.get(opKey) else null
        val seKey = if (_stmt.isNull(ci[10])) null else _stmt.getLong(ci[10])
        val sender = if (seKey != null) seMap.get(seKey) else null
        val fiKey = if (_stmt.isNull(ci[11])) null else _stmt.getLong(ci[11])
        val finisher = if (fiKey != null) fiMap.get(fiKey) else null
        // The entity is passed in rather than read here, so callers decide how an all-NULL row is
        // handled before the model is built.
        val _result = FlowModel()
        _result.entity = entity
        _result.recipientGroup = recipientGroup
        _result.channelType = channelType
        _result.actionType = actionType
        _result.switcher = switcher
        _result.launcher = launcher
        _result.operator = operator
        _result.sender = sender
        _result.finisher = finisher
        return _result
    }

    /**
     * Builds a model for every flow row in the order the statement returns them. There are no
     * bindings, so the same unfiltered rows are read in both passes.
     */
    private fun queryAllFlowModels(conn: SQLiteConnection, sql: String): List<FlowModel> {
        val _stmt = conn.prepare(sql)
        try {
            val ci = flowColumns(_stmt)
            val rgMap = LongSparseArray<RecipientGroupEntity?>()
            val chMap = LongSparseArray<ChannelTypeEntity?>()
            val atMap = LongSparseArray<ActionTypeEntity?>()
            val swMap = LongSparseArray<BlockModel?>()
            val lcMap = LongSparseArray<BlockModel?>()
            val opMap = LongSparseArray<BlockModel?>()
            val seMap = LongSparseArray<BlockModel?>()
            val fiMap = LongSparseArray<BlockModel?>()
            while (_stmt.step()) {
                if (!_stmt.isNull(ci[5])) rgMap.put(_stmt.getLong(ci[5]), null)
                if (!_stmt.isNull(ci[4])) chMap.put(_stmt.getLong(ci[4]), null)
                if (!_stmt.isNull(ci[6])) atMap.put(_stmt.getLong(ci[6]), null)
                if (!_stmt.isNull(ci[7])) swMap.put(_stmt.getLong(ci[7]), null)
                if (!_stmt.isNull(ci[8])) lcMap.put(_stmt.getLong(ci[8]), null)
                if (!_stmt.isNull(ci[9])) opMap.put(_stmt.getLong(ci[9]), null)
                if (!_stmt.isNull(ci[10])) seMap.put(_stmt.getLong(ci[10]), null)
                if (!_stmt.isNull(ci[11])) fiMap.put(_stmt.getLong(ci[11]), null)
            }
            _stmt.reset()
            fetchRecipientGroups(conn, rgMap)
            fetchChannelTypes(conn, chMap)
            fetchActionTypes(conn, atMap)
            fetchBlockModels(conn, swMap)
            fetchBlockModels(conn, lcMap)
            fetchBlockModels(conn, opMap)
            fetchBlockModels(conn, seMap)
            fetchBlockModels(conn, fiMap)
            // The list is filled only in the second pass, after every relation map is complete. An
            // empty table gives an empty list and leaves all the maps empty, so no relation
            // queries run.
            val list = mutableListOf<FlowModel>()
            while (_stmt.step()) {
                val entity = readFlowEntity(_stmt, ci, true)
                list.add(buildFlowModel(_stmt, ci, entity, rgMap, chMap, atMap, swMap, lcMap, opMap, seMap, fiMap))
            }
            return list
        } finally {
            _stmt.close()
        }
    }

    /**
     * Reads every flow row as a bare entity, with no relation queries and a single pass.
     */
    private fun queryAllFlowEntities(conn: SQLiteConnection, sql: String): List<FlowEntity> {
        val _stmt = conn.prepare(sql)
        try {
            val ci = flowColumns(_stmt)
            val list = mutableListOf<FlowEntity>()
            while (_stmt.step()) {
                // With nullCheckAll false, readFlowEntity always builds an entity, so the non-null
                // assertion cannot fail here.
                list.add(readFlowEntity(_stmt, ci, false)!!)
            }
            return list
        } finally {
            _stmt.close()
        }
    }

    /**
     * Delegates to the insert adapter, which binds the entity and returns the row id SQLite
     * reports for the insert.
     */
    private fun insertEntityOnConnection(entity: FlowEntity, conn: SQLiteConnection): Long {
        return __insertAdapterOfFlowEntity.insertAndReturnId(conn, entity)
    }

    /**
     * One insert per entity, in list order. The returned ids line up with the input positions.
     */
    private fun insertAllEntitiesOnConnection(entities: List<FlowEntity>, conn: SQLiteConnection): List<Long> {
        return __insertAdapterOfFlowEntity.insertAndReturnIdsList(conn, entities)
    }

    /**
     * handle binds the entity, with its id twice, and runs the UPDATE OR ABORT statement.
     */
    private fun updateEntityOnConnection(entity: FlowEntity, conn: SQLiteConnection): Unit {
        __updateAdapterOfFlowEntity.handle(conn, entity)
    }

    /**
     * handle binds only the entity's id and runs the DELETE.
     */
    private fun deleteEntityOnConnection(entity: FlowEntity, conn: SQLiteConnection): Unit {
        __deleteAdapterOfFlowEntity.handle(conn, entity)
    }

    /**
     * A DELETE produces no rows, so a single step runs it to completion. The statement is then
     * closed even if the step throws.
     */
    private fun clearAllFlowsOnConnection(sql: String, conn: SQLiteConnection): Unit {
        val _stmt: SQLiteStatement = conn.prepare(sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Two-value filter shared by getByChannel and getByAction. param1 fills the first WHERE
     * placeholder, either channelTypeId or actionTypeId, and param2 fills the type placeholder. It
     * returns one model per matching row, or an empty list.
     */
    private fun fetchFlowModelsFiltered(sql: String, param1: Int, param2: Int, conn: SQLiteConnection): List<FlowModel> {
        val _stmt = conn.prepare(sql)
        try {
            var argIndex = 1
            // The bindings are made before flowColumns and survive the reset, so both passes see
            // the same filtered rows.
            _stmt.bindLong(argIndex++, param1.toLong())
            _stmt.bindLong(argIndex, param2.toLong())
            val ci = flowColumns(_stmt)
            val rgMap = LongSparseArray<RecipientGroupEntity?>()
            val chMap = LongSparseArray<ChannelTypeEntity?>()
            val atMap = LongSparseArray<ActionTypeEntity?>()
            val swMap = LongSparseArray<BlockModel?>()
            val lcMap = LongSparseArray<BlockModel?>()
            val opMap = LongSparseArray<BlockModel?>()
            val seMap = LongSparseArray<BlockModel?>()
            val fiMap = LongSparseArray<BlockModel?>()
            while (_stmt.step()) {
                if (!_stmt.isNull(ci[5])) rgMap.put(_stmt.getLong(ci[5]), null)
                if (!_stmt.isNull(ci[4])) chMap.put(_stmt.getLong(ci[4]), null)
                if (!_stmt.isNull(ci[6])) atMap.put(_stmt.getLong(ci[6]), null)
                if (!_stmt.isNull(ci[7])) swMap.put(_stmt.getLong(ci[7]), null)
                if (!_stmt.isNull(ci[8])) lcMap.put(_stmt.getLong(ci[8]), null)
                if (!_stmt.isNull(ci[9])) opMap.put(_stmt.getLong(ci[9]), null)
                if (!_stmt.isNull(ci[10])) seMap.put(_stmt.getLong(ci[10]), null)
                if (!_stmt.isNull(ci[11])) fiMap.put(_stmt.getLong(ci[11]), null)
            }
            // Rewinds the filtered flow statement to its first row. The relation maps must be
            // filled after this reset and before the second pass begins.
            _stmt.reset()
            fetchRecipientGroups(conn, rgMap)
            fetchChannelTypes(conn, chMap)
            fetchActionTypes(conn, atMap)
            fetchBlockModels(conn, swMap)
            fetchBlockModels(conn, lcMap)
            fetchBlockModels(conn, opMap)
            fetchBlockModels(conn, seMap)
            fetchBlockModels(conn, fiMap)
            val list = mutableListOf<FlowModel>()
            // Each matching row becomes one model. Relations shared between flows reuse the same
            // loaded objects from the maps.
            while (_stmt.step()) {
                val entity = readFlowEntity(_stmt, ci, true)
                list.add(buildFlowModel(_stmt, ci, entity, rgMap, chMap, atMap, swMap, lcMap, opMap, seMap, fiMap))
            }
            return list
        } finally {
            _stmt.close()
        }
    }
}
