/*
 * Implements ExecutionDao over Room by turning each suspending call into one SQL statement on the
 * executions table. Writes go through performSuspending as a read-write transaction. Reads use a
 * read-only connection with no transaction. Each lambda forwards to a companion helper that runs
 * its statement on the connection it is handed. Whole-row upserts and updates reuse two adapters
 * built once in init. markFinished, deleteOldFinished and both queries prepare their SQL on each
 * call and close it in a finally block. Rows read back are rebuilt column by column into
 * ExecutionEntity, and NULL columns become null properties.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.execution.ExecutionEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class ExecutionDao_Impl(__db: RoomDatabase) : ExecutionDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsertOn call; the same instance prepares and binds its
   * statement on whichever connection it is given.
   */
  private val __insertAdapterOfExecutionEntity: EntityInsertAdapter<ExecutionEntity>

  /**
   * Built once in init and reused by every updateOn call; unlike the insert adapter it binds the
   * key a second time for the WHERE clause.
   */
  private val __updateAdapterOfExecutionEntity: EntityDeleteOrUpdateAdapter<ExecutionEntity>
  init {
    this.__db = __db
    __insertAdapterOfExecutionEntity = object : EntityInsertAdapter<ExecutionEntity>() {
      // OR REPLACE means a row that clashes on a unique or primary key is deleted and this one
      // written instead, so upsert does not fail on a duplicate key.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `executions` (`executionId`,`jobId`,`alarmId`,`scheduleTimeInMillis`,`startedAt`,`finishedAt`,`state`) VALUES (?,?,?,?,?,?,?)"

      // Placeholder numbers follow the column order in the query above, and nullable fields bind
      // SQL NULL instead of a value. Reordering either side without the other writes fields into
      // the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: ExecutionEntity) {
        statement.bindText(1, entity.executionId)
        statement.bindLong(2, entity.jobId)
        if (entity.alarmId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.alarmId!!)
        }
        if (entity.scheduleTimeInMillis == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.scheduleTimeInMillis!!)
        }
        statement.bindLong(5, entity.startedAt)
        if (entity.finishedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.finishedAt!!)
        }
        // state is stored as an integer column, so the Int is widened to Long for binding.
        statement.bindLong(7, entity.state.toLong())
      }
    }
    __updateAdapterOfExecutionEntity = object : EntityDeleteOrUpdateAdapter<ExecutionEntity>() {
      // OR ABORT undoes only this statement on a constraint violation. If no row has the given
      // executionId, nothing changes and no error is raised.
      protected override fun createQuery(): String = "UPDATE OR ABORT `executions` SET `executionId` = ?,`jobId` = ?,`alarmId` = ?,`scheduleTimeInMillis` = ?,`startedAt` = ?,`finishedAt` = ?,`state` = ? WHERE `executionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExecutionEntity) {
        statement.bindText(1, entity.executionId)
        statement.bindLong(2, entity.jobId)
        if (entity.alarmId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.alarmId!!)
        }
        if (entity.scheduleTimeInMillis == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.scheduleTimeInMillis!!)
        }
        statement.bindLong(5, entity.startedAt)
        if (entity.finishedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.finishedAt!!)
        }
        statement.bindLong(7, entity.state.toLong())
        // Placeholder 8 is the WHERE key and gets the same executionId as placeholder 1, so the
        // row keeps its key: id "a" gives SET executionId = 'a' … WHERE executionId = 'a'.
        statement.bindText(8, entity.executionId)
      }
    }
  }

  public override suspend fun upsert(entity: ExecutionEntity) {
    // The flags are read-only false and in-transaction true, so the insert runs inside a write
    // transaction that performSuspending commits or rolls back.
    performSuspending(__db, false, true) { _connection -> upsertOn(this@ExecutionDao_Impl, entity, _connection) }
  }

  public override suspend fun update(entity: ExecutionEntity) {
    performSuspending(__db, false, true) { _connection -> updateOn(this@ExecutionDao_Impl, entity, _connection) }
  }

  public override suspend fun markFinished(
    executionId: String,
    state: Int,
    finishedAt: Long,
  ) {
    // Only state and finishedAt change; jobId, alarmId, scheduleTimeInMillis and startedAt stay as
    // stored, and an unknown executionId updates nothing.
    performSuspending(__db, false, true) { _connection -> markFinishedOn(executionId, state, finishedAt, _connection) }
  }

  public override suspend fun deleteOldFinished(state: Int, olderThan: Long) {
    performSuspending(__db, false, true) { _connection -> deleteOldFinishedOn(state, olderThan, _connection) }
  }

  public override suspend fun getById(executionId: String): ExecutionEntity? {
    // This is a single SELECT, so it runs read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection -> getByIdOn(executionId, _connection) }
  }

  public override suspend fun getByState(state: Int): List<ExecutionEntity> {
    return performSuspending(__db, true, false) { _connection -> getByStateOn(state, _connection) }
  }

  public companion object {
    /**
     * Every column maps directly onto a text or integer binding, so no type converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    // Statement bodies run on the connection handed out by the suspending calls above.
    private fun upsertOn(
      `$impl`: ExecutionDao_Impl,
      e: ExecutionEntity,
      `_connection`: SQLiteConnection,
    ) {
      `$impl`.__insertAdapterOfExecutionEntity.insert(_connection, e)
    }

    private fun updateOn(
      `$impl`: ExecutionDao_Impl,
      e: ExecutionEntity,
      `_connection`: SQLiteConnection,
    ) {
      `$impl`.__updateAdapterOfExecutionEntity.handle(_connection, e)
    }

    private fun markFinishedOn(
      executionId: String,
      state: Int,
      finishedAt: Long,
      `_connection`: SQLiteConnection,
    ) {
      val _sql: String = "UPDATE executions SET state = ?, finishedAt = ? WHERE executionId = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, state.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, finishedAt)
        _argIndex = 3
        _stmt.bindText(_argIndex, executionId)
        // step executes the update once; there is no result row to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun deleteOldFinishedOn(
      state: Int,
      olderThan: Long,
      `_connection`: SQLiteConnection,
    ) {
      // Rows with a NULL finishedAt are kept. The comparison is strict: with olderThan = 1000, a
      // row finished at 999 is deleted and one finished at 1000 stays.
      val _sql: String = "DELETE FROM executions WHERE state = ? AND finishedAt IS NOT NULL AND finishedAt < ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, state.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, olderThan)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun getByIdOn(executionId: String, `_connection`: SQLiteConnection):
        ExecutionEntity? {
      // LIMIT 1 stops at the first match, so at most one entity comes back.
      val _sql: String = "SELECT * FROM executions WHERE executionId = ? LIMIT 1"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, executionId)
        // Column indexes are looked up by name before stepping, so the reads below do not depend
        // on the column order of SELECT *. A missing column throws here.
        val _columnIndexOfExecutionId: Int = getColumnIndexOrThrow(_stmt, "executionId")
        val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
        val _columnIndexOfAlarmId: Int = getColumnIndexOrThrow(_stmt, "alarmId")
        val _columnIndexOfScheduleTimeInMillis: Int = getColumnIndexOrThrow(_stmt,
            "scheduleTimeInMillis")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfFinishedAt: Int = getColumnIndexOrThrow(_stmt, "finishedAt")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _result: ExecutionEntity?
        if (_stmt.step()) {
          val _tmpExecutionId: String
          _tmpExecutionId = _stmt.getText(_columnIndexOfExecutionId)
          val _tmpJobId: Long
          _tmpJobId = _stmt.getLong(_columnIndexOfJobId)
          val _tmpAlarmId: Long?
          if (_stmt.isNull(_columnIndexOfAlarmId)) {
            _tmpAlarmId = null
          } else {
            _tmpAlarmId = _stmt.getLong(_columnIndexOfAlarmId)
          }
          val _tmpScheduleTimeInMillis: Long?
          if (_stmt.isNull(_columnIndexOfScheduleTimeInMillis)) {
            _tmpScheduleTimeInMillis = null
          } else {
            _tmpScheduleTimeInMillis = _stmt.getLong(_columnIndexOfScheduleTimeInMillis)
          }
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpFinishedAt: Long?
          if (_stmt.isNull(_columnIndexOfFinishedAt)) {
            _tmpFinishedAt = null
          } else {
            _tmpFinishedAt = _stmt.getLong(_columnIndexOfFinishedAt)
          }
          val _tmpState: Int
          // state comes back as a Long and is narrowed to Int, reversing the toLong used when
          // binding.
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          _result = ExecutionEntity(_tmpExecutionId, _tmpJobId, _tmpAlarmId, _tmpScheduleTimeInMillis,
              _tmpStartedAt, _tmpFinishedAt, _tmpState)
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun getByStateOn(state: Int, `_connection`: SQLiteConnection):
        List<ExecutionEntity> {
      // There is no ORDER BY, so rows come in whatever order SQLite returns them; a caller that
      // needs an order must sort the list.
      val _sql: String = "SELECT * FROM executions WHERE state = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, state.toLong())
        val _columnIndexOfExecutionId: Int = getColumnIndexOrThrow(_stmt, "executionId")
        val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
        val _columnIndexOfAlarmId: Int = getColumnIndexOrThrow(_stmt, "alarmId")
        val _columnIndexOfScheduleTimeInMillis: Int = getColumnIndexOrThrow(_stmt,
            "scheduleTimeInMillis")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfFinishedAt: Int = getColumnIndexOrThrow(_stmt, "finishedAt")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _result: MutableList<ExecutionEntity> = mutableListOf()
        // Each step moves to the next row. When no row matches, the loop never runs and an empty
        // list is returned.
        while (_stmt.step()) {
          val _item: ExecutionEntity
          val _tmpExecutionId: String
          _tmpExecutionId = _stmt.getText(_columnIndexOfExecutionId)
          val _tmpJobId: Long
          _tmpJobId = _stmt.getLong(_columnIndexOfJobId)
          val _tmpAlarmId: Long?
          if (_stmt.isNull(_columnIndexOfAlarmId)) {
            _tmpAlarmId = null
          } else {
            _tmpAlarmId = _stmt.getLong(_columnIndexOfAlarmId)
          }
          val _tmpScheduleTimeInMillis: Long?
          if (_stmt.isNull(_columnIndexOfScheduleTimeInMillis)) {
            _tmpScheduleTimeInMillis = null
          } else {
            _tmpScheduleTimeInMillis = _stmt.getLong(_columnIndexOfScheduleTimeInMillis)
          }
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpFinishedAt: Long?
          if (_stmt.isNull(_columnIndexOfFinishedAt)) {
            _tmpFinishedAt = null
          } else {
            _tmpFinishedAt = _stmt.getLong(_columnIndexOfFinishedAt)
          }
          val _tmpState: Int
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          _item = ExecutionEntity(_tmpExecutionId, _tmpJobId, _tmpAlarmId, _tmpScheduleTimeInMillis,
              _tmpStartedAt, _tmpFinishedAt, _tmpState)
          _result.add(_item)
        }
        return _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or read
        // throws.
        _stmt.close()
      }
    }
  }
}
