/*
 * Writes a jobLabels link for the entity's jobId and labelId; under OR REPLACE, a pair that
 * clashes with a key constraint overwrites the stored row instead of failing.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobLabelEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobLabelInsertAdapter : EntityInsertAdapter<JobLabelEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `jobLabels` (`jobId`,`labelId`) VALUES (?,?)"

  override fun bind(statement: SQLiteStatement, entity: JobLabelEntity) {
    statement.bindLong(1, entity.jobId)
    statement.bindLong(2, entity.labelId)
  }
}
