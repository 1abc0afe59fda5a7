/*
 * Deletes one task-to-bucket link and matches the row on both taskId and bucketId; both are
 * non-null Longs, so they are bound directly with no null branch.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.TaskBucketEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class TaskBucketDeleteAdapter : EntityDeleteOrUpdateAdapter<TaskBucketEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `taskBuckets` WHERE `taskId` = ? AND `bucketId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: TaskBucketEntity) {
    statement.bindLong(1, entity.taskId)
    statement.bindLong(2, entity.bucketId)
  }
}
