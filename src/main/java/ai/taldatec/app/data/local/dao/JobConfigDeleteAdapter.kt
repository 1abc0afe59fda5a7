/*
 * Deletes jobConfigs rows keyed by the entity's jobId, filling the single placeholder in bind.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobConfigEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobConfigDeleteAdapter : EntityDeleteOrUpdateAdapter<JobConfigEntity>() {
  /**
   * The key here is jobId, not an id column, so every jobConfigs row with that jobId is removed.
   */
  protected override fun createQuery(): String =
      "DELETE FROM `jobConfigs` WHERE `jobId` = ?"

  override fun bind(statement: SQLiteStatement, entity: JobConfigEntity) {
    val _tmpJobId: Long? = entity.jobId
    if (_tmpJobId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpJobId)
    }
  }
}
