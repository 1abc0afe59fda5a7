/*
 * Stores and looks up session tokens in the powerToolSessionTokens table of a Room database,
 * implementing PowerToolSessionTokenDao. Tokens are written through upsert, which uses one insert
 * adapter built once in init. Three lookups match on entitlementKey, scopeType and scopeId, and
 * sometimes also on sessionId and an expiry cutoff. Three deletes remove rows by expiry, by
 * session, or by exact key. Every method runs its SQL through performSuspending on the shared
 * __db: queries run as read-only calls outside a transaction, and writes run inside a transaction.
 * The caller's now is compared directly with the stored expiresAt, so it must use the same time
 * unit as the stored createdAt and expiresAt values.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.premium.PowerToolSessionTokenEntity
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class PowerToolSessionTokenDao_Impl(
    __db: RoomDatabase
) : PowerToolSessionTokenDao {
    /**
     * Database handle shared by every method; each call gets its connection from it through
     * performSuspending.
     */
    private val __db: RoomDatabase

    /**
     * Insert adapter that holds the upsert SQL and the column binding. It is created once in init
     * and reused by every upsert call.
     */
    private val __insertAdapterOfPowerToolSessionTokenEntity: EntityInsertAdapter<PowerToolSessionTokenEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfPowerToolSessionTokenEntity = object : EntityInsertAdapter<PowerToolSessionTokenEntity>() {
            override fun createQuery(): String {
                // INSERT OR REPLACE overwrites any existing row that conflicts with the new one on
                // a key instead of failing. nullif(?, 0) binds an id of 0 as NULL, so a new entity
                // with id 0 lets SQLite assign the key, while a nonzero id replaces the row that
                // has that id.
                return "INSERT OR REPLACE INTO `powerToolSessionTokens` (`id`,`entitlementKey`,`sessionId`,`scopeType`,`scopeId`,`createdAt`,`expiresAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
            }

            // The positions bound here must follow the column order in createQuery, id first and
            // expiresAt seventh. Reordering one without the other would write values into the
            // wrong columns.
            override fun bind(
                statement: SQLiteStatement,
                entity: PowerToolSessionTokenEntity
            ) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.entitlementKey)
                statement.bindText(3, entity.sessionId)
                statement.bindText(4, entity.scopeType)
                statement.bindText(5, entity.scopeId)
                statement.bindLong(6, entity.createdAt)
                statement.bindLong(7, entity.expiresAt)
            }
        }
    }

    /**
     * Runs inside a write transaction. The row id of the inserted row is not returned, so callers
     * that need it must read the row back.
     */
    override suspend fun upsert(entity: PowerToolSessionTokenEntity) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfPowerToolSessionTokenEntity.insert(_connection, entity)
        }
    }

    /**
     * Returns a token only if it matches all four keys and expiresAt > now, so the match is
     * strict. For example, a row with expiresAt 1000 is returned for now 999 but not for now 1000.
     * There is no ORDER BY, so when several rows qualify SQL does not fix which one comes back.
     */
    override suspend fun getActive(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String,
        now: Long
    ): PowerToolSessionTokenEntity? {
        val _sql: String = (
                "\n" +
                        "        SELECT *\n" +
                        "        FROM powerToolSessionTokens\n" +
                        "        WHERE entitlementKey = ?\n" +
                        "          AND sessionId = ?\n" +
                        "          AND scopeType = ?\n" +
                        "          AND scopeId = ?\n" +
                        "          AND expiresAt > ?\n" +
                        "        LIMIT 1\n" +
                        "        "
                )
        // The flags make this a read-only call with no transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The finally block closes the statement even if binding, column lookup or row mapping
            // throws.
            try {
                // Bind positions follow the order of the ? placeholders in _sql: the four text
                // keys first, then now at position 5.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, entitlementKey)
                _argIndex = 2
                _stmt.bindText(_argIndex, sessionId)
                _argIndex = 3
                _stmt.bindText(_argIndex, scopeType)
                _argIndex = 4
                _stmt.bindText(_argIndex, scopeId)
                _argIndex = 5
                _stmt.bindLong(_argIndex, now)
                // Resolve result column positions by name
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfEntitlementKey: Int = getColumnIndexOrThrow(_stmt, "entitlementKey")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfScopeType: Int = getColumnIndexOrThrow(_stmt, "scopeType")
                val _columnIndexOfScopeId: Int = getColumnIndexOrThrow(_stmt, "scopeId")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
                // step() reports whether a row is available. Only the first row is read, which
                // matches LIMIT 1.
                val _result: PowerToolSessionTokenEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpEntitlementKey: String
                    _tmpEntitlementKey = _stmt.getText(_columnIndexOfEntitlementKey)
                    val _tmpSessionId: String
                    _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
                    val _tmpScopeType: String
                    _tmpScopeType = _stmt.getText(_columnIndexOfScopeType)
                    val _tmpScopeId: String
                    _tmpScopeId = _stmt.getText(_columnIndexOfScopeId)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    _result =
                        PowerToolSessionTokenEntity(
                            id = _tmpId,
                            entitlementKey = _tmpEntitlementKey,
                            sessionId = _tmpSessionId,
                            scopeType = _tmpScopeType,
                            scopeId = _tmpScopeId,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt
                        )
                } else {
                    // No row matched, so callers receive null rather than an exception.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Does not check expiry, so the result may be an expired token. Among rows with the same four
     * keys, the row with the largest createdAt wins. Rows with equal createdAt come back in an
     * order that SQL does not fix.
     */
    override suspend fun getLatestForSameSession(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String
    ): PowerToolSessionTokenEntity? {
        val _sql: String = (
                "\n" +
                        "        SELECT *\n" +
                        "        FROM powerToolSessionTokens\n" +
                        "        WHERE entitlementKey = ?\n" +
                        "          AND sessionId = ?\n" +
                        "          AND scopeType = ?\n" +
                        "          AND scopeId = ?\n" +
                        "        ORDER BY createdAt DESC\n" +
                        "        LIMIT 1\n" +
                        "        "
                )
        // This is a read-only call with no transaction, the same as getActive.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, entitlementKey)
                _argIndex = 2
                _stmt.bindText(_argIndex, sessionId)
                _argIndex = 3
                _stmt.bindText(_argIndex, scopeType)
                _argIndex = 4
                // Only four placeholders are bound here because this query has no time cutoff.
                _stmt.bindText(_argIndex, scopeId)
                // Resolve result column positions by name
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfEntitlementKey: Int = getColumnIndexOrThrow(_stmt, "entitlementKey")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfScopeType: Int = getColumnIndexOrThrow(_stmt, "scopeType")
                val _columnIndexOfScopeId: Int = getColumnIndexOrThrow(_stmt, "scopeId")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _result: PowerToolSessionTokenEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpEntitlementKey: String
                    _tmpEntitlementKey = _stmt.getText(_columnIndexOfEntitlementKey)
                    val _tmpSessionId: String
                    _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
                    val _tmpScopeType: String
                    _tmpScopeType = _stmt.getText(_columnIndexOfScopeType)
                    val _tmpScopeId: String
                    _tmpScopeId = _stmt.getText(_columnIndexOfScopeId)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    _result =
                        PowerToolSessionTokenEntity(
                            id = _tmpId,
                            entitlementKey = _tmpEntitlementKey,
                            sessionId = _tmpSessionId,
                            scopeType = _tmpScopeType,
                            scopeId = _tmpScopeId,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt
                        )
                } else {
                    // null means no token has ever been stored for this exact combination, or
                    // every such row has been deleted.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Ignores sessionId, so an unexpired token from any session can match. The ORDER BY picks the
     * token that lasts longest and breaks ties by the latest createdAt. For example, with now 200
     * and rows A (expiresAt 500, createdAt 10), B (500, 20) and C (300, 30), B is returned.
     */
    override suspend fun getActiveAnySession(
        entitlementKey: String,
        scopeType: String,
        scopeId: String,
        now: Long
    ): PowerToolSessionTokenEntity? {
        val _sql: String = (
                "\n" +
                        "        SELECT *\n" +
                        "        FROM powerToolSessionTokens\n" +
                        "        WHERE entitlementKey = ?\n" +
                        "          AND scopeType = ?\n" +
                        "          AND scopeId = ?\n" +
                        "          AND expiresAt > ?\n" +
                        "        ORDER BY expiresAt DESC, createdAt DESC\n" +
                        "        LIMIT 1\n" +
                        "        "
                )
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, entitlementKey)
                _argIndex = 2
                _stmt.bindText(_argIndex, scopeType)
                _argIndex = 3
                _stmt.bindText(_argIndex, scopeId)
                _argIndex = 4
                // now goes to position 4 here, not 5, because this query has no sessionId
                // placeholder.
                _stmt.bindLong(_argIndex, now)
                // Resolve result column positions by name
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfEntitlementKey: Int = getColumnIndexOrThrow(_stmt, "entitlementKey")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfScopeType: Int = getColumnIndexOrThrow(_stmt, "scopeType")
                val _columnIndexOfScopeId: Int = getColumnIndexOrThrow(_stmt, "scopeId")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
                val _result: PowerToolSessionTokenEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpEntitlementKey: String
                    _tmpEntitlementKey = _stmt.getText(_columnIndexOfEntitlementKey)
                    val _tmpSessionId: String
                    _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
                    val _tmpScopeType: String
                    _tmpScopeType = _stmt.getText(_columnIndexOfScopeType)
                    val _tmpScopeId: String
                    _tmpScopeId = _stmt.getText(_columnIndexOfScopeId)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpExpiresAt: Long
                    _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
                    _result =
                        PowerToolSessionTokenEntity(
                            id = _tmpId,
                            entitlementKey = _tmpEntitlementKey,
                            sessionId = _tmpSessionId,
                            scopeType = _tmpScopeType,
                            scopeId = _tmpScopeId,
                            createdAt = _tmpCreatedAt,
                            expiresAt = _tmpExpiresAt
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes rows with expiresAt <= now, which is the exact complement of the expiresAt > now
     * test in getActive and getActiveAnySession. For a given now, each row is therefore either
     * returned by those lookups or removed here. Returns the number of rows deleted.
     */
    override suspend fun deleteExpired(now: Long): Int {
        val _sql: String = "DELETE FROM powerToolSessionTokens WHERE expiresAt <= ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, now)
                // The DELETE takes effect when the statement is stepped; it returns no rows.
                _stmt.step()
                // Number of rows changed by the statement
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every token for the session across all entitlement keys and scopes, expired or not,
     * and returns how many rows were deleted.
     */
    override suspend fun deleteBySessionId(sessionId: String): Int {
        val _sql: String = "DELETE FROM powerToolSessionTokens WHERE sessionId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, sessionId)
                _stmt.step()
                // Number of rows changed by the statement
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes only the rows that match all four keys, whatever their expiry. Returns 0 when
     * nothing matches.
     */
    override suspend fun deleteExact(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String
    ): Int {
        val _sql: String = (
                "\n" +
                        "        DELETE FROM powerToolSessionTokens\n" +
                        "        WHERE entitlementKey = ?\n" +
                        "          AND sessionId = ?\n" +
                        "          AND scopeType = ?\n" +
                        "          AND scopeId = ?\n" +
                        "        "
                )
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, entitlementKey)
                _argIndex = 2
                _stmt.bindText(_argIndex, sessionId)
                _argIndex = 3
                _stmt.bindText(_argIndex, scopeType)
                _argIndex = 4
                _stmt.bindText(_argIndex, scopeId)
                _stmt.step()
                // Number of rows changed by the statement
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * Returns an empty list because every column maps directly to a Long or a String.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
