/*
 * Rewrites all columns of the jobConfigs row whose jobId equals the entity's jobId, binding the
 * five SET values in column order and then jobId once more for WHERE.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobConfigEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobConfigUpdateAdapter : EntityDeleteOrUpdateAdapter<JobConfigEntity>() {
  /**
   * OR ABORT undoes this statement and raises an error on a constraint violation; if no row has
   * the jobId, nothing changes and no error is raised.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `jobConfigs` SET `jobId` = ?,`speedMultiplier` = ?,`triggerType` = ?,`alertType` = ?,`alertBeforeInMillis` = ? WHERE `jobId` = ?"

  override fun bind(statement: SQLiteStatement, entity: JobConfigEntity) {
    val _tmpJobId: Long? = entity.jobId
    if (_tmpJobId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpJobId)
    }
    val _tmpSpeedMultiplier: Float? = entity.speedMultiplier
    if (_tmpSpeedMultiplier == null) {
      statement.bindNull(2)
    } else {
      // Widening Float to Double keeps the exact float value; for example, 1.25f binds as 1.25.
      statement.bindDouble(2, _tmpSpeedMultiplier.toDouble())
    }
    val _tmpTriggerType: Int? = entity.triggerType
    if (_tmpTriggerType == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpTriggerType.toLong())
    }
    val _tmpAlertType: Int? = entity.alertType
    if (_tmpAlertType == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpAlertType.toLong())
    }
    val _tmpAlertBeforeInMillis: Long? = entity.alertBeforeInMillis
    if (_tmpAlertBeforeInMillis == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpAlertBeforeInMillis)
    }
    // Placeholder 6 is the WHERE key, and because it equals placeholder 1 the update never changes
    // jobId; a null jobId matches no row.
    val _tmpJobId_1: Long? = entity.jobId
    if (_tmpJobId_1 == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpJobId_1)
    }
  }
}
