/*
 * Stores and reads progress rows in the schedulerBuilds table, looked up by jobId. Each row holds
 * a run id, mode, reason, an in-progress flag, a chunk count, the next chunk index and two
 * timestamps. upsert creates or resets a row. updateCheckpoint moves nextChunkIndex, and complete
 * clears inProgress. Both of those touch a row only if its runId still matches and it is still in
 * progress, so a zero return tells the caller its run no longer owns the row. Reads run through
 * Room's performSuspending as read-only work, and writes run inside a transaction.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.scheduler.SchedulerBuildEntity
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import kotlin.reflect.KClass
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/**
 * Holds the database and runs each query on the connection that performSuspending lends to its
 * block. Every prepared statement is closed in a finally block, so it is released even when
 * binding or reading throws.
 */
class SchedulerBuildDao_Impl(
    private val __db: RoomDatabase
) : SchedulerBuildDao {
    /**
     * Binds an entity's nine fields to statement positions 1 to 9, in the column order of the
     * INSERT. Only upsert uses it.
     */
    private val __insertAdapterOfSchedulerBuildEntity: EntityInsertAdapter<SchedulerBuildEntity> = object : EntityInsertAdapter<SchedulerBuildEntity>() {
        // On a key conflict, OR REPLACE deletes the existing row and writes the new one, so upsert
        // both creates and resets a row.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `schedulerBuilds` (`jobId`,`runId`,`mode`,`reason`,`inProgress`,`totalChunks`,`nextChunkIndex`,`startedAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: SchedulerBuildEntity) {
            statement.bindLong(1, entity.jobId)
            statement.bindText(2, entity.runId)
            val _tmpMode: String? = entity.mode
            // Absent mode and reason values are bound as SQL NULL rather than text, and the reads
            // below turn NULL back into null.
            if (_tmpMode == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpMode)
            }
            val _tmpReason: String? = entity.reason
            if (_tmpReason == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpReason)
            }
            // inProgress is stored as 1 or 0, which is what the inProgress = 1 filters in the
            // reads and updates match against.
            val _tmp: Int = if (entity.inProgress) 1 else 0
            statement.bindLong(5, _tmp.toLong())
            statement.bindLong(6, entity.totalChunks.toLong())
            statement.bindLong(7, entity.nextChunkIndex.toLong())
            statement.bindLong(8, entity.startedAt)
            statement.bindLong(9, entity.updatedAt)
        }
    }

    /**
     * Returns the first row for jobId, or null when none matches. The true and false flags mark
     * the work as read-only and outside a transaction.
     */
    override suspend fun get(jobId: Long): SchedulerBuildEntity? = performSuspending(__db, true, false) {
        _connection ->
        val _sql: String = "SELECT * FROM schedulerBuilds WHERE jobId = ? LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, jobId)
            // Column positions are looked up by name once, before stepping, and a missing column
            // throws.
            val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
            val _columnIndexOfRunId: Int = getColumnIndexOrThrow(_stmt, "runId")
            val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
            val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
            val _columnIndexOfInProgress: Int = getColumnIndexOrThrow(_stmt, "inProgress")
            val _columnIndexOfTotalChunks: Int = getColumnIndexOrThrow(_stmt, "totalChunks")
            val _columnIndexOfNextChunkIndex: Int = getColumnIndexOrThrow(_stmt,
                "nextChunkIndex")
            val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
            val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
            val _result: SchedulerBuildEntity?
            if (_stmt.step()) {
                val _tmpJobId: Long
                _tmpJobId = _stmt.getLong(_columnIndexOfJobId)
                val _tmpRunId: String
                _tmpRunId = _stmt.getText(_columnIndexOfRunId)
                val _tmpMode: String?
                if (_stmt.isNull(_columnIndexOfMode)) {
                    _tmpMode = null
                } else {
                    _tmpMode = _stmt.getText(_columnIndexOfMode)
                }
                val _tmpReason: String?
                if (_stmt.isNull(_columnIndexOfReason)) {
                    _tmpReason = null
                } else {
                    _tmpReason = _stmt.getText(_columnIndexOfReason)
                }
                val _tmpInProgress: Boolean
                val _tmp: Int
                // Any nonzero stored value reads back as true, so 0 is the only false.
                _tmp = _stmt.getLong(_columnIndexOfInProgress).toInt()
                _tmpInProgress = _tmp != 0
                val _tmpTotalChunks: Int
                // Integer columns are read as Long and narrowed to Int.
                _tmpTotalChunks = _stmt.getLong(_columnIndexOfTotalChunks).toInt()
                val _tmpNextChunkIndex: Int
                _tmpNextChunkIndex = _stmt.getLong(_columnIndexOfNextChunkIndex).toInt()
                val _tmpStartedAt: Long
                _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
                val _tmpUpdatedAt: Long
                _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                _result = SchedulerBuildEntity(_tmpJobId, _tmpRunId, _tmpMode, _tmpReason, _tmpInProgress,
                    _tmpTotalChunks, _tmpNextChunkIndex, _tmpStartedAt, _tmpUpdatedAt)
            } else {
                _result = null
            }
            return@performSuspending _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Collects every row whose inProgress is 1, in the order SQLite returns them. It gives an
     * empty list, not null, when no row matches.
     */
    override suspend fun getAllInProgress(): List<SchedulerBuildEntity> = performSuspending(__db, true, false) {
        _connection ->
        val _sql: String = "SELECT * FROM schedulerBuilds WHERE inProgress = 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
            val _columnIndexOfRunId: Int = getColumnIndexOrThrow(_stmt, "runId")
            val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
            val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
            val _columnIndexOfInProgress: Int = getColumnIndexOrThrow(_stmt, "inProgress")
            val _columnIndexOfTotalChunks: Int = getColumnIndexOrThrow(_stmt, "totalChunks")
            val _columnIndexOfNextChunkIndex: Int = getColumnIndexOrThrow(_stmt,
                "nextChunkIndex")
            val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
            val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
            val _result: MutableList<SchedulerBuildEntity> = ArrayList<SchedulerBuildEntity>()
            // Each step moves to the next row, and the loop ends when step() returns false.
            while (_stmt.step()) {
                val _item: SchedulerBuildEntity
                val _tmpJobId: Long
                _tmpJobId = _stmt.getLong(_columnIndexOfJobId)
                val _tmpRunId: String
                _tmpRunId = _stmt.getText(_columnIndexOfRunId)
                val _tmpMode: String?
                if (_stmt.isNull(_columnIndexOfMode)) {
                    _tmpMode = null
                } else {
                    _tmpMode = _stmt.getText(_columnIndexOfMode)
                }
                val _tmpReason: String?
                if (_stmt.isNull(_columnIndexOfReason)) {
                    _tmpReason = null
                } else {
                    _tmpReason = _stmt.getText(_columnIndexOfReason)
                }
                val _tmpInProgress: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfInProgress).toInt()
                _tmpInProgress = _tmp != 0
                val _tmpTotalChunks: Int
                _tmpTotalChunks = _stmt.getLong(_columnIndexOfTotalChunks).toInt()
                val _tmpNextChunkIndex: Int
                _tmpNextChunkIndex = _stmt.getLong(_columnIndexOfNextChunkIndex).toInt()
                val _tmpStartedAt: Long
                _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
                val _tmpUpdatedAt: Long
                _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                _item = SchedulerBuildEntity(_tmpJobId, _tmpRunId, _tmpMode, _tmpReason, _tmpInProgress,
                    _tmpTotalChunks, _tmpNextChunkIndex, _tmpStartedAt, _tmpUpdatedAt)
                _result.add(_item)
            }
            return@performSuspending _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Writes through the insert adapter inside a write transaction. An existing row with the same
     * key is replaced in full, including its runId.
     */
    override suspend fun upsert(entity: SchedulerBuildEntity): Unit = performSuspending(__db, false, true) {
        _connection ->
        __insertAdapterOfSchedulerBuildEntity.insert(_connection, entity)
    }

    /**
     * Returns how many rows were removed, which is 0 if jobId had no row.
     */
    override suspend fun delete(jobId: Long): Int = performSuspending(__db, false, true) {
        _connection ->
        val _sql: String = "DELETE FROM schedulerBuilds WHERE jobId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, jobId)
            _stmt.step()
            // getTotalChangedRows reports the rows changed by the statement just stepped, so it
            // must be read after step() and on the same connection.
            val _result: Int = getTotalChangedRows(_connection)
            return@performSuspending _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Clears inProgress and stamps updatedAt only if the row still carries this runId and is in
     * progress. Example: for a row with runId r2 and inProgress 1, complete(jobId, t, r1) returns
     * 0 and leaves the row as it was. Calling complete(jobId, t, r2) twice returns 1 and then 0.
     */
    override suspend fun complete(
        jobId: Long,
        updatedAt: Long,
        runId: String
    ): Int = performSuspending(__db, false, true) { _connection ->
        val _sql: String = """
        UPDATE schedulerBuilds
        SET inProgress = 0, updatedAt = ?
        WHERE jobId = ?
        AND runId = ?
        AND inProgress = 1
        """
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // Arguments are bound by position, in the order their placeholders appear: updatedAt,
            // then jobId, then runId.
            _stmt.bindLong(_argIndex, updatedAt)
            _argIndex = 2
            _stmt.bindLong(_argIndex, jobId)
            _argIndex = 3
            _stmt.bindText(_argIndex, runId)
            _stmt.step()
            val _result: Int = getTotalChangedRows(_connection)
            return@performSuspending _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Sets nextChunkIndex under the same runId and inProgress guard as complete. After complete,
     * or after an upsert with a new runId, checkpoints from the old run return 0 and change
     * nothing. nextIndex is written as given, with no check against totalChunks or the stored
     * value.
     */
    override suspend fun updateCheckpoint(
        jobId: Long,
        nextIndex: Int,
        updatedAt: Long,
        runId: String
    ): Int = performSuspending(__db, false, true) { _connection ->
        val _sql: String = """
        UPDATE schedulerBuilds
        SET nextChunkIndex = ?, updatedAt = ?
        WHERE jobId = ?
        AND runId = ?
        AND inProgress = 1
        """
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, nextIndex.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, updatedAt)
            _argIndex = 3
            _stmt.bindLong(_argIndex, jobId)
            _argIndex = 4
            _stmt.bindText(_argIndex, runId)
            _stmt.step()
            val _result: Int = getTotalChangedRows(_connection)
            return@performSuspending _result
        } finally {
            _stmt.close()
        }
    }

    companion object {
        /**
         * Returns an empty list, since no type converters are needed for this DAO's columns.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
