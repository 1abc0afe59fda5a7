/*
 * Writes a TaskConfigEntity into taskConfigs with INSERT OR REPLACE and binds its five fields in
 * column order. Each config row is keyed by the taskId of the task it belongs to.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.TaskConfigEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class TaskConfigInsertAdapter : EntityInsertAdapter<TaskConfigEntity>() {
  /**
   * OR REPLACE means saving a config for a task that already has one overwrites the stored row
   * rather than failing.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `taskConfigs` (`taskId`,`iterations`,`switchAccount`,`multipleOptions`,`randomMessage`) VALUES (?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: TaskConfigEntity) {
    val _tmpTaskId: Long? = entity.taskId
    if (_tmpTaskId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpTaskId)
    }
    val _tmpIterations: Int? = entity.iterations
    if (_tmpIterations == null) {
      statement.bindNull(2)
    } else {
      // iterations is an Int and widens to Long for binding, so 10 is stored as the integer 10.
      statement.bindLong(2, _tmpIterations.toLong())
    }
    val _tmpSwitchAccount: Boolean? = entity.switchAccount
    // Booleans are stored as integers: true becomes 1 and false 0, while null stays SQL NULL
    // rather than defaulting to 0, so all three states survive a round trip.
    val _tmp: Int? = _tmpSwitchAccount?.let { if (it) 1 else 0 }
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmp.toLong())
    }
    val _tmpMultipleOptions: Boolean? = entity.multipleOptions
    val _tmp_1: Int? = _tmpMultipleOptions?.let { if (it) 1 else 0 }
    if (_tmp_1 == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmp_1.toLong())
    }
    val _tmpRandomMessage: Boolean? = entity.randomMessage
    val _tmp_2: Int? = _tmpRandomMessage?.let { if (it) 1 else 0 }
    if (_tmp_2 == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmp_2.toLong())
    }
  }
}
