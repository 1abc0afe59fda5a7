/*
 * Deletes the taskConfigs row keyed by the entity's taskId; a null taskId is bound as NULL, and
 * taskId = NULL is never true in SQL, so nothing is deleted then.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.TaskConfigEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class TaskConfigDeleteAdapter : EntityDeleteOrUpdateAdapter<TaskConfigEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `taskConfigs` WHERE `taskId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: TaskConfigEntity) {
    val _tmpTaskId: Long? = entity.taskId
    if (_tmpTaskId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpTaskId)
    }
  }
}
