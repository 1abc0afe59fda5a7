/*
 * Deletes a jobLabels row by its two-column key; both fields are non-null, so bind needs no NULL
 * branch and always matches on both values.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobLabelEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobLabelDeleteAdapter : EntityDeleteOrUpdateAdapter<JobLabelEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `jobLabels` WHERE `jobId` = ? AND `labelId` = ?"

  override fun bind(statement: SQLiteStatement, entity: JobLabelEntity) {
    statement.bindLong(1, entity.jobId)
    statement.bindLong(2, entity.labelId)
  }
}
