/*
 * Updates a task-to-bucket link found by its (taskId, bucketId) pair. Parameters 1–2 and 3–4 come
 * from the same two fields, so the row is rewritten with its own values and cannot be moved to
 * another task or bucket.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.TaskBucketEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class TaskBucketUpdateAdapter : EntityDeleteOrUpdateAdapter<TaskBucketEntity>() {
  protected override fun createQuery(): String = "UPDATE OR ABORT `taskBuckets` SET `taskId` = ?,`bucketId` = ? WHERE `taskId` = ? AND `bucketId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: TaskBucketEntity) {
    statement.bindLong(1, entity.taskId)
    statement.bindLong(2, entity.bucketId)
    statement.bindLong(3, entity.taskId)
    statement.bindLong(4, entity.bucketId)
  }
}
