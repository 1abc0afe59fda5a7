/*
 * Deletes the tasks row whose id equals the entity's id; a null id binds NULL, and since id = NULL
 * is never true, nothing is deleted then.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.TaskEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class TaskEntityDeleteAdapter : EntityDeleteOrUpdateAdapter<TaskEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `tasks` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: TaskEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
  }
}
