package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room access to the channelTypes table. Every method runs its statement inside performSuspending,
 * so callers get suspending calls and each write runs as one transaction.
 */
class ChannelTypeDao_Impl(
    private val __db: RoomDatabase,
) : ChannelTypeDao {
    private val __insertAdapterOfChannelTypeEntity: EntityInsertAdapter<ChannelTypeEntity> =
        object : EntityInsertAdapter<ChannelTypeEntity>() {
            // A row that conflicts on a unique key, such as an existing id, aborts the insert
            // with an exception, as the DAO's @Insert asks; no row is overwritten.
            override fun createQuery(): String = "INSERT OR ABORT INTO `channelTypes` (`id`,`name`,`packageName`) VALUES (?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: ChannelTypeEntity,
            ) {
                // Positions are 1-based and follow the column list above. id is an Int widened to
                // Long.
                statement.bindLong(1, entity.id.toLong())
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpName)
                }
                val _tmpPackageName: String? = entity.packageName
                if (_tmpPackageName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpPackageName)
                }
            }
        }

    private val __deleteAdapterOfChannelTypeEntity: EntityDeleteOrUpdateAdapter<ChannelTypeEntity> =
        object : EntityDeleteOrUpdateAdapter<ChannelTypeEntity>() {
            // Only id is bound, so the other fields of the passed entity play no part in which row
            // is removed.
            override fun createQuery(): String = "DELETE FROM `channelTypes` WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: ChannelTypeEntity,
            ) {
                statement.bindLong(1, entity.id.toLong())
            }
        }

    private val __updateAdapterOfChannelTypeEntity: EntityDeleteOrUpdateAdapter<ChannelTypeEntity> =
        object : EntityDeleteOrUpdateAdapter<ChannelTypeEntity>() {
            // id is in both SET and WHERE with the same value, so this never changes a row's id.
            // An entity whose id has no row changes nothing.
            override fun createQuery(): String = "UPDATE OR ABORT `channelTypes` SET `id` = ?,`name` = ?,`packageName` = ? WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: ChannelTypeEntity,
            ) {
                statement.bindLong(1, entity.id.toLong())
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpName)
                }
                val _tmpPackageName: String? = entity.packageName
                if (_tmpPackageName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpPackageName)
                }
                // The fourth placeholder is the WHERE id, bound with the same value as position 1.
                statement.bindLong(4, entity.id.toLong())
            }
        }

    override suspend fun update(entity: ChannelTypeEntity) {
        // false marks the work as a write, and true runs it in a transaction.
        performSuspending(__db, false, true) { _connection ->
            updateEntity(this, entity, _connection)
        }
    }

    override suspend fun insert(entity: ChannelTypeEntity): Long {
        return performSuspending(__db, false, true) { _connection ->
            insertEntity(this, entity, _connection)
        }
    }

    override suspend fun insertAll(entities: List<ChannelTypeEntity>): List<Long> {
        // The whole list goes in one transaction, so an exception part way rolls back every row of
        // it.
        return performSuspending(__db, false, true) { _connection ->
            insertAllEntities(this, entities, _connection)
        }
    }

    override suspend fun delete(entity: ChannelTypeEntity) {
        performSuspending(__db, false, true) { _connection ->
            deleteEntity(this, entity, _connection)
        }
    }

    override suspend fun clearAll() {
        performSuspending(__db, false, true) { _connection ->
            clearAllRows(_connection)
        }
    }

    override suspend fun getAll(): List<ChannelTypeEntity> {
        // true marks the work read-only. It still runs in a transaction.
        return performSuspending(__db, true, true) { _connection ->
            queryAll(_connection)
        }
    }

    override suspend fun get(id: Long): ChannelTypeEntity? {
        return performSuspending(__db, true, true) { _connection ->
            queryById(id, _connection)
        }
    }

    companion object {
        private fun insertAllEntities(
            impl: ChannelTypeDao_Impl,
            list: List<ChannelTypeEntity>,
            _connection: SQLiteConnection,
        ): List<Long> {
            return impl.__insertAdapterOfChannelTypeEntity.insertAndReturnIdsList(_connection, list)
        }

        private fun deleteEntity(
            impl: ChannelTypeDao_Impl,
            entity: ChannelTypeEntity,
            _connection: SQLiteConnection,
        ) {
            impl.__deleteAdapterOfChannelTypeEntity.handle(_connection, entity)
        }

        private fun clearAllRows(_connection: SQLiteConnection) {
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM channelTypes")
            try {
                // A DELETE completes in a single step, with no result rows to walk.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

        private fun queryById(
            id: Long,
            _connection: SQLiteConnection,
        ): ChannelTypeEntity? {
            val _sql: String = "SELECT * FROM channelTypes WHERE id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                // Indices are resolved before stepping and throw if a column is absent, so a
                // renamed column fails here rather than reading the wrong data.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _result: ChannelTypeEntity?
                if (_stmt.step()) {
                    // Only the first matching row is read. With no match the result is null.
                    _result = ChannelTypeEntity()
                    // The stored Long is narrowed with toInt, so only ids within Int range come
                    // back unchanged.
                    _result.id = _stmt.getLong(_columnIndexOfId).toInt()
                    // A NULL column stays null on the entity instead of being read as text.
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _result.name = null
                    } else {
                        _result.name = _stmt.getText(_columnIndexOfName)
                    }
                    if (_stmt.isNull(_columnIndexOfPackageName)) {
                        _result.packageName = null
                    } else {
                        _result.packageName = _stmt.getText(_columnIndexOfPackageName)
                    }
                } else {
                    _result = null
                }
                return _result
            } finally {
                // Closed in finally so the statement is released even when binding or reading
                // throws.
                _stmt.close()
            }
        }

        private fun queryAll(_connection: SQLiteConnection): List<ChannelTypeEntity> {
            val _sql: String = "SELECT * FROM channelTypes"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _result: MutableList<ChannelTypeEntity> = ArrayList()
                while (_stmt.step()) {
                    val _item: ChannelTypeEntity = ChannelTypeEntity()
                    _item.id = _stmt.getLong(_columnIndexOfId).toInt()
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _item.name = null
                    } else {
                        _item.name = _stmt.getText(_columnIndexOfName)
                    }
                    if (_stmt.isNull(_columnIndexOfPackageName)) {
                        _item.packageName = null
                    } else {
                        _item.packageName = _stmt.getText(_columnIndexOfPackageName)
                    }
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        private fun insertEntity(
            impl: ChannelTypeDao_Impl,
            entity: ChannelTypeEntity,
            _connection: SQLiteConnection,
        ): Long {
            return impl.__insertAdapterOfChannelTypeEntity.insertAndReturnId(_connection, entity)
        }

        private fun updateEntity(
            impl: ChannelTypeDao_Impl,
            entity: ChannelTypeEntity,
            _connection: SQLiteConnection,
        ) {
            impl.__updateAdapterOfChannelTypeEntity.handle(_connection, entity)
        }

        // This DAO needs no type converters.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
