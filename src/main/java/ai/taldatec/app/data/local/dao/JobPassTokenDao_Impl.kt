/*
 * Implements JobPassTokenDao on a RoomDatabase. Each public method hands a companion body function
 * to performSuspending, which supplies a SQLiteConnection. The body prepares the statement, binds
 * arguments in placeholder order, steps it and closes it in finally. Writes share one
 * EntityInsertAdapter built in the constructor, and the read maps the matching row back into a
 * JobPassTokenEntity.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobPassTokenEntity
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class JobPassTokenDao_Impl : JobPassTokenDao {
    /**
     * Database whose connections every method borrows through performSuspending.
     */
    private val __db: RoomDatabase

    /**
     * Built once per DAO instance; its INSERT OR REPLACE statement mirrors the REPLACE conflict
     * strategy declared on upsert.
     */
    private val __insertAdapterOfJobPassTokenEntity: EntityInsertAdapter<JobPassTokenEntity>

    constructor(__db: RoomDatabase) {
        this.__db = __db
        __insertAdapterOfJobPassTokenEntity = object : EntityInsertAdapter<JobPassTokenEntity>() {
            protected override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `jobPassTokens` (`jobId`,`entitlementKeysCsv`,`createdAt`,`consumedAt`) VALUES (?,?,?,?)"
            }

            protected override fun bind(statement: SQLiteStatement, entity: JobPassTokenEntity) {
                statement.bindLong(1, entity.jobId)
                statement.bindText(2, entity.entitlementKeysCsv)
                statement.bindLong(3, entity.createdAt)
                // consumedAt is nullable, so an unconsumed token is stored as SQL NULL rather than
                // a number; consumeIfUnused matches on exactly that NULL.
                if (entity.consumedAt == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, entity.consumedAt)
                }
            }
        }
    }

    /**
     * Runs as a writable transaction (isReadOnly false, inTransaction true).
     */
    public override suspend fun upsert(entity: JobPassTokenEntity) = performSuspending(__db, false, true) { _connection ->
        upsertBody(this, entity, _connection)
    }

    public override suspend fun getByJobId(jobId: Long): JobPassTokenEntity? {
        val _sql: String = "SELECT * FROM jobPassTokens WHERE jobId = ? LIMIT 1"
        // Read-only and outside a transaction, since a single SELECT needs neither.
        return performSuspending(__db, true, false) { _connection ->
            getByJobIdBody(_sql, jobId, _connection)
        }
    }

    public override suspend fun consumeIfUnused(jobId: Long, consumedAt: Long): Int {
        val _sql: String = "UPDATE jobPassTokens SET consumedAt = ? WHERE jobId = ? AND consumedAt IS NULL"
        // Returns 0 when no row for jobId still has a NULL consumedAt, so callers can tell
        // "consumed now" from "already consumed or missing".
        return performSuspending(__db, false, true) { _connection ->
            consumeIfUnusedBody(_sql, jobId, consumedAt, _connection)
        }
    }

    public override suspend fun deleteByJobId(jobId: Long): Int {
        val _sql: String = "DELETE FROM jobPassTokens WHERE jobId = ?"
        return performSuspending(__db, false, true) { _connection ->
            deleteByJobIdBody(_sql, jobId, _connection)
        }
    }

    public companion object {
        /**
         * Empty because every column maps directly to a Long or a String.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()

        private fun upsertBody(impl: JobPassTokenDao_Impl, entity: JobPassTokenEntity, _connection: SQLiteConnection) {
            impl.__insertAdapterOfJobPassTokenEntity.insert(_connection, entity)
        }

        private fun getByJobIdBody(
            _sql: String,
            jobId: Long,
            _connection: SQLiteConnection,
        ): JobPassTokenEntity? {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, jobId)
                // Columns are found by name in the result, so the order of SELECT * does not
                // matter; a missing column throws instead of reading the wrong value.
                val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
                val _columnIndexOfEntitlementKeysCsv: Int = getColumnIndexOrThrow(_stmt,
                    "entitlementKeysCsv")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfConsumedAt: Int = getColumnIndexOrThrow(_stmt, "consumedAt")
                // step() returning false means no row matched and the result is null; with LIMIT 1
                // at most one row is ever read.
                val _result: JobPassTokenEntity?
                if (_stmt.step()) {
                    val _tmpJobId: Long
                    _tmpJobId = _stmt.getLong(_columnIndexOfJobId)
                    val _tmpEntitlementKeysCsv: String
                    _tmpEntitlementKeysCsv = _stmt.getText(_columnIndexOfEntitlementKeysCsv)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    // NULL is checked before getLong, because reading NULL as a Long gives 0 and
                    // an unconsumed token would look consumed at time 0.
                    val _tmpConsumedAt: Long?
                    if (_stmt.isNull(_columnIndexOfConsumedAt)) {
                        _tmpConsumedAt = null
                    } else {
                        _tmpConsumedAt = _stmt.getLong(_columnIndexOfConsumedAt)
                    }
                    _result = JobPassTokenEntity(_tmpJobId, _tmpEntitlementKeysCsv, _tmpCreatedAt, _tmpConsumedAt)
                } else {
                    _result = null
                }
                return _result
            } finally {
                // Closing in finally releases the prepared statement even when binding or a column
                // lookup throws.
                _stmt.close()
            }
        }

        private fun consumeIfUnusedBody(
            _sql: String,
            jobId: Long,
            consumedAt: Long,
            _connection: SQLiteConnection,
        ): Int {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Placeholders follow SQL order: consumedAt is the first ? and jobId the second,
                // the reverse of the parameter order.
                _stmt.bindLong(_argIndex, consumedAt)
                _argIndex = 2
                _stmt.bindLong(_argIndex, jobId)
                _stmt.step()
                // Reads the connection's change count after the step. For example, the first call
                // for a jobId returns 1 and a repeat call returns 0.
                return getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }

        private fun deleteByJobIdBody(
            _sql: String,
            jobId: Long,
            _connection: SQLiteConnection,
        ): Int {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, jobId)
                _stmt.step()
                // Rows removed; 0 when nothing matched jobId.
                return getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }
}
