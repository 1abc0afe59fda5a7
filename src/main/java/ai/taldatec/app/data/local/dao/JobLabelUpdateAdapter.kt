/*
 * Updates the jobLabels row matched on jobId and labelId. Its SET values repeat the WHERE values,
 * so the row is written back with the same key, and changing either id takes a delete and an
 * insert rather than this adapter.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobLabelEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobLabelUpdateAdapter : EntityDeleteOrUpdateAdapter<JobLabelEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `jobLabels` SET `jobId` = ?,`labelId` = ? WHERE `jobId` = ? AND `labelId` = ?"

  override fun bind(statement: SQLiteStatement, entity: JobLabelEntity) {
    statement.bindLong(1, entity.jobId)
    statement.bindLong(2, entity.labelId)
    statement.bindLong(3, entity.jobId)
    statement.bindLong(4, entity.labelId)
  }
}
