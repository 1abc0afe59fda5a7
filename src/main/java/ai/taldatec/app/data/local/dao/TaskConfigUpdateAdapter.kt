/*
 * Rewrites all five columns of the taskConfigs row whose taskId matches the entity, with the same
 * binding rules as the insert adapter. taskId is bound twice, once as the new value and once as
 * the lookup key.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.TaskConfigEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class TaskConfigUpdateAdapter : EntityDeleteOrUpdateAdapter<TaskConfigEntity>() {
  /**
   * UPDATE OR ABORT undoes this statement and raises an error on a constraint violation; a taskId
   * that matches no row changes nothing and raises no error.
   */
  protected override fun createQuery(): String = "UPDATE OR ABORT `taskConfigs` SET `taskId` = ?,`iterations` = ?,`switchAccount` = ?,`multipleOptions` = ?,`randomMessage` = ? WHERE `taskId` = ?"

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
      statement.bindLong(2, _tmpIterations.toLong())
    }
    val _tmpSwitchAccount: Boolean? = entity.switchAccount
    // true binds 1, false 0 and null binds NULL, so an unset flag stays distinct from false when
    // read back.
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
    // With a null taskId the WHERE clause becomes taskId = NULL, which no row satisfies.
    val _tmpTaskId_1: Long? = entity.taskId
    if (_tmpTaskId_1 == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpTaskId_1)
    }
  }
}
