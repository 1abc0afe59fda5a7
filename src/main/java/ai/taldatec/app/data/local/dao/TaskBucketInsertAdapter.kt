/*
 * Inserts a task-to-bucket link as a (taskId, bucketId) pair; with OR REPLACE, a pair that
 * conflicts with an existing row replaces that row instead of raising an error.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.TaskBucketEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class TaskBucketInsertAdapter : EntityInsertAdapter<TaskBucketEntity>() {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `taskBuckets` (`taskId`,`bucketId`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: TaskBucketEntity) {
    statement.bindLong(1, entity.taskId)
    statement.bindLong(2, entity.bucketId)
  }
}
